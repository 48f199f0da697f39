// Stand-in for Play Billing's IInAppBillingService proxy: isBillingSupportedExtraParams and getPurchasesExtraParams,
// each one transaction with the service. No store service runs here.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.qd;

/**
 * Arguments go in parameter order after the interface token; replies come back through qd's
 * helper.
 */
public final class a_2 extends qd implements c_2 {
    public a_2(IBinder remote) {
        super(remote, "com.android.vending.billing.IInAppBillingService");
    }

    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extras) throws RemoteException {
        Parcel request = obtainAndWriteInterfaceToken();
        request.writeInt(apiVersion);
        request.writeString(packageName);
        request.writeString(type);
        // The non-null marker is written unconditionally, so null extras throw here; generated
        // AIDL proxies write 0 for null instead.
        request.writeInt(1);
        extras.writeToParcel(request, 0);
        Parcel reply = transactAndReadException(request, 10);
        int code = reply.readInt();
        reply.recycle();
        return code;
    }

    public Bundle getPurchasesExtraParams(int apiVersion, String packageName, String type, String continuationToken, Bundle extras)
            throws RemoteException {
        Parcel request = obtainAndWriteInterfaceToken();
        request.writeInt(apiVersion);
        request.writeString(packageName);
        request.writeString(type);
        request.writeString(continuationToken);
        request.writeInt(1);
        extras.writeToParcel(request, 0);
        Parcel reply = transactAndReadException(request, 11);
        Bundle result = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        reply.recycle();
        return result;
    }
}
