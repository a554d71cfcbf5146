/*
 * Watches the first banner agent that BannerLoader shows. On success it makes the container
 * visible. On failure it tries one fallback agent, made by the factory with code 2, before giving
 * up. The fallback reports to a BannerRetryListener that wraps the caller's callback, not to this
 * listener. The failure reaches the caller from here only when the factory returns null for the
 * fallback.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdLog;
import com.app.ads.ad.GiftCallback;
import com.app.ads.ad.agent.BannerAgent;
import com.app.ads.provider.AdView;

class BannerFirstListener extends GiftCallback {
    final BannerLoader factory;
        final ViewGroup container;

        final BannerAgent primaryAgent;
        final GiftCallback fallbackAgent;

        @Override
        public void onFailed(String msg) {
            AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader loadBannerAD first failed :" + msg);

            // The AgentFactory is reached through the owning BannerLoader's package-private field.
            BannerAgent secondaryAgent = (BannerAgent) BannerFirstListener.this.factory.factory.create(2);
            if (secondaryAgent != null) {
                AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader loadBannerAD second");
                ((AdView) this.primaryAgent).setListener(null);
                BannerRetryListener retryListener = new BannerRetryListener(this, this.fallbackAgent);
                AdView adView = (AdView) secondaryAgent;
                adView.setListener(retryListener);
                secondaryAgent.showIn(this.container);
                adView.load();
                return;
            }

            AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader loadBannerAD no second");
            super.onFailed(msg);
        }

        public void onLoaded() {
            super.onLoaded();
            AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader loadBannerAD first succeed");
            this.container.setVisibility(View.VISIBLE);
        }

        BannerFirstListener(BannerLoader factory, GiftCallback callback, ViewGroup container, BannerAgent primaryAgent, GiftCallback fallbackAgent) {
            super(callback);
            this.factory = factory;
            this.container = container;
            this.primaryAgent = primaryAgent;
            this.fallbackAgent = fallbackAgent;
        }
}
