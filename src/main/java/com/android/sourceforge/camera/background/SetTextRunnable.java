/*
 * Sets a fixed string on a TextView when run, letting text computed elsewhere be posted to the
 * view's thread.
 */
package com.android.sourceforge.camera.background;

import android.widget.TextView;

final class SetTextRunnable implements Runnable {

    final TextView view;
    final String text;

    SetTextRunnable(TextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        this.view.setText(this.text);
    }
}
