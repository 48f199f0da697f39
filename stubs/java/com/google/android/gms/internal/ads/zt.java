// Stand-in for the ads SDK's remote ad callback: told that the ad failed, with the error code.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface zt {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
