package app.media.image;

import android.graphics.Bitmap;

import app.media.gpu.effect.filter.FilterItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;

/**
 * Lays a frame bitmap (with transparency) over the image, stretched to the image's size: the
 * library's normal blend with the frame as its second input.
 */
public class OverlayFilter extends FilterItem {

    public OverlayFilter() {
        super(new GPUImageNormalBlendFilter());
    }

    public void setBitmap(Bitmap bitmap) {
        ((GPUImageNormalBlendFilter) getLibraryFilter()).setBitmap(bitmap);
    }

    /**
     * Frees the frame bitmap.
     */
    public void recycleBitmap() {
        ((GPUImageNormalBlendFilter) getLibraryFilter()).recycleBitmap();
    }
}
