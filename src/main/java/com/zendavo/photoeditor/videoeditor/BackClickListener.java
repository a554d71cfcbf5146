/*
 * Click handler that closes the video cut screen by finishing its VideoCutActivity, with no
 * confirmation or saving.
 */
package com.zendavo.photoeditor.videoeditor;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VideoCutActivity activity;

    BackClickListener(VideoCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
