package com.zendavo.photoeditor.crop;

/**
 * Told when a CropImageView has cut its crop area out of the image.
 */
public interface CropListener {
    void onCropComplete(CropImageView view, CropResult result);
}
