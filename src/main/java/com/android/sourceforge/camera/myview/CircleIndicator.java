/*
 * Shows one small dot View per ViewPager page inside a LinearLayout, with one drawable for the
 * current page and another for the rest. Construction reads sizes, drawables, animators,
 * orientation and gravity from the attributes, falling back to 5dp sizes and default resources.
 * setViewPager stores the pager, rebuilds the dots through createIndicators, registers the
 * page-change listener and reports the current page to it. createIndicators needs a non-null pager
 * and adapter, which setViewPager checks before calling it.
 */
package com.android.sourceforge.camera.myview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.cameraforphone11.camerapromax.R;

import app.media.CommonUtils;

public class CircleIndicator extends LinearLayout {
    ViewPager viewPager;

    Animator selectedAnimatorIn;

    Animator unselectedAnimatorIn;
    /**
     * Zero-duration animators used when dots are first built, so they reach their end state
     * without a visible transition.
     */
    private Animator selectedAnimator;
    private Animator unselectedAnimator;
    /**
     * -1 marks a size that was not given; readAttributes replaces it with 5dp.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;

    private int defaultAnimatorResId = R.animator.indicator_dot;
    /**
     * 0 means no ci_animator_reverse resource, and createAnimator then builds the unselected
     * animation from defaultAnimatorResId.
     */
    private int animatorResId = 0;

    int selectedDrawableResId = com.cameraforphone11.camerapromax.R.drawable.white_radius;

    int unselectedDrawableResId = com.cameraforphone11.camerapromax.R.drawable.white_radius;

    /**
     * -1 means no page is selected yet; setViewPager resets it before rebuilding.
     */
    int selectedPosition = -1;

    /**
     * A single listener instance, so setViewPager can remove it before adding it again.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public CircleIndicator(Context context) {
        super(context);
        new CircleIndicatorDataObserver(this);
        readAttributes(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        new CircleIndicatorDataObserver(this);
        readAttributes(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new CircleIndicatorDataObserver(this);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(
            Context context,
            AttributeSet attrs,
            int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        new CircleIndicatorDataObserver(this);
        readAttributes(context, attrs);
    }

    /**
     * Negative sizes mean unset and fall back to 5dp each.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, orientation and gravity keep the LinearLayout defaults.
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);

            indicatorWidth = typedArray.getDimensionPixelSize(
                    R.styleable.CircleIndicator_ci_width,
                    -1);

            indicatorHeight = typedArray.getDimensionPixelSize(
                    R.styleable.CircleIndicator_ci_height,
                    -1);

            indicatorMargin = typedArray.getDimensionPixelSize(
                    R.styleable.CircleIndicator_ci_margin,
                    -1);

            defaultAnimatorResId = typedArray
                    .getResourceId(R.styleable.CircleIndicator_ci_animator, R.animator.indicator_dot);

            animatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);


            selectedDrawableResId = typedArray
                    .getResourceId(R.styleable.CircleIndicator_ci_drawable, com.cameraforphone11.camerapromax.R.drawable.white_radius);

            // The unselected drawable defaults to the selected drawable that was just read.
            unselectedDrawableResId = typedArray
                    .getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, selectedDrawableResId);

            int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
            // Any value other than VERTICAL, including a missing one, gives HORIZONTAL.
            setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

            int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
            gravity = gravity >= 0 ? gravity : Gravity.CENTER;
            setGravity(gravity);

            typedArray.recycle();
        }

        indicatorWidth = (indicatorWidth < 0) ? CommonUtils.dipToPx(context, 5.0F) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? CommonUtils.dipToPx(context, 5.0F) : indicatorHeight;
        indicatorMargin = (indicatorMargin < 0) ? CommonUtils.dipToPx(context, 5.0F) : indicatorMargin;

        defaultAnimatorResId = (defaultAnimatorResId == 0) ? R.animator.indicator_dot : defaultAnimatorResId;


        // The animators are inflated only after the resource ids above are set, because
        // loadDefaultAnimator and createAnimator read those fields. Each call inflates a new
        // instance, so the four animators are separate objects.
        selectedAnimatorIn = loadDefaultAnimator(context);
        selectedAnimator = loadDefaultAnimator(context);
        selectedAnimator.setDuration(0);
        unselectedAnimatorIn = createAnimator(context);
        unselectedAnimator = createAnimator(context);
        unselectedAnimator.setDuration(0);

        // These fallbacks handle drawable ids read as 0 from the attributes.
        selectedDrawableResId = (selectedDrawableResId == 0) ? com.cameraforphone11.camerapromax.R.drawable.white_radius : selectedDrawableResId;
        unselectedDrawableResId =
                (unselectedDrawableResId == 0) ? selectedDrawableResId : unselectedDrawableResId;
    }

    /**
     * With no reverse resource, the default animator is inflated again and given a
     * ReverseInterpolator; otherwise the reverse resource is inflated unchanged.
     */
    private Animator createAnimator(Context context) {
        Animator animator;
        if (animatorResId == 0) {
            animator = AnimatorInflater.loadAnimator(context,
                    defaultAnimatorResId);

            animator.setInterpolator(new ReverseInterpolator(this, null));
        } else {
            animator = AnimatorInflater.loadAnimator(context, animatorResId);
        }

        return animator;
    }

    /**
     * Rebuilds every dot. removeAllViews comes first so repeated calls do not duplicate dots, and
     * an adapter with zero pages leaves the layout empty. Example: 3 pages with current item 1
     * give unselected, selected and unselected dots.
     */
    final void createIndicators() {
        this.removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        int orientation = getOrientation();

        // All unselected dots share the one unselectedAnimator, which addIndicator retargets to
        // each new dot in turn.
        for (int i = 0; i < count; i++) {
            int drawableId;
            Animator animator;
            if (currentItem == i) {
                drawableId = selectedDrawableResId;
                animator = selectedAnimator;
            } else {
                drawableId = unselectedDrawableResId;
                animator = unselectedAnimator;
            }
            addIndicator(orientation, drawableId, animator);
        }
    }

    private void addIndicator(
            int orientation,
            final int drawableId,
            Animator animator) {

        // A running animator is ended and cancelled before it is retargeted to the new dot.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(drawableId);
        // addView with a width and height gives the child LinearLayout params, which the cast
        // below relies on.
        addView(indicator, indicatorWidth, indicatorHeight);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Margins go on both sides along the layout axis; with 5dp margins, adjacent dots are 10dp
        // apart.
        if (orientation == HORIZONTAL) {
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
        } else {
            params.topMargin = indicatorMargin;
            params.bottomMargin = indicatorMargin;
        }
        indicator.setLayoutParams(params);
        animator.setTarget(indicator);
        animator.start();
    }


    private Animator loadDefaultAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context,
                defaultAnimatorResId);
    }

    /**
     * Binds this indicator to the given ViewPager and rebuilds the indicators.
     *
     * @param viewPager The ViewPager instance.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Nothing is rebuilt or registered if the pager or its adapter is null.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            selectedPosition = -1;
            createIndicators();
            // Removing before adding keeps a repeated call with the same pager from registering
            // the listener twice.
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            // The listener only hears later page changes, so the current page is reported to it
            // once by hand.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }
}
