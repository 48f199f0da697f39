// Stand-in for an SDK marker interface (members stripped by the minifier) that app.shared.ExtendedHandle extends.
package u9;

public interface ProviderHandle {
}
