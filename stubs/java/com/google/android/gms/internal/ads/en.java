// Stand-in for the ads SDK's remote initialization callback: told the adapter statuses on completion.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public interface en {
    void onInitializationComplete(List statuses) throws RemoteException;
}
