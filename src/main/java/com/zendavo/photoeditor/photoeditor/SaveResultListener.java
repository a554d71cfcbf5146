/*
 * Receives the ImageSaveTask result and always hides the progress indicator. A non-null URI marks
 * the editor saved, ends the history session and opens PhotoDetailActivity with request code 1 for
 * the editor's onActivityResult. A null URI changes nothing else.
 */
package com.zendavo.photoeditor.photoeditor;

import android.content.Intent;
import android.net.Uri;

import app.media.core.save.SaveCallback;

class SaveResultListener implements SaveCallback
{
    final PhotoEditorActivity activity;

    SaveResultListener(PhotoEditorActivity a)
    {
        this.activity = a;
    }

    @Override
    public void onSaved(Uri uri)
    {
        activity.setProgressVisible(false);
        if (uri != null)
        {
            activity.isSaved = true;
            EditHistory.getInstance().reset();
            Intent intent = new Intent(activity, PhotoDetailActivity.class);
            intent.setData(uri);
            activity.startActivityForResult(intent, 1);
        }
    }
}
