/*
 * Handles the first interstitial agent's failure for InterstitialLoader. If that agent is still
 * the loader's current one, it asks the factory for a fallback (code 2), makes the fallback
 * current and starts its load. If the loader has already moved on to another agent, it only clears
 * the loader's loading flag.
 */
package ad.loader;

import app.ads.AdLog;
import com.app.ads.ad.GiftCallback;
import com.app.ads.ad.agent.InterstitialAgent;

class InterstitialRetryListener extends GiftCallback {
    final InterstitialAgent agent;
    final InterstitialLoader owner;

    @Override
    public void onFailed(String msg) {
        AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent first failed : " + msg);

        // This identity check stops a failure from a replaced agent from swapping out the newer
        // one.
        if (this.owner.agent == this.agent) {
            InterstitialAgent second = (InterstitialAgent) this.owner.factory.create(2);
            if (second != null) {
                AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent second");
                this.owner.agent = second;
                second.load();
                return;
            }
            AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent no second");
            return;
        }
        this.owner.loading = false;
        AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent second interrupt");
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        AdLog.logDebug("CompanyLibrary", "DefaultInterstitialLoader--> loadNewAgent first succeed");
    }

    InterstitialRetryListener(InterstitialLoader owner, InterstitialAgent agent) {
        this.owner = owner;
        this.agent = agent;
    }
}
