/*
 * Decodes a byte array into a Bitmap with the given options on its own thread. decoded stays null
 * until run finishes, and also stays null if decoding fails.
 */
package com.android.sourceforge.camera.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class BitmapDecodeThread extends Thread {

    final BitmapFactory.Options o;

    final byte[] data;

    Bitmap decoded;

    BitmapDecodeThread(BitmapFactory.Options o, byte[] data) {
        this.o = o;
        this.data = data;
    }

    @Override
    public void run() {
        decoded = BitmapFactory.decodeByteArray(data, 0, data.length, o);
    }

}
