package app.ads.base.appwall;

import android.app.Activity;

import com.app.ads.ad.GiftCallback;
import com.zendavo.appwall.GiftManager;

/**
 * The gift screen as a stand-in for an interstitial that did not load.
 */
public class AppWallAds {
    /**
     * True when the gift wall has a gift to show.
     */
    public static boolean isReady() {
        return GiftManager.getInstance().isReady();
    }

    /**
     * Shows the next gift full screen; the listener hears onShown and onClosed from that screen,
     * or onFailed when there is no gift.
     */
    public static void show(Activity activity, GiftCallback listener) {
        GiftManager.getInstance().showNextGift(activity, listener);
    }
}
