// Stand-in for the ads SDK's remote ad callback (minified zt): J = the ad failed with this error code.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface zt {
    void J(int errorCode) throws RemoteException;
}
