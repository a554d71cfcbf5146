/*
 * A Parcelable creator that rebuilds SelectImage objects from a Parcel and makes SelectImage
 * arrays of a given length.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectImageCreator implements android.os.Parcelable.Creator {

    public Object createFromParcel(Parcel parcel) {
        return new SelectImage(parcel);
    }

    public Object[] newArray(int i) {
        return new SelectImage[i];
    }
}
