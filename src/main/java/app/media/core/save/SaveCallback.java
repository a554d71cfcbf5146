package app.media.core.save;

import android.net.Uri;

/**
 * Told on the UI thread when ImageSaveTask has finished: the saved photo's uri, or null when the
 * save failed.
 */
public interface SaveCallback {
    void onSaved(Uri uri);
}
