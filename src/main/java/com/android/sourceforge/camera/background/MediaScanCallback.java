/*
 * Completion handler for a media scan started for StorageDirs. It can set the scanned entry's
 * DATE_TAKEN to the current time, then reports the uri to the owner. When the activity was
 * launched for video capture, it returns the uri as the result and ends the activity. The latch is
 * counted down last, so a thread awaiting it resumes only after all of this.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.lb.library.AndroidUtil;

import java.util.concurrent.CountDownLatch;

class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    final StorageDirs owner;

    final boolean setDateTaken;

    final boolean setDateTakenAlt;

    final boolean notifyOwner;

    final CountDownLatch latch;

    MediaScanCallback(StorageDirs owner, boolean setDateTaken, boolean setDateTakenAlt, boolean notifyOwner, CountDownLatch latch) {
        this.owner = owner;
        this.setDateTaken = setDateTaken;
        this.setDateTakenAlt = setDateTakenAlt;
        this.notifyOwner = notifyOwner;
        this.latch = latch;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Either flag writes the same DATE_TAKEN column with the current time through the
        // activity's content resolver.
        if(setDateTaken || setDateTakenAlt) {
            ContentValues values = new ContentValues();
            if(setDateTaken) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            }
            if(setDateTakenAlt) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            }
            owner.activity.getContentResolver().update(uri, values, null, null);
        }

        // notifyMediaAdded runs only when requested, while onMediaAdded runs on every completion.
        if(notifyOwner) {
            StorageDirs.notifyMediaAdded(owner, uri);
        }
        owner.onMediaAdded(uri, setDateTaken, setDateTakenAlt);

        if(MediaStore.ACTION_VIDEO_CAPTURE.equals(owner.activity.getIntent().getAction())) {
            final Intent intent = new Intent();
            intent.setData(uri);
            owner.activity.setResult(Activity.RESULT_OK, intent);
            AndroidUtil.end(owner.activity);
        }

        // Releases whichever thread is blocked on this latch waiting for the scan result.
        latch.countDown();
    }

}
