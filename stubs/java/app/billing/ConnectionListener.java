// Stand-in for a Play Billing internal listener told, once connected, whether the service supports API level 21.
package app.billing;

public interface ConnectionListener {
    void onReady(boolean supportsLevel21);
}
