// Stand-in for an SDK marker interface, with no members, that app.shared.CombinedHandle extends.
package m9;

public interface ExternalHandle {
}
