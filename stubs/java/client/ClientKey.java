// Stand-in for an AdMob internal client key.
package client;

public final class ClientKey {
    public final String key;

    public ClientKey(String key) {
        this.key = key;
    }
}
