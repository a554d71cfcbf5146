/*
 * Forwards gesture transforms to the image view; for a transition between two states only the new
 * state is applied and the old one is ignored.
 */
package com.android.sourceforge.camera.myview;

import com.android.sourceforge.camera.gesture.GestureInfo;
import com.android.sourceforge.camera.gesture.TransformListener;

class GestureImageListener implements TransformListener {

    final GestureImageView view;

    GestureImageListener(GestureImageView view) {
        this.view = view;
    }

    @Override
    public void onTransform(GestureInfo info) {
        this.view.applyTransform(info);
    }

    @Override
    public void onTransformBetween(GestureInfo oldInfo, GestureInfo newInfo) {
        this.view.applyTransform(newInfo);
    }
}
