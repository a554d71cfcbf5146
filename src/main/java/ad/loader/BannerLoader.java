/*
 * Loads one banner into a container. It hides the container, gets the primary agent from the
 * AgentFactory (code 0), attaches a BannerFirstListener, shows the agent in the container and
 * starts loading. The container becomes visible again only through a success callback in
 * BannerFirstListener or BannerRetryListener. Being disabled, a null container, or an exception
 * during setup each end in one onFailed on the caller's listener, if a listener was given.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdLog;
import com.app.ads.ad.GiftCallback;
import com.app.ads.ad.agent.AgentFactory;
import com.app.ads.ad.agent.BannerAgent;
import com.app.ads.provider.AdView;

public class BannerLoader implements BannerLoadable {
    AgentFactory factory;
    private boolean enabled = true;

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void load(final ViewGroup container, GiftCallback listener) {
        AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader--> loadBannerAD first");
        // When the loader is disabled or container is null, it reports a failure, so a chain moves
        // on to its next loader.
        if (!(this.enabled && container != null)) {
            AdLog.logDebug("CompanyLibrary", "DefaultBannerLoader loadBannerAD interrupt");
            if (listener != null) {
                listener.onFailed("DefaultBannerLoader loadBannerAD interrupt");
            }
        } else try {
            // GONE takes the view out of layout, so the slot uses no space until some load
            // succeeds.
            container.setVisibility(View.GONE);

            final BannerAgent primaryAgent = (BannerAgent) this.factory.create(0);

            final BannerFirstListener firstListener = new BannerFirstListener(this, listener, container, primaryAgent, listener);

            AdView adView = (AdView) primaryAgent;
            adView.setListener(firstListener);
            adView.showIn(container);
            adView.load();
        } catch (Exception e) {
            AdLog.logError("CompanyLibrary", "DefaultBannerLoader loadBannerAD error : " + e.getMessage());
            if (listener != null) {
                listener.onFailed("DefaultBannerLoader loadBannerAD error : " + e.getMessage());
            }
        }
    }

    public BannerLoader(AgentFactory factory) {
        this.factory = factory;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
