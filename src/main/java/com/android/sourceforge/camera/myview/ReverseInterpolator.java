/*
 * Runs an animation backward: input 0 gives 1, 0.25 gives 0.75 and 1 gives 0.
 */
package com.android.sourceforge.camera.myview;

import android.view.animation.Interpolator;

class ReverseInterpolator implements Interpolator {

    ReverseInterpolator(CircleIndicator indicator,PageChangeListener listener) {
    }

    @Override
    public float getInterpolation(float input) {
        return Math.abs(1.0f - input);
    }
}
