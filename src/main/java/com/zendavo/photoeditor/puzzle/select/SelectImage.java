/*
 * Parcelable pair of an id and an image path. Equality and hashing use both fields, so the same
 * path with different ids counts as two images.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectImage implements Parcelable {
    /**
     * Android finds the parcel creator through this CREATOR field.
     */
    public static final Parcelable.Creator CREATOR = new SelectImageCreator();
    public int id;
    public String path;

    public SelectImage() {
    }

    public SelectImage(String path) {
        this.path = path;
    }

    /**
     * Reads in the same order writeToParcel writes, the int and then the string. Changing one
     * order without the other corrupts the data.
     */
    protected SelectImage(Parcel in) {
        this.id = in.readInt();
        this.path = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.path);
    }

    public int hashCode() {
        int result = this.id;
        // Example: id 2 with a null path hashes to 2, and with a path it hashes to 62 plus the
        // path's hash.
        result = 31 * result + (this.path != null ? this.path.hashCode() : 0);
        return result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && SelectImage.class == o.getClass()) {
            SelectImage that = (SelectImage) o;
            if (this.id != that.id) {
                return false;
            } else {
                return this.path != null ? this.path.equals(that.path) : that.path == null;
            }
        } else {
            return false;
        }
    }
}
