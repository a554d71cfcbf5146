/*
 * Editor callbacks for the mosaic fragment. Before drawing, the brush size is derived from the
 * pen-size seek bar through scaleForProgress. When editing completes, the result bitmap is applied
 * to the activity and onBackPressed is called.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Bitmap;

import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleView;
import com.zendavo.photoeditor.photoeditor.view.gesture.EditorListener;
import com.zendavo.photoeditor.photoeditor.view.gesture.draw.RenderTarget;

class EditPanelListener implements EditorListener {
    final MosaicFragment owner;

    EditPanelListener(MosaicFragment mosaicFragment) {
        this.owner = mosaicFragment;
    }

    @Override
    public void onPrepare(RenderTarget renderTarget) {
        // The cast assumes every target handed to this listener is a DoodleView; any other
        // RenderTarget throws ClassCastException.
        DoodleView doodleView = (DoodleView) renderTarget;
        MosaicFragment mosaicFragment = this.owner;
        doodleView.setBrushSize(mosaicFragment.scaleForProgress(mosaicFragment.penSizeSeekBar.getProgress()));
    }

    @Override
    public void onComplete(RenderTarget renderTarget, Bitmap bitmap, Runnable runnable) {
        // The runnable argument is not run here; only the bitmap is used.
        this.owner.activity.applyBitmap(bitmap);
        this.owner.activity.onBackPressed();
    }
}
