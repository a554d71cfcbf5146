/*
 * Keeps one interstitial agent from the AgentFactory and replaces it as ads are taken.
 * getInterstitialAd returns null while the current agent is loading. Otherwise it calls
 * loadNewAgent and then returns the previous agent only if that agent is ready. The loading and
 * ready flags decide whether loadNewAgent really starts a load. InterstitialRetryListener and
 * setReady reset loading.
 */
package ad.loader;

import app.ads.AdLog;
import com.app.ads.ad.agent.AgentFactory;
import com.app.ads.ad.agent.InterstitialAgent;

public class InterstitialLoader implements InterstitialLoadable {
    InterstitialAgent agent;
    AgentFactory factory;
    private boolean enabled;
    boolean loading;
    private boolean ready;

    private void loadNewAgent() {
        AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent");
        // A load starts when ready is set or no load is marked in progress. With ready false,
        // repeated calls do nothing until setReady or the retry listener clears loading.
        if (this.ready || !this.loading) {
            AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent begin");
            this.loading = true;
            InterstitialAgent newAgent = (InterstitialAgent) this.factory.create(0);
            InterstitialRetryListener listener = new InterstitialRetryListener(this, newAgent);
            newAgent.setListener(listener);
            newAgent.load();
            this.agent = newAgent;
            AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent first");
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            // With the agent dropped, isReady reports false until a new agent exists.
            this.agent = null;
        }
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
        this.loading = false;
    }

    public InterstitialAgent getInterstitialAd() {
        AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> getInterstitialAd");
        if (this.enabled) {
            if (this.agent != null && this.agent.isLoading()) {
                return null;
            }
            // The old agent is held here because loadNewAgent replaces this.agent, and the old one
            // may still be the ad returned.
            InterstitialAgent agent = this.agent;
            loadNewAgent();
            if (agent != null && agent.isReady()) {
                return agent;
            }
        }
        return null;
    }

    public boolean isReady() {
        return this.agent != null && this.agent.isReady();
    }

    public void preloadAd() {
        AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> preloadAd");
        if (this.enabled && (this.agent == null || !this.agent.isLoading())) {
            if (this.agent == null || !this.agent.isReady()) {
                loadNewAgent();
            }
        }
    }

    public InterstitialLoader(AgentFactory factory) {
        this.factory = factory;
    }
}
