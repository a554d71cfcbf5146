/*
 * Hands out the rect agent loaded earlier and replaces it with a freshly created one. While
 * disabled, or while the current agent is still loading, it returns null without starting another
 * load.
 */
package ad.loader;

import app.ads.AdLog;
import com.app.ads.ad.agent.AgentFactory;
import com.app.ads.ad.agent.BannerAgent;
import com.app.ads.provider.AdView;

public class RectLoader implements RectLoadable {
    private BannerAgent agent;
    private AgentFactory factory;
    private boolean enabled;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            this.agent = null;
        }
    }

    public BannerAgent getRectAd() {
        AdLog.logDebug("CompanyLibrary", "DefaultRectLoader--> getRectAdAgent");
        if (!this.enabled) {
            return null;
        }
        if (agent != null && ((AdView) this.agent).isLoading()) {
            AdLog.logDebug("CompanyLibrary", "DefaultRectLoader--> getRectAdAgent failed because loading");
            return null;
        }

        // The old agent is held aside and the new one becomes current even when the old one is
        // returned, so each agent is handed out at most once.
        BannerAgent out = agent;
        AdView adView= (AdView) this.factory.create(0);
        adView.load();
        adView.setListener(new RectRetryListener(this));
        this.agent = adView;
        if (out == null || !((AdView) out).isReady()) {
            AdLog.logDebug("CompanyLibrary", "DefaultRectLoader--> getRectAdAgent failed");
            return null;
        }
        return out;
    }

    public RectLoader(AgentFactory factory) {
        this.factory = factory;
    }
}
