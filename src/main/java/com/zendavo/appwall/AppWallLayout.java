/*
 * Shows one promoted gift at a time from the shared gift queue, with an image, a name, details and
 * an optional badge, and rotates it on a timer. Attributes read at inflation set the display mode,
 * the fallback drawable and texts, whether auto-play runs, the selector mode, the tick interval
 * and a per-group limit. A GiftSelector picks the current gift from the GiftQueue list, and the
 * layout listens to the queue while attached and re-selects when the list changes. The
 * ScheduledTask pauses when the view is hidden, the screen is off, the view detaches or a tap
 * opens the dialog.
 */
package com.zendavo.appwall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.appwall.dialog.GiftDialog;
import com.zendavo.appwall.util.GiftHelper;
import com.zendavo.appwall.selection.GiftQueue;
import com.zendavo.appwall.selection.GiftSelector;
import com.zendavo.appwall.selection.ScheduledTask;
import com.zendavo.appwall.selection.SelectionListener;

import java.util.List;

public class AppWallLayout extends RelativeLayout implements SelectionListener {
    /**
     * Picks which gift is current. It is fed the queue's gift list and read back through
     * getCurrent().
     */
    GiftSelector giftStore;
    private ImageView itemImage;
    private TextView itemName;
    private TextView itemDetails;
    private ImageView newBadge;
    /**
     * A value of 0 shows the placeholder and default texts instead of any gift. Any other value
     * shows the selected gift.
     */
    private int displayMode = 1;
    /**
     * Runs tickRunnable every tickMillis. Its enabled flag, taken from appwallPlayAuto, also gates
     * every selector update, binding and touch handling below.
     */
    final ScheduledTask refreshTimer;
    final GiftQueue gifts;
    private final Runnable tickRunnable = new GiftTickRunnable(this);
    private Drawable placeholder;
    private CharSequence defaultName;
    private CharSequence defaultDetails;

    public AppWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getResources().obtainAttributes(attrs, R.styleable.AppWallLayout);
        displayMode = array.getInt(R.styleable.AppWallLayout_appwallMode, displayMode);
        placeholder = array.getDrawable(R.styleable.AppWallLayout_appwallDrawable);
        defaultName = array.getText(R.styleable.AppWallLayout_appwallLabel);
        defaultDetails = array.getText(R.styleable.AppWallLayout_appwallDetails);
        // Defaults: auto-play is on, selection mode is 0, the interval is 8000 ms and the rank
        // limit is -1.
        final boolean autoTick = array.getBoolean(R.styleable.AppWallLayout_appwallPlayAuto, true);
        final int selectionMode = array.getInt(R.styleable.AppWallLayout_appwallSelection, 0);
        final int tickMillis = array.getInt(R.styleable.AppWallLayout_appwallPlayInterval, 8000);
        final int maxCountPerGroup = array.getInt(R.styleable.AppWallLayout_appwallRankLimit, -1);
        // The values are copied out before the TypedArray is recycled, because it must not be read
        // after that.
        array.recycle();
        gifts = GiftManager.getInstance().getGiftQueue();
        giftStore = GiftQueue.createSelector(selectionMode, maxCountPerGroup);
        if (autoTick) {
            // Selecting here gives getCurrent() a gift before onFinishInflate binds the child
            // views.
            giftStore.select(gifts.getGifts());
        }
        refreshTimer = new ScheduledTask(tickRunnable, tickMillis);
        refreshTimer.setEnabled(autoTick);
    }

    // Lets GiftTickRunnable and GiftClickRunnable show a gift in this layout
    static void showGift(AppWallLayout layout, GiftEntity gift) {
        layout.bindGift(gift);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            refreshTimer.resume();
        } else {
            refreshTimer.pause();
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (screenState == SCREEN_STATE_ON) {
            refreshTimer.resume();
        } else {
            refreshTimer.pause();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemImage = (ImageView) findViewById(R.id.appwall_item_image);
        itemName = (TextView) findViewById(R.id.appwall_item_name);
        itemDetails = (TextView) findViewById(R.id.appwall_item_details);
        newBadge = (ImageView) findViewById(R.id.appwall_item_new);
        // Child views exist only once inflation has finished, so the first bind happens here
        // rather than in the constructor.
        if (refreshTimer.isEnabled()) {
            bindGift(giftStore.getCurrent());
        }
    }

    private void bindGift(GiftEntity gift) {
        // Setting the gift to null sends every branch below to the placeholder and the default
        // texts, and hides the badge.
        if (displayMode == 0) {
            gift = null;
        }
        if (itemImage != null) {
            ImageLoader.loadWithPlaceholder(itemImage, gift != null ? gift.getIconPath() : null, placeholder);
        }
        if (itemName != null) {
            itemName.setText(gift != null ? gift.getTitle() : defaultName);
        }
        if (itemDetails != null) {
            itemDetails.setText(gift != null ? gift.getDetails() : defaultDetails);
        }
        if (newBadge != null) {
            if (gift != null && GiftHelper.shouldShowBadge(gift)) {
                // Tiers 0 to 2 get the new image and higher tiers get the hot image. For example,
                // tier 3 shows appwall_hot.
                newBadge.setImageResource(gift.getTier() <= 2 ? R.drawable.new_image : R.drawable.appwall_hot);
                newBadge.setVisibility(VISIBLE);
            } else {
                newBadge.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onSelectionChanged(List giftList) {
        if (refreshTimer.isEnabled()) {
            giftStore.select(giftList);
            bindGift(giftStore.getCurrent());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        gifts.addListener(this);
        // The gift is captured before the refresh so the code can detect whether the refresh
        // replaced it.
        GiftEntity current = giftStore.getCurrent();
        if (refreshTimer.isEnabled()) {
            giftStore.refresh(gifts.getGifts());
        }
        // If the same gift survived the refresh, rotation continues from where it paused.
        // Otherwise, including when there was no previous gift, a tick is scheduled at once so the
        // new pick appears immediately.
        boolean resume = current != null && current.equals(giftStore.getCurrent());
        if (resume) {
            refreshTimer.resume();
        } else {
            refreshTimer.scheduleDelayed(0L);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes any gift dialog a tap opened, so none outlives the view.
        GiftDialog.dismissAll();
        gifts.removeListener(this);
        if (refreshTimer.isEnabled()) {
            giftStore.holdCurrent(gifts.getGifts());
        }
        refreshTimer.pause();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the finger lifts, the dialog shows and rotation stops. The gift that was current at
        // the tap is handed to GiftClickRunnable 2000 ms later, even if the selector moves on in
        // the meantime.
        if (refreshTimer.isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            GiftDialog.show(getContext());
            GiftEntity current = giftStore.getCurrent();
            refreshTimer.pause();
            postDelayed(new GiftClickRunnable(this, current), 2000L);
        }
        // When auto-play is off, returning false leaves the touch for parents and other handlers.
        return refreshTimer.isEnabled();
    }
}
