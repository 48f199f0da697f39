// Stand-in for the GMS AIDL base proxy: obtainAndWriteInterfaceToken = a request Parcel with the interface token,
// transactAndReadException = transact and read the exception.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The request Parcel is recycled on every path; the reply only on a RuntimeException, so callers
 * recycle returned replies.
 */
public class qd {
    public final IBinder remote;
    public final String descriptor;

    public qd(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainAndWriteInterfaceToken() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    public Parcel transactAndReadException(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return reply;
    }
}
