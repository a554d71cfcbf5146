/*
 * Tries banner loaders one after another in the same container until one does not report failure.
 * load builds the attempt list with ChainHelper.order over the weighted entries, puts the primary
 * loader in front, and hands the list to loadNext. Each attempt gets a BannerChainListener that
 * calls loadNext again on failure with the same list. setEnabled passes the flag to the primary
 * and to every wrapped loader.
 */
package ad.loader;

import android.view.ViewGroup;

import com.app.ads.ad.ChainHelper;
import com.app.ads.ad.GiftCallback;
import com.app.ads.ad.WeightedAdSite;

import java.util.List;

public class BannerChain implements BannerLoadable {
    private boolean shuffled;
    private BannerLoadable primary;
    /**
     * The list is consumed as it goes: each call removes the first loader, and the listener shares
     * the same list object. An empty list does nothing, so no callback fires from here.
     */
    final void loadNext(List loaders, ViewGroup container, GiftCallback listener) {
        if (!loaders.isEmpty()) {
            ((BannerLoadable) loaders.remove(0)).load(container, new BannerChainListener(this, listener, loaders, container, listener));
        }
    }
    private ChainHelper helper;
    private final List loaders;

    public BannerChain(BannerLoadable primary, List loaders, boolean shuffled) {
        this.primary = primary;
        this.loaders = loaders;
        this.shuffled = shuffled;
        this.helper = new ChainHelper();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void load(ViewGroup container, GiftCallback listener) {
        List loaders = this.helper.order(this.loaders, this.shuffled);
        if (this.primary != null) {
            loaders.add(0, this.primary);
        }
        loadNext(loaders, container, listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.primary != null) {
            this.primary.setEnabled(enabled);
        }
        for (WeightedAdSite wrapper : (List<WeightedAdSite>) this.loaders) {
            ((BannerLoadable) wrapper.loader).setEnabled(enabled);
        }
    }
}
