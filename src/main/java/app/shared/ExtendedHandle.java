/*
 * Combines BaseHandle, and through it Handle, with ProviderHandle, declaring nothing further.
 */
package app.shared;

import u9.ProviderHandle;

public interface ExtendedHandle extends BaseHandle, ProviderHandle {
}
