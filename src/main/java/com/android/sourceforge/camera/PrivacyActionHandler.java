/*
 * Answers the privacy prompt's callbacks for MainActivity: exitApp ends the activity through
 * AndroidUtil.end, and openPrivacyPolicy runs AdHelper.initAds with the activity.
 */
package com.android.sourceforge.camera;

import com.android.sourceforge.camera.background.AdHelper;
import com.lb.library.AndroidUtil;
import com.zendavo.privacy.PrivacyCallback;

class PrivacyActionHandler implements PrivacyCallback {

    final MainActivity activity;

    PrivacyActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void exitApp() {
        AndroidUtil.end(activity);
    }

    @Override
    public void openPrivacyPolicy() {
        AdHelper.initAds(activity);
    }
}
