/*
 * Runnable that carries a toast's context, duration and text. showToast posts it from off the main
 * thread so that showToastOnUiThread runs where the task executes.
 */
package com.lb.library;

import android.content.Context;

final class ToastTask implements Runnable {
    final Context context;
    final int duration;
    final CharSequence message;

    ToastTask(final Context context_, final int duration_, final CharSequence message_) {
        context = context_;
        duration = duration_;
        message = message_;
    }

    @Override
    public void run() {
        ToastUtils.showToastOnUiThread(context, duration, message);
    }
}
