/*
 * Click listener that turns a view click into a back press on the activity held by the given
 * RightFragment.
 */
package com.android.sourceforge.camera.fragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final RightFragment fragment;

    BackButtonListener(RightFragment rightFragment) {
        this.fragment = rightFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.onBackPressed();
    }
}
