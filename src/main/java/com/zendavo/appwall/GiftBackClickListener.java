package com.zendavo.appwall;

import android.view.View;

/**
 * The back button of the gift wall.
 */
class GiftBackClickListener implements View.OnClickListener {
    final GiftActivity activity;

    GiftBackClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
