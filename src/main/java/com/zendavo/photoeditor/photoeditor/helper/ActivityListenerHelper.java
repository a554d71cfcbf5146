package com.zendavo.photoeditor.photoeditor.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zendavo.photoeditor.photoeditor.listener.ProgressListener;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the content view
 * shrinks by more than a fifth of its height the keyboard is taken as shown, when it grows back as
 * dismissed.
 */
public class ActivityListenerHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View contentView;
    private final ProgressListener listener;
    private final Rect visibleFrame = new Rect();
    private boolean keyboardShown;

    private ActivityListenerHelper(View contentView, ProgressListener listener) {
        this.contentView = contentView;
        this.listener = listener;
    }

    public static ActivityListenerHelper register(Activity activity, ProgressListener listener) {
        View content = activity.findViewById(android.R.id.content);
        ActivityListenerHelper helper = new ActivityListenerHelper(content, listener);
        content.getViewTreeObserver().addOnGlobalLayoutListener(helper);
        return helper;
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int height = contentView.getRootView().getHeight();
        int covered = height - visibleFrame.bottom;
        boolean shown = covered > height / 5;
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            listener.onReset(covered);
        } else {
            listener.onDismissed(covered);
        }
    }
}
