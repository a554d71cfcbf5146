/*
 * A two-page ViewFlipper that shows one gift entry per page and flips between them on a timer. The
 * constructor reads layout attributes, installs one of three flip animations, inflates the same
 * page layout twice, and wires up the shared gift queue, a per-view selector holding the current
 * entry, and a ScheduledTask running flipTask. Attachment, visibility and screen state pause and
 * resume that timer, and selection changes from the queue trigger a delayed flip.
 */
package com.zendavo.appwall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.cameraforphone11.camerapromax.R;

import com.zendavo.appwall.anim.Rotate3dAnimation;
import com.zendavo.appwall.dialog.GiftDialog;
import com.zendavo.appwall.selection.GiftQueue;
import com.zendavo.appwall.selection.GiftSelector;
import com.zendavo.appwall.selection.ScheduledTask;
import com.zendavo.appwall.selection.SelectionListener;

import java.util.List;

public class AppWallAnimLayout extends ViewFlipper implements SelectionListener {
  /**
   * Drives periodic flips. setAutoFlip enables or disables it, and the lifecycle callbacks below
   * pause and resume it.
   */
  final ScheduledTask flipTimer;
  GiftSelector giftCache;

  int flipMode = 1;

  final GiftQueue adManager;

  /**
   * Both runnables receive this layout. The timer runs flipTask, while delayedFlipTask is posted
   * after a selection change.
   */
  private final Runnable flipTask = new FlipRunnable(this);
  private Runnable delayedFlipTask = new DelayedFlipRunnable(this);

  /**
   * The two inflated pages, holding indexes 0 and 1, in the same order they were added to the
   * flipper.
   */
  PageHolder firstPage;
  PageHolder secondPage;

  CharSequence title;
  CharSequence subtitle;
  Drawable background;

  public AppWallAnimLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = getResources().obtainAttributes(attrs,
            R.styleable.AppWallAnimLayout);

    // The page layout is required. The TypedArray is recycled before the throw so it is still
    // returned.
    int layoutId = typedArray.getResourceId(R.styleable.AppWallAnimLayout_appwallPageLayout, 0);
    if (layoutId == 0) {
      typedArray.recycle();
      throw new IllegalArgumentException("itemlayout cannot be null!");
    }

    flipMode = typedArray.getInt(R.styleable.AppWallAnimLayout_appwallMode, flipMode);

    background = typedArray.getDrawable(R.styleable.AppWallAnimLayout_appwallDrawable);
    title = typedArray.getText(R.styleable.AppWallAnimLayout_appwallLabel);
    subtitle = typedArray.getText(R.styleable.AppWallAnimLayout_appwallDetails);
    // Defaults when attributes are absent: auto flip on, selection mode 0, interval 8000,
    // animation 0, and rank limit -1.
    boolean autoFlip = typedArray.getBoolean(R.styleable.AppWallAnimLayout_appwallPlayAuto,
            true);

    int selectMode = typedArray.getInt(R.styleable.AppWallAnimLayout_appwallSelection,
            0);

    int flipInterval = typedArray.getInt(R.styleable.AppWallAnimLayout_appwallPlayInterval,
            8000);
    int animId = typedArray.getInt(R.styleable.AppWallAnimLayout_appwallAnimation,
            0);

    int maxHold = typedArray.getInt(R.styleable.AppWallAnimLayout_appwallRankLimit,
            -1);
    typedArray.recycle();

    // anim
    if (animId == 0) {
      TranslateAnimation inAnim = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
              0, Animation.RELATIVE_TO_SELF, 0,
              Animation.RELATIVE_TO_SELF, 0);
      inAnim.setDuration(400l);
      inAnim.setFillAfter(true);
      setInAnimation(inAnim);

      TranslateAnimation outAnim = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
              -1, Animation.RELATIVE_TO_SELF, 0,
              Animation.RELATIVE_TO_SELF, 0);
      outAnim.setDuration(400l);
      outAnim.setFillAfter(true);
      setOutAnimation(outAnim);
    } else if (animId == 1) {
      TranslateAnimation inAnim = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
              0, Animation.RELATIVE_TO_SELF, 1,
              Animation.RELATIVE_TO_SELF, 0);
      inAnim.setDuration(400l);
      inAnim.setFillAfter(true);
      setInAnimation(inAnim);

      TranslateAnimation outAnim = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
              0, Animation.RELATIVE_TO_SELF, 0,
              Animation.RELATIVE_TO_SELF, -1);
      outAnim.setDuration(400l);
      outAnim.setFillAfter(true);
      setOutAnimation(outAnim);
    } else if (animId == 2) {
      Rotate3dAnimation in90 = new Rotate3dAnimation(90.0f, 0.0f);
      in90.setStartOffset(400l);
      in90.setDuration(400l);
      in90.setFillAfter(true);
      setInAnimation(in90);

      Rotate3dAnimation out90 = new Rotate3dAnimation(0.0f, -90.0f);
      out90.setDuration(400l);
      out90.setFillAfter(true);
      setOutAnimation(out90);
    }

    // Both pages come from the same layout, so a PageHolder can bind an entry on either one. A
    // null root returns a detached view, which addView then attaches.
    View view1 = inflate(getContext(), layoutId, null);
    View view2 = inflate(getContext(), layoutId, null);
    addView(view1);
    addView(view2);
    firstPage = new PageHolder(this, view1, 0);
    secondPage = new PageHolder(this, view2, 1);

    // The queue comes from the GiftManager singleton. The selector is built per view from
    // selectMode and maxHold.
    adManager = GiftManager.getInstance().getGiftQueue();
    giftCache = GiftQueue.createSelector(selectMode, maxHold);

    // This must stay after the selector and pages are set up, because setAutoFlip reads all of
    // them.
    flipTimer = new ScheduledTask(flipTask, flipInterval);
    setAutoFlip(autoFlip);
  }

  /**
   * Enabling binds an entry to the current page only if that page has none. It tries the
   * selector's current entry, and if that is null it selects from the queue's gifts and reads
   * again; nothing is bound if the result is still null. Disabling asks the selector to hold its
   * current entry against the queue's gifts and stops the page's animation.
   */
  public void setAutoFlip(boolean enable) {
    flipTimer.setEnabled(enable);
    if (enable) {
      GiftEntity badge = getCurrentPage().gift;
      // init
      if (badge == null) {
        GiftEntity adItem = giftCache.getCurrent();
        if (adItem == null) {
          giftCache.select(adManager.getGifts());
          adItem = giftCache.getCurrent();
        }
        if (adItem != null) {
          getCurrentPage().bind(adItem);
        }
      }
    } else {
      giftCache.holdCurrent(adManager.getGifts());
      // stop animation
      getCurrentPage().view.clearAnimation();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    adManager.addListener(this);
    GiftEntity appAd = giftCache.getCurrent();
    if (flipTimer.isEnabled()) {
      giftCache.refresh(adManager.getGifts());
    }

    if (appAd != null && appAd.equals(giftCache.getCurrent())) {
      flipTimer.resume();
    } else {
      flipTimer.scheduleDelayed(0);
    }
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Mirrors attachment. It closes all gift dialogs, unregisters, keeps the current selection
    // while auto flip is on, and pauses the timer.
    GiftDialog.dismissAll();
    adManager.removeListener(this);
    if (flipTimer.isEnabled()) {
      giftCache.holdCurrent(adManager.getGifts());
    }

    flipTimer.pause();
    super.onDetachedFromWindow();
  }

  /**
   * 列表变化后延迟3秒执行
   */
  @Override
  public void onSelectionChanged(List adInfos) {
    // Removing before posting collapses several changes within 3000 ms into one flip, 3000 ms
    // after the last change.
    removeCallbacks(delayedFlipTask);
    postDelayed(delayedFlipTask, 3000L);
  }

  @Override
  public void onScreenStateChanged(int screenState) {
    super.onScreenStateChanged(screenState);
    // Screen off pauses the timer, and screen on resumes it.
    if (screenState == SCREEN_STATE_ON) {
      flipTimer.resume();
    } else {
      flipTimer.pause();
    }
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    // Any value other than VISIBLE, meaning INVISIBLE or GONE for this view or an ancestor, pauses
    // the timer.
    if (visibility == VISIBLE) {
      flipTimer.resume();
    } else {
      flipTimer.pause();
    }
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);

    // The same pause and resume rule applied to the whole window's visibility.
    if (visibility == VISIBLE) {
      flipTimer.resume();
    } else {
      flipTimer.pause();
    }
  }

  final PageHolder getCurrentPage() {
    PageHolder currentPage;
    // Pages are matched by view id against the displayed child; when both ids are equal, the first
    // page is chosen.
    if (firstPage.view.getId() == getCurrentView().getId()) {
      currentPage = firstPage;
    } else {
      currentPage = secondPage;
    }
    return currentPage;
  }

  /**
   * 返回当前未显示的页面
   */
  static PageHolder getNextPage(AppWallAnimLayout layout) {
    // The opposite test to getCurrentPage, so with distinct ids the two methods return different
    // pages.
    return layout.firstPage.view.getId() != layout.getCurrentView().getId() ? layout.firstPage : layout.secondPage;
  }
}
