// Stand-in for an SDK marker interface (members stripped by the minifier) that app.shared.CombinedHandle extends.
package m9;

public interface ExternalHandle {
}
