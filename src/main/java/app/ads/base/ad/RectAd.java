package app.ads.base.ad;

import android.view.View;

/**
 * An ad that can be placed in a dialog as a view (the exit and rate dialogs).
 */
public interface RectAd {
    View getView();
}
