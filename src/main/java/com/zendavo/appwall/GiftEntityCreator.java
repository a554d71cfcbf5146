/*
 * Parcelable creator that rebuilds each GiftEntity through its Parcel constructor. newArray
 * returns a null-filled array of the requested size.
 */
package com.zendavo.appwall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds gifts passed through an Intent.
 */
class GiftEntityCreator implements Parcelable.Creator {
    @Override
    public GiftEntity createFromParcel(Parcel in) {
        return new GiftEntity(in);
    }

    @Override
    public GiftEntity[] newArray(int size) {
        return new GiftEntity[size];
    }
}
