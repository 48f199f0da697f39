// Stand-in for AdMob's interstitial ad binder interface.
package app.task;

import android.os.RemoteException;

public interface RemoteAdInterface {
    void setFullScreenCallback(RemoteAdCallbackStub callback) throws RemoteException;
}
