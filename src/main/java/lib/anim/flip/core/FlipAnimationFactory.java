package lib.anim.flip.core;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Card flips about the vertical axis for fragment transitions: the leaving page turns away edge-on
 * in the first half of the duration, then the entering page turns in from the other side.
 */
public class FlipAnimationFactory {
    /**
     * Flip towards the next page.
     */
    public static final int DIRECTION_FORWARD = 2;

    /**
     * @param direction DIRECTION_FORWARD, or any other value to flip towards the previous page
     * @param enter     true for the page coming in, false for the page going out
     * @param duration  whole flip in milliseconds
     */
    public static Animation create(int direction, boolean enter, long duration) {
        // Forward turns the pages right to left, back turns them left to right.
        float sign = direction == DIRECTION_FORWARD ? 1f : -1f;
        Animation animation;
        if (enter) {
            animation = new FlipAnimation(sign * -90f, 0f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setStartOffset(duration / 2);
        } else {
            animation = new FlipAnimation(0f, sign * 90f);
            animation.setInterpolator(new AccelerateInterpolator());
        }
        animation.setDuration(duration / 2);
        return animation;
    }

    /**
     * Turns the view about its vertical centre line from one Y angle to another, in 3D.
     */
    private static class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final Camera camera = new Camera();
        private float centerX;
        private float centerY;

        FlipAnimation(float fromDegrees, float toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
