/*
 * Receives the outcome and progress of an export. On success it shows a toast with the final path
 * and starts a MediaScanner whose ExportResultListener closes the screen; on failure it only
 * dismisses the progress dialog. Progress reaches the dialog only while the dialog exists and is
 * visible.
 */
package com.zendavo.photoeditor.videoeditor;

import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.media.MediaScanner;

class ExportCallback implements ExportListener {
    final VideoCutActivity activity;

    ExportCallback(VideoCutActivity activity) {
        this.activity = activity;
    }

    public void onExported(boolean succeed, String outputPath, String finallyPath) {
        if (succeed) {
            ToastUtils.showToast(activity, 0,finallyPath );
            new MediaScanner(activity.getApplicationContext(), finallyPath, "video/*", new ExportResultListener(this));
        } else if (activity.progressDialog != null) {
            activity.progressDialog.dismissDialog();
        }
    }

    public void updateProgress(int progress) {
        if (activity.progressDialog != null && activity.progressDialog.isVisible()) {
            activity.progressDialog.updateProgress(progress);
        }
    }
}
