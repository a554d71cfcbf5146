package com.zendavo.photoeditor.videoeditor;

import android.content.DialogInterface;
import android.os.Looper;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final VideoCutter owner;

    DialogDismissListener(VideoCutter videoCutter) {
        owner = videoCutter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reporting failure lets ExportCallback close the progress dialog.
        dialog.dismiss();
        // Ends the Looper.loop() that VideoCutter started on the worker, so the cut returns.
        Looper.myLooper().quit();
        ((ExportCallback) owner.callback).onExported(false, null, null);
    }
}
