package com.zendavo.appwall;

import android.view.View;

/**
 * Opens the gift held in the clicked view's tag.
 */
class GiftOpenClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        GiftManager.getInstance().openGift((GiftEntity) v.getTag());
    }
}
