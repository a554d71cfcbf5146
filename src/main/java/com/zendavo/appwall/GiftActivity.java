/*
 * Full-screen gift wall that splits GiftManager's gift list into two sections. Tiers below 3 fill
 * a pager with a circle indicator, and the rest fill a grid of 3 columns in portrait or 4 in
 * landscape. The screen switches among grid, loading and empty states through showState, driven by
 * the first load check, by refresh() and by the manager's state callbacks. refresh() also re-posts
 * GiftRefreshRunnable on the shared handler every 4 seconds, and onDestroy cancels that post and
 * unregisters both listeners.
 */
package com.zendavo.appwall;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ads.AdvManager;
import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;
import com.google.android.gms.ads.formats.NativeAdView;
import com.zendavo.appwall.data.GiftDataListener;
import com.zendavo.appwall.data.GiftSource;
import com.zendavo.appwall.data.GiftStateListener;
import com.zendavo.appwall.view.PagerCircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends Activity implements GiftStateListener, GiftDataListener {
    View gridContent;
    ViewPager firstPager;
    GiftPagerAdapter pagerAdapter;
    Handler handler = new Handler();
    private View firstGridContent;
    private View secondGridContent;
    private View loadingView;
    private View emptyView;
    private PagerCircleIndicator indicator;
    private GridView secondGrid;
    private GiftGridAdapter gridAdapter;
    private Runnable refreshRunnable = new GiftRefreshRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity closes before any layout or listener setup when the gift wall is turned
        // off.
        if (!GiftManager.getInstance().isGiftWallEnabled()) {
            finish();
            return;
        }
        CommonUtils.setTransparentStatusBar(this, true);
        setContentView(R.layout.activity_gift);
        CommonUtils.adjustLinearLayoutParams(findViewById(R.id.gift_space));
        gridContent = findViewById(R.id.gift_grid_content);
        firstGridContent = findViewById(R.id.gift_grid_content_first);
        secondGridContent = findViewById(R.id.gift_grid_content_second);
        loadingView = findViewById(R.id.gift_loading);
        emptyView = findViewById(R.id.gift_empty_view);
        firstPager = (ViewPager) gridContent.findViewById(R.id.gift_grid_view_first);
        pagerAdapter = new GiftPagerAdapter(this);
        firstPager.setAdapter(pagerAdapter);
        indicator = (PagerCircleIndicator) gridContent.findViewById(R.id.gift_circle_indicator);
        firstPager.addOnPageChangeListener(indicator);

        boolean isLand = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        int gridNum = isLand ? 4 : 3;
        secondGrid = (GridView) gridContent.findViewById(R.id.gift_grid_view_second);
        secondGrid.setNumColumns(gridNum);
        gridAdapter = new GiftGridAdapter(this);
        secondGrid.setAdapter(gridAdapter);

        findViewById(R.id.gift_back).setOnClickListener(new GiftBackClickListener(this));
        // A native ad, when one is available, replaces whatever the ad layout holds and is shown
        // 120 dp tall.
        NativeAdView adView = AdvManager.with(null).getNativeAdView(R.layout.gift_native_install_item, R.layout.gift_native_content_item);
        if (adView != null) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.gift_ad_layout);
            adLayout.removeAllViews();
            adLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPx(this, 120.0f)));
        }
        GiftSource source = GiftManager.getInstance().getGiftSource();
        // Gifts are shown right away unless a load is running and the source has nothing loaded
        // yet. In that case the loading state stays until a callback arrives.
        if (!GiftManager.getInstance().isLoading() || source == null || !source.getLoadedGifts().isEmpty()) {
            refresh();
            // The autoSkip Intent extra overrides the configured default. When it is on, a first
            // pager gift of tier 0 that has not been clicked is handed to GiftAutoShowRunnable
            // after 200 ms.
            if (getIntent().getBooleanExtra("autoSkip", GiftManager.getInstance().getConfig().isAutoSkip())
                    && !pagerAdapter.isEmpty()) {
                GiftEntity firstGift = pagerAdapter.getGift(0);
                if (firstGift != null && firstGift.getTier() == 0 && !firstGift.isClicked()) {
                    gridContent.postDelayed(new GiftAutoShowRunnable(this, firstGift), 200L);
                }
            }
        } else {
            showState(2);
        }
        // Both listeners are registered before source.load() so that callbacks from this load are
        // not missed.
        GiftManager.getInstance().addStateListener((GiftStateListener) this);
        GiftManager.getInstance().addDataListener((GiftDataListener) this);
        if (source != null) {
            source.load();
        }
    }

    @Override
    public void refresh() {
        List<GiftEntity> gifts = GiftManager.getInstance().getGiftList();
        List<GiftEntity> firstGifts = new ArrayList<>();
        List<GiftEntity> secondGifts = new ArrayList<>();
        for (GiftEntity gift : gifts) {
            // For example, a tier 2 gift goes to the pager and a tier 3 gift goes to the grid.
            if (gift.getTier() < 3) {
                firstGifts.add(gift);
            } else {
                secondGifts.add(gift);
            }
        }
        pagerAdapter.setGifts(firstGifts);
        gridAdapter.setGifts(secondGifts);
        indicator.setPageCount(pagerAdapter.getPageCount());
        indicator.setCurrentPage(firstPager.getCurrentItem());
        // Removing the pending post first keeps at most one scheduled refresh on the handler.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 4 * 1000L);
        // An empty list shows the empty view. Otherwise the grid state is shown.
        showState(gifts.isEmpty() ? 3 : 1);
    }

    // state: 1 = gift grid, 2 = loading, 3 = empty
    private void showState(int state) {
        gridContent.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        if (state == 2) {
            loadingView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.gift_loading);
            loadingView.startAnimation(animation);
        } else {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        firstGridContent.setVisibility(state == 1 && !pagerAdapter.isEmpty()
                ? View.VISIBLE : View.GONE);
        secondGridContent.setVisibility(state == 1 && !gridAdapter.isEmpty()
                ? View.VISIBLE : View.GONE);
        // The tag marks that GiftScrollRunnable was posted, so it runs only the first time the
        // grid content becomes visible.
        if (gridContent.getVisibility() == View.VISIBLE
                && gridContent.getTag(R.id.appwall_load_tag_id) == null) {
            gridContent.setTag(R.id.appwall_load_tag_id, "scrolled");
            gridContent.post(new GiftScrollRunnable(this));
        }
    }

    @Override
    public void onGiftsChanged() {
        // Only refresh() fills the adapters, so while both are still empty a change notice keeps
        // the loading state.
        showState(pagerAdapter.isEmpty() && gridAdapter.isEmpty()
                ? 2 : 1);
    }

    @Override
    public void onGiftsFailed() {
        List<GiftEntity> gifts = GiftManager.getInstance().getGiftList();
        showState(gifts.isEmpty() ? 3 : 1);
        // The toast appears only when nothing at all can be shown. A failure with cached gifts
        // still shows them silently.
        if (gifts.isEmpty()) {
            Toast.makeText(this, R.string.gift_load_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refreshRunnable);
        GiftManager.getInstance().removeStateListener((GiftStateListener) this);
        GiftManager.getInstance().removeDataListener((GiftDataListener) this);
        super.onDestroy();
    }
}
