/*
 * Banner loaders place an ad into a given container and report the result through the callback.
 */
package ad.loader;

import android.view.ViewGroup;

import com.app.ads.ad.GiftCallback;

public interface BannerLoadable extends Loadable {
    void load(ViewGroup container, GiftCallback callback);
}
