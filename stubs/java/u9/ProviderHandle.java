// Stand-in for an SDK marker interface, with no members, that app.shared.ExtendedHandle extends.
package u9;

public interface ProviderHandle {
}
