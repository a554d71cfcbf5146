/*
 * Watches media content for changes and triggers gallery reloads. Each change notification
 * carrying a URI hands a MediaChangeTask to the shared background executor. That task compares the
 * media count with lastCount and posts to the handler. The RefreshHandler then sets scanPending
 * and starts the load.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.android.sourceforge.camera.background.executor.BackgroundExecutor;

public class MediaObserver extends ContentObserver {

    final Activity activity;
    Handler handler;
    /**
     * Baseline count, written by CountUpdater at construction and by each MediaChangeTask.
     */
    int lastCount;
    /**
     * Starts true, is cleared by MediaChangeTask when it schedules a short-delay reload, and is
     * set again by RefreshHandler.
     */
    boolean scanPending;

    /**
     * Counts rows matching the StorageDirs selection; a null cursor or any exception yields 0, and
     * the cursor is always closed.
     */
    final int countMediaFiles() {
        Cursor query = null;
        int count = 0;
        try {
            ContentResolver contentResolver = activity.getContentResolver();
            query = contentResolver.query(MediaStore.Files.getContentUri("external"), null,
                    StorageDirs.mediaSelection, StorageDirs.mediaSelectionArgs, null);
            if (query != null) {
                count = query.getCount();
            }
        } catch (Exception ex) {
            return 0;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return count;
    }

    /**
     * The single-argument variant does nothing; only notifications delivered with a URI lead to
     * work.
     */
    @Override
    public void onChange(boolean selfChange) {
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        BackgroundExecutor.execute(new MediaChangeTask(this, uri));
    }

    public MediaObserver(Activity activity) {
        super(null);
        // The handler is bound to the looper of the thread that constructs this observer.
        this.handler = new RefreshHandler(this);
        this.scanPending = true;
        this.activity = activity;
        BackgroundExecutor.execute(new CountUpdater(this));
    }
}
