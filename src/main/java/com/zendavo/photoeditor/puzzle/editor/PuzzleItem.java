/*
 * Wraps one selected image together with where it is shown, an image view or a sticker, and the
 * filter, rotation and flips applied to it. Each change to those settings ends in refresh, which
 * reloads the image from its path into the current target through ImageLoader with renderer
 * applied. Taps on a bound image view open a PuzzleMenuPopup for this item, and removal and
 * template reset are handed back to the activity.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import app.media.CommonUtils;
import app.image.GpuFilterTransformation;
import app.image.ImageLoader;
import app.image.StickerDrawableTarget;
import com.zendavo.photoeditor.puzzle.select.SelectImage;
import com.zendavo.photoeditor.view.sticker.StickerConfig;
import com.zendavo.photoeditor.view.sticker.StickerListener;

public class PuzzleItem implements View.OnClickListener, StickerListener {

    private PuzzleActivity activity;
    private Target view;
    /**
     * True only for items made by copy; the activity's free editor takes items only up to the
     * first such one.
     */
    private boolean cloned;
    private SelectImage image;
    private int filterIndex;
    private GpuFilterTransformation renderer;

    public void setFilterIndex(int i) {
        filterIndex = i;
        renderer.setFilter(CommonUtils.createEffectByType(i, activity));
        refresh();
    }

    public PuzzleItem(PuzzleActivity puzzleactivity, SelectImage selectimage) {
        activity = puzzleactivity;
        image = selectimage;
        renderer = new GpuFilterTransformation(activity, null);
    }

    /**
     * Unhooks this item from the old target before it is dropped, so a reused view or sticker no
     * longer calls back here.
     */
    private void clearView() {
        if (view != null) {
            if (view instanceof ViewTarget) {
                ((ViewTarget) view).getView().setOnClickListener(null);
            } else if (view instanceof StickerDrawableTarget) {
                ((StickerDrawableTarget) view).getSticker().setStickerListener(null);
            }
            view = null;
        }
    }

    public void resetTemplate() {
        activity.resetTemplate();
    }

    public void attachSticker(Context context, StickerConfig stickerconfig) {
        clearView();
        stickerconfig.setStickerListener(this);
        view = new StickerDrawableTarget(context.getApplicationContext(), stickerconfig);
    }

    public void attachImageView(ImageView imageview) {
        clearView();
        // A null view just leaves the item with no target.
        if (imageview != null) {
            imageview.setBackgroundColor(-2171170);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = new BitmapImageViewTarget(imageview);
        }
    }

    public void setImagePath(String s) {
        // Changes the shared SelectImage, so copies of this item see the new path too; the filter
        // and transforms reset to none before reloading.
        image.path = s;
        filterIndex = 0;
        renderer.setFilter(null);
        renderer.setRotation(0);
        renderer.setFlipVertical(false);
        renderer.setFlipHorizontal(false);
        refresh();
    }

    public PuzzleItem copy() {
        // The copy shares this item's SelectImage but gets its own renderer, filter index 0 and no
        // target until one is attached.
        PuzzleItem puzzleimage = new PuzzleItem(activity, image);
        puzzleimage.cloned = true;
        return puzzleimage;
    }

    public void mirror() {
        // Sets rather than toggles the flip, so repeated calls leave the image mirrored.
        renderer.setFlipHorizontal(true);
        refresh();
    }

    public Context getContext() {
        return activity;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public String getImagePath() {
        return image.path;
    }

    public StickerConfig getSticker() {
        if (view != null && view instanceof StickerDrawableTarget) {
            return ((StickerDrawableTarget) view).getSticker();
        }
        return null;
    }

    public ImageView getImageView() {
        if (view != null && view instanceof ViewTarget) {
            // Only BitmapImageViewTarget is stored for image views in this class, so the cast
            // holds for targets set by attachImageView.
            return (ImageView) ((BitmapImageViewTarget) view).getView();
        }
        return null;
    }

    public SelectImage getImage() {
        return image;
    }

    public boolean isCloned() {
        return cloned;
    }

    public void refresh() {
        ImageLoader.loadTransformed(activity, view, image.path, renderer);
    }

    public void showPopup() {
        new PuzzleMenuPopup(this).show(activity.findViewById(android.R.id.content));
    }

    public void removeItem() {
        activity.removeImage(this);
    }

    public void bindClick() {
        if (view != null) {
            if (view instanceof ViewTarget) {
                ((ViewTarget) view).getView().setOnClickListener(this);
            } else if (view instanceof StickerDrawableTarget) {
                ((StickerDrawableTarget) view).getSticker().setStickerListener(this);
            }
        }
    }

    public void rotateSticker() {
        if (view instanceof StickerDrawableTarget) {
            StickerConfig config = ((StickerDrawableTarget) view).getSticker();
            PointF pointf = config.getCenter();
            // Stickers turn by 90 degrees about their center on each call; images instead get a
            // renderer rotation of 90.
            config.getMatrix().postRotate(90F, pointf.x, pointf.y);
            config.update();
        } else {
            renderer.setRotation(90);
            refresh();
        }
    }

    public void onClick(View v) {
        ViewGroup viewGroup = (ViewGroup) v.getParent();
        // Marks only the tapped view as selected among its siblings before the popup opens
        // anchored to it.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setSelected(view == v);
        }
        new PuzzleMenuPopup(this).show(v);
    }

    public void lockPosition() {
        renderer.setFlipVertical(true);
        refresh();
    }
}
