/*
 * Listener for one BannerChain attempt, built around the caller's listener. A failure while
 * loaders remain starts the next loader instead of being reported, and other callbacks are left to
 * GiftCallback.
 */
package ad.loader;

import android.view.ViewGroup;

import com.app.ads.ad.GiftCallback;

import java.util.List;

class BannerChainListener extends GiftCallback {
        final BannerChain chain;
        final List loaders;
        final GiftCallback agent;
        final ViewGroup container;

        BannerChainListener(BannerChain chain, GiftCallback listener, List loaders, ViewGroup container, GiftCallback agent) {
            super(listener);
            this.chain = chain;
            this.loaders = loaders;
            this.container = container;
            this.agent = agent;
        }

        @Override
        public void onFailed(String msg) {
            // Only once loaders is empty is the failure forwarded, and it is the last
            // callback.
            if (this.loaders.isEmpty()) {
                super.onFailed(msg);
                return;
            }
            // The same list is handed on, so each retry removes one more loader, and the chain
            // stops after at most the list's original size of attempts.
            this.chain.loadNext(this.loaders, this.container, this.agent);
        }
}
