package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import traffic.strategy.OrderTrafficStrategy;
import traffic.strategy.RandomTrafficStrategy;

@RunWith(RobolectricTestRunner.class)
public class AdDialogsTest {

    private final AtomicInteger actionRuns = new AtomicInteger();
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            actionRuns.incrementAndGet();
        }
    };

    @Test
    public void exitDialogConfirmRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView ad = new TextView(activity);

        ExitAdDialog.showExitAdv(activity, ad, action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ad.getParent(), dialog.findViewById(R.id.adv_container_layout_1));

        dialog.findViewById(R.id.negativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, actionRuns.get());
    }

    @Test
    public void rateDialogStarOpensTheStorePageAndRunsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderTrafficStrategy strategy = new OrderTrafficStrategy();
        strategy.setMainSiteId("ADMOB_INTERSTITIAL_MAIN");

        // first run: the rate dialog is offered before leaving
        AdvManager.with(strategy).showRateAdv(activity, action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, actionRuns.get());

        ViewGroup stars = (ViewGroup) dialog.findViewById(R.id.rate_star_group);
        stars.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(1, actionRuns.get());
    }

    @Test
    public void delayedAdvClosesItsProgressDialogWhenNoAdIsReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RandomTrafficStrategy strategy = new RandomTrafficStrategy();
        strategy.setMainSiteId("ADMOB_INTERSTITIAL_MAIN");
        AdvManager.with(strategy).setEnabled(true);

        AdvManager.with(strategy).showDelayedAdv(activity, 2500);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertFalse(progress.isShowing());
    }

    @Test
    public void theLeaveDialogShownInPlaceOfTheProgressStaysOpen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog.showProgress(activity);

        LoadingDialog.showLeaveDialog(activity);
        Dialog leave = ShadowDialog.getLatestDialog();
        // the progress dialog's dismissal is reported now
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(leave.isShowing());
    }
}
