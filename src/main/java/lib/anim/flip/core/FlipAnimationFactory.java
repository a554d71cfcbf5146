package lib.anim.flip.core;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.zendavo.appwall.anim.Rotate3dAnimation;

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
            animation = new Rotate3dAnimation(sign * -90f, 0f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setStartOffset(duration / 2);
        } else {
            animation = new Rotate3dAnimation(0f, sign * 90f);
            animation.setInterpolator(new AccelerateInterpolator());
        }
        animation.setDuration(duration / 2);
        return animation;
    }
}
