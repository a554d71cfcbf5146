/*
 * Returns the first rect agent its loaders offer, asking the primary first and then the list that
 * ChainHelper.order builds from the weighted entries and the shuffle flag. It returns null when
 * none gives one. The list is rebuilt on each call. Since RectLoader starts a fresh load when
 * asked, each loader the scan reaches may begin a new load.
 */
package ad.loader;

import com.app.ads.ad.ChainHelper;
import com.app.ads.ad.WeightedAdSite;
import com.app.ads.ad.agent.BannerAgent;

import java.util.List;

public class RectChain implements RectLoadable {
    private ChainHelper helper;
    private final List loaders;
    private boolean shuffled;
    private RectLoadable primary;

    public RectChain(RectLoadable primary, List loaders, boolean shuffled) {
        this.primary = primary;
        this.loaders = loaders;
        this.shuffled = shuffled;
        this.helper = new ChainHelper();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.primary != null) {
            this.primary.setEnabled(enabled);
        }
        for (WeightedAdSite wrapper : (List<WeightedAdSite>) this.loaders) {
            ((RectLoadable) wrapper.loader).setEnabled(enabled);
        }
    }

    @Override
    public BannerAgent getRectAd() {
        List loaders = this.helper.order(this.loaders, this.shuffled);
        if (this.primary != null) {
            loaders.add(0, this.primary);
        }
        for (RectLoadable loader : (List<RectLoadable>) loaders) {
            BannerAgent agent = loader.getRectAd();
            if (agent != null) {
                return agent;
            }
        }
        return null;
    }
}
