/*
 * Checks that application start-up installs the crash handler as the default uncaught-exception
 * handler, loads the gift list, turns interstitial ads on and sets the banner flag in the camera
 * preferences.
 */
package com.android.sourceforge.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.sourceforge.camera.background.CameraPreferences;
import com.lb.library.CrashHandler;
import com.zendavo.appwall.GiftManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdvManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpCrashHandlerGiftsAdsAndPreferences() {
        // The test body calls nothing itself: Robolectric creates the application and runs its
        // onCreate before the test, so each assertion reads state left by that start-up.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the five gifts bundled in assets/appwall/gifts.json
        assertEquals(5, GiftManager.getInstance().getGiftList().size());
        // AdHelper.initAds switches interstitials on (off in a default AdConfig)
        assertTrue(AdvManager.with(null).getConfig().isInterstitialEnabled());
        assertTrue(CameraPreferences.getInstance().isBannerInit());
    }
}
