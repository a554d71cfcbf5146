/*
 * Drives the ad helper under Robolectric when no ad fills, and checks each fallback. An
 * interstitial request starts the gift screen and holds back the caller's action until that screen
 * is closed. A banner request reports one failure through the callback and leaves its container
 * hidden. A banner chain whose loaders cannot load still reaches the failure callback.
 * AtomicInteger counters let the anonymous callbacks report how often they ran.
 */
package com.android.sourceforge.camera.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import ad.loader.BannerChain;
import ad.loader.BannerLoader;
import com.app.ads.ad.GiftCallback;
import com.app.ads.ad.WeightedAdSite;
import com.cameraforphone11.camerapromax.R;
import com.zendavo.appwall.GiftDisplayActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void interstitialWithNoFillFallsBackToTheGiftScreenThenRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Drains the setup work queued on the main looper so it cannot run in the middle of the
        // call under test.
        shadowOf(Looper.getMainLooper()).idle();
        final AtomicInteger actionRuns = new AtomicInteger();

        AdHelper.maybeShowInterstitial(1, activity, new Runnable() {
            @Override
            public void run() {
                actionRuns.incrementAndGet();
            }
        });

        Intent giftScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftDisplayActivity.class.getName(), giftScreen.getComponent().getClassName());
        // The action waits for the gift screen, so at this point it has not run at all.
        assertEquals(0, actionRuns.get());
        GiftDisplayActivity display = Robolectric.buildActivity(GiftDisplayActivity.class, giftScreen).setup().get();
        display.findViewById(R.id.gift_display_close).performClick();
        // Closing queues the hand-over. Five seconds of looper time let any delayed step run,
        // after which the action must have run exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, actionRuns.get());
    }

    @Test
    public void bannerWithNoFillReportsFailureAndKeepsTheContainerHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        final AtomicInteger failures = new AtomicInteger();
        final AtomicInteger loads = new AtomicInteger();

        AdHelper.showBanner(container, new GiftCallback() {
            @Override
            public void onAdFailed(String message) {
                failures.incrementAndGet();
            }

            @Override
            public void onAdLoaded() {
                loads.incrementAndGet();
            }
        });
        // Draining the looper lets every loader in the chain try and fail before the counters are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // once, after the last loader of the chain failed
        assertEquals(1, failures.get());
        assertEquals(0, loads.get());
        // The container holds a single child yet stays GONE, because no banner loaded.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aBannerLoaderThatCannotLoadPassesTheChainOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger failures = new AtomicInteger();
        // The first site's factory makes no agent; the second site is switched off.
        BannerLoader withoutAgent = new BannerLoader(which -> null);
        BannerLoader disabled = new BannerLoader(which -> null);
        disabled.setEnabled(false);
        // One site of weight 1 wraps the disabled loader and sits behind the loader without agent.
        BannerChain chain = new BannerChain(withoutAgent, new ArrayList<>(Arrays.asList(new WeightedAdSite(disabled, 1))), false);

        chain.load(new LinearLayout(activity), new GiftCallback() {
            @Override
            public void onAdFailed(String message) {
                failures.incrementAndGet();
            }
        });

        // Neither loader produces a banner, so the chain ends in exactly one failure call and
        // throws nothing.
        assertEquals(1, failures.get());
    }
}
