// Stand-in for an AdMob internal request scope: its settings' key and its target.
package services;

public final class RequestScope {
    public final Settings settings = new Settings();
    public Object target;

    public static final class Settings {
        public String key;
    }
}
