/*
 * Rect loaders return a ready banner agent for a rect slot, or null.
 */
package ad.loader;

import com.app.ads.ad.agent.BannerAgent;

public interface RectLoadable extends Loadable {
    BannerAgent getRectAd();
}
