// Stand-in for the ads SDK's remote ad-load failure listener (binder interface): onFailure = tell the error code.
package app.task;

import android.os.RemoteException;

public interface FailureListener {
    void onFailure(int errorCode) throws RemoteException;
}
