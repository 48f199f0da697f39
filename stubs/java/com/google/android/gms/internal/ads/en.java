// Stand-in for the ads SDK's remote initialization callback (minified en): g2 = the adapter statuses on completion.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public interface en {
    void g2(List statuses) throws RemoteException;
}
