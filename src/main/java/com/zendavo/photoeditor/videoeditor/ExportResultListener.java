/*
 * Runs when the media scan of the exported file finishes: dismisses any progress dialog, sets the
 * activity result to 4 and finishes the activity, ending the cut screen.
 */
package com.zendavo.photoeditor.videoeditor;

import android.net.Uri;

import com.zendavo.photoeditor.photoeditor.media.ScanCallback;

class ExportResultListener implements ScanCallback {
    final ExportCallback parent;

    ExportResultListener(ExportCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        if (parent.activity.progressDialog != null) {
            parent.activity.progressDialog.dismissDialog();
        }
        parent.activity.setResult(4);
        parent.activity.finish();
    }
}
