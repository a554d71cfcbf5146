/*
 * Picks an interstitial from several loaders, asking the primary first and then the ChainHelper
 * order of the weighted entries. isReady finds the first ready loader in that order and remembers
 * it in primaryCached. getInterstitialAd asks that remembered loader first and then rescans for
 * the first non-null agent. The enabled and ready flags reach the primary and the wrapped loaders,
 * while preloadAd goes to the wrapped loaders only.
 */
package ad.loader;

import com.app.ads.ad.ChainHelper;
import com.app.ads.ad.WeightedAdSite;
import com.app.ads.ad.agent.InterstitialAgent;

import java.util.List;

public class InterstitialChain implements InterstitialLoadable {
    protected ChainHelper helper;
    private boolean shuffled;
    protected final List loaders;
    protected InterstitialLoadable primary;
    /**
     * The loader that last answered isReady with true. The next getInterstitialAd uses it and
     * preloadAd clears it.
     */
    private InterstitialLoadable primaryCached;

    public InterstitialChain(InterstitialLoadable primary, List loaders, boolean shuffled) {
        this.primary = primary;
        this.loaders = loaders;
        this.shuffled = shuffled;
        this.helper = new ChainHelper();
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.primary != null) {
            this.primary.setEnabled(enabled);
        }
        for (WeightedAdSite wrapper : (List<WeightedAdSite>) this.loaders) {
            ((InterstitialLoadable) wrapper.loader).setEnabled(enabled);
        }
    }





    @Override
    public void setReady(boolean ready) {
        if (this.primary != null) {
            this.primary.setReady(ready);
        }
        for (WeightedAdSite wrapper : (List<WeightedAdSite>) this.loaders) {
            ((InterstitialLoadable) wrapper.loader).setReady(ready);
        }
    }

    public InterstitialAgent getInterstitialAd() {
        InterstitialAgent agent = null;
        if (this.primaryCached != null) {
            agent = this.primaryCached.getInterstitialAd();
            // The cache is cleared even when the cached loader returns null, so one isReady answer
            // is used at most once.
            this.primaryCached = null;
        }
        if (agent == null) {
            List loaders = this.helper.order(this.loaders, this.shuffled);
            if (this.primary != null) {
                loaders.add(0, this.primary);
            }
            // The scan stops at the first loader that returns an agent, so loaders after it are
            // not asked.
            for (InterstitialLoadable loader : (List<InterstitialLoadable>) loaders) {
                agent = loader.getInterstitialAd();
                if (agent != null) {
                    break;
                }
            }
        }
        return agent;
    }





    public boolean isReady() {
        if (this.primaryCached != null && this.primaryCached.isReady()) {
            return true;
        }
        // A cached loader that is no longer ready is dropped before the full rescan.
        this.primaryCached = null;
        List loaders = this.helper.order(this.loaders, this.shuffled);
        if (this.primary != null) {
            loaders.add(0, this.primary);
        }
        for (InterstitialLoadable loader : (List<InterstitialLoadable>) loaders) {
            if (loader.isReady()) {
                this.primaryCached = loader;
                return true;
            }
        }
        return false;
    }

    @Override
    public void preloadAd() {
        this.primaryCached = null;
        for (WeightedAdSite wrapper : (List<WeightedAdSite>) this.loaders) {
            ((InterstitialLoadable) wrapper.loader).preloadAd();
        }
    }
}
