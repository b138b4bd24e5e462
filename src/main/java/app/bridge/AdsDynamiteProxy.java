/*
 * Client-side proxy over an IBinder with four calls. Each call writes its arguments into the
 * parcel from V(), sends it to S with its own transaction code (8, 4, 2 or 7) and wraps the reply
 * through ObjectStub.asInterface. Every call starts with the wrapped object and the same fixed
 * package string. The fields that follow must stay in the order the receiving side reads them, so
 * reordering the writes changes the request.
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

public final class AdsDynamiteProxy extends g6 {
    public AdsDynamiteProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    public final RemoteObject createBannerAdView(WrappedObject wrapped, int version, WrappedObject extra) throws RemoteException {
        Parcel parcel = V();
        ParcelHelper.writeInterface(parcel, wrapped);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(version);
        ParcelHelper.writeInterface(parcel, extra);
        return ObjectStub.asInterface(S(parcel, 8));
    }

    /**
     * Unlike createBannerAdView, no second wrapped object is written, so the parcel ends after the
     * version int.
     */
    public final RemoteObject createInterstitialAd(WrappedObject wrapped, int version) throws RemoteException {
        Parcel parcel = V();
        ParcelHelper.writeInterface(parcel, wrapped);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(version);
        return ObjectStub.asInterface(S(parcel, 4));
    }

    public final RemoteObject createNativeAdView(WrappedObject wrapped, int version) throws RemoteException {
        Parcel parcel = V();
        ParcelHelper.writeInterface(parcel, wrapped);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(version);
        return ObjectStub.asInterface(S(parcel, 2));
    }

    public final RemoteObject createRewardedAd(WrappedObject wrapped, boolean flag, long value) throws RemoteException {
        Parcel parcel = V();
        ParcelHelper.writeInterface(parcel, wrapped);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        // The boolean travels as an int, 1 for true and 0 for false, followed by the long.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(value);
        return ObjectStub.asInterface(S(parcel, 7));
    }
}
