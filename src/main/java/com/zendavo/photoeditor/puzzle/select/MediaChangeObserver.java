/*
 * Debounces media-store change notifications. Each change cancels any pending
 * activity.scanCallback and reposts it 2000 ms later through MainThreadExecutor, so a burst of
 * changes leads to a single run two seconds after the last one.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.database.ContentObserver;
import android.os.Handler;

import com.lb.library.MainThreadExecutor;

class MediaChangeObserver extends ContentObserver {

    final PuzzleSelectActivity activity;

    MediaChangeObserver(PuzzleSelectActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        MainThreadExecutor.getInstance().removeCallbacks(activity.scanCallback);
        MainThreadExecutor.getInstance().postDelayed(activity.scanCallback, 2000);
    }
}
