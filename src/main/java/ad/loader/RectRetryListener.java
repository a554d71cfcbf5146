/*
 * Logs each RectLoader agent's load result after passing it to GiftCallback's own handling.
 */
package ad.loader;

import app.ads.AdLog;
import com.app.ads.ad.GiftCallback;

class RectRetryListener extends GiftCallback {
    @Override
    public void onFailed(String msg) {
        super.onFailed(msg);
        AdLog.logDebug("CompanyLibrary", "DefaultRectLoader--> onFailed:" + msg);
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        AdLog.logDebug("CompanyLibrary", "DefaultRectLoader--> onLoaded");
    }

    RectRetryListener(RectLoader loader) {
    }
}
