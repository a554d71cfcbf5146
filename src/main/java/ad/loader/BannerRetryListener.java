/*
 * Passes the fallback banner agent's result to the caller's callback. On success it also makes
 * visible the container from the first attempt, which it reads through the BannerFirstListener
 * that created it.
 */
package ad.loader;

import android.view.View;

import app.ads.AdLog;
import com.app.ads.ad.GiftCallback;

class BannerRetryListener extends GiftCallback {
    final BannerFirstListener firstLoader;

    @Override
    public void onFailed(String msg) {
        super.onFailed(msg);
        AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader loadBannerAD second failed :" + msg);
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader loadBannerAD second succeed");
        this.firstLoader.container.setVisibility(View.VISIBLE);
    }

    BannerRetryListener(BannerFirstListener firstLoader, GiftCallback outListener) {
        super(outListener);
        this.firstLoader = firstLoader;
    }
}
