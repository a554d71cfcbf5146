/*
 * Handles every reload message from MediaChangeTask the same way. It marks that a scan has
 * happened, then runs LoadMediaTask for the RightFragment that MainActivity holds at index 2.
 */
package com.android.sourceforge.camera.background;

import android.os.Handler;
import android.os.Message;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.fragment.RightFragment;

import java.util.concurrent.Executors;

class RefreshHandler extends Handler {

    final MediaObserver owner;

    RefreshHandler(MediaObserver owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Setting scanPending makes the next unchanged-count notification schedule its reload
        // after 10 ms rather than 200 ms.
        owner.scanPending = true;
        // This cast requires the observer's activity to be a MainActivity whose fragment at index
        // 2 is a RightFragment.
        LoadMediaTask task = new LoadMediaTask((RightFragment) ((MainActivity) owner.activity)
                .getFragment(2), owner.activity);
        task.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }
}
