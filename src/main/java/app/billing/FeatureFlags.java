/*
 * Holds two plain boolean flags, both false until a caller sets them.
 */
package app.billing;

public final class FeatureFlags {
    public boolean enabled;
    public boolean testing;
}
