package com.zendavo.photoeditor.crop;

import android.net.Uri;

/**
 * Entry point of the crop screen: Crop.of(photoUri) gives a request to fill in and start.
 */
public final class Crop {
    /** Intent extra: the folder the cropped photo is saved in. */
    public static final String EXTRA_OUTPUT_DIR = "crop_output_dir";

    private Crop() {
    }

    public static CropRequest of(Uri source) {
        return new CropRequest(source);
    }
}
