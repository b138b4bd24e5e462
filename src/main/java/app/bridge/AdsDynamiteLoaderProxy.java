/*
 * Client-side proxy that builds requests over the IBinder handed to g6. Each method writes the
 * first wrapped object, a fixed package string, the version and the second wrapped object, in that
 * order. It then passes the parcel from V() and a transaction code to S and wraps the reply with
 * ObjectStub.asInterface. The two methods differ only in that code, 3 or 2.
 */
package app.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.g6;

import dynamic.RemoteObject;
import dynamic.WrappedObject;

import parcels.ParcelHelper;

import stubs.ObjectStub;

public final class AdsDynamiteLoaderProxy extends g6 {
    public AdsDynamiteLoaderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    public final RemoteObject createAdOverlayView(WrappedObject wrapped, int version, WrappedObject extra) throws RemoteException {
        Parcel parcel = V();
        ParcelHelper.writeInterface(parcel, wrapped);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(version);
        ParcelHelper.writeInterface(parcel, extra);
        return ObjectStub.asInterface(S(parcel, 3));
    }

    public final RemoteObject createNativeAdLoader(WrappedObject wrapped, int version, WrappedObject extra) throws RemoteException {
        Parcel parcel = V();
        ParcelHelper.writeInterface(parcel, wrapped);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(version);
        ParcelHelper.writeInterface(parcel, extra);
        return ObjectStub.asInterface(S(parcel, 2));
    }
}
