/*
 * Loads the media list off the main thread through MediaUtils. Back on the main thread, it fills
 * the fragment's adapter and passes the first item to MainActivity as the gallery thumbnail. The
 * context is held only weakly, so a pending task does not keep the activity alive.
 */
package com.android.sourceforge.camera.background;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.android.sourceforge.camera.MainActivity;
import com.android.sourceforge.camera.fragment.RightFragment;
import com.android.sourceforge.camera.model.MediaItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoadMediaTask extends AsyncTask<Void, Integer, ArrayList<MediaItem>> {
    private WeakReference<Context> contextRef;
    private RightFragment fragment;

    public LoadMediaTask(RightFragment fragment, Context context) {
        this.fragment = fragment;
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected ArrayList<MediaItem> doInBackground(Void... params) {
        // 加载所有媒体文件
        return MediaUtils.loadMediaList(contextRef.get());
    }

    @Override
    protected void onPostExecute(ArrayList<MediaItem> mediaList) {
        // The context must be a MainActivity because it is cast to one below. If it was collected,
        // is finishing or is destroyed, the result is dropped.
        Activity activity = (Activity) contextRef.get();
        if(activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        MediaItem thumbnail = null;

        // A null or empty list leaves the adapter's items as they were and passes a null
        // thumbnail.
        if(mediaList != null && !mediaList.isEmpty()) {
            // 设置媒体列表
            if(fragment != null && fragment.adapter != null) {
                fragment.adapter.setItems(mediaList);
            }
            thumbnail = mediaList.get(0);
        }

        ((MainActivity)activity).updateGalleryThumb(thumbnail);
    }
}
