/*
 * Glide bitmap transformation that runs an optional GPU filter over the decoded bitmap and then
 * applies any pending flips and rotation. With a filter set, the bitmap goes through
 * ThumbnailProcessor and the filtered result is used; with no filter, the input passes straight
 * on. The flip and rotation setters only record a request, and the next transform folds it into
 * the stored Matrix and clears it. getId builds Glide's key from the filter's class name and the
 * current flags.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.media.gpu.effect.ThumbnailProcessor;
import app.media.gpu.effect.filter.FilterItem;

public class GpuFilterTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    private final ThumbnailProcessor gpuImage;
    private FilterItem filter;

    private boolean flipHorizontal;
    private boolean flipVertical;
    private int rotationDegrees;
    private Matrix matrix;
    private Context context;
    public GpuFilterTransformation(Context context, FilterItem filter) {
        super(context);
        this.context = context;
        this.filter = filter;
        gpuImage = new ThumbnailProcessor(context);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap filtered ;
        if (filter != null) {
            gpuImage.setImage(bitmap);
            gpuImage.setFilter(filter);
            filtered =  gpuImage.getFilteredBitmap();
        } else {
            filtered = bitmap;
        }

        // Returns early only when nothing is pending and no matrix has been built yet; once a
        // matrix exists, every later call draws through it.
        if(!flipHorizontal && !flipVertical && rotationDegrees == 0 && matrix == null) return filtered;

        // the matrix is kept between calls, so earlier flips and rotations stay applied
        if(matrix == null) matrix = new Matrix();
        // Each post call composes after what the matrix already holds, so the order applied is
        // vertical flip, then horizontal flip, then rotation.
        if(flipVertical) matrix.postScale(1,-1);
        if(flipHorizontal) matrix.postScale(-1,1);
        if(rotationDegrees != 0) matrix.postRotate(rotationDegrees);
        flipVertical = flipHorizontal = false;
        rotationDegrees = 0;

        // Filtering is on and the whole source is mapped through the matrix, so a 90-degree
        // rotation turns a 400x300 bitmap into a 300x400 one.
        return Bitmap.createBitmap(filtered, 0, 0,filtered.getWidth(), filtered.getHeight(), matrix, true);
    }

    public void setRotation(int degrees) {
        rotationDegrees = degrees;
    }
    public void setFilter(FilterItem filter) {this.filter = filter;}

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    @Override
    public String getId() {
        return "GpuFilterTransformation-" + (filter == null ? "Null" : filter.getClass().getSimpleName()) + flipHorizontal + flipVertical + rotationDegrees;
    }
}
