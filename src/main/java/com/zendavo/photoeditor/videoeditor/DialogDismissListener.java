package com.zendavo.photoeditor.videoeditor;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final VideoCutter owner;

    DialogDismissListener(VideoCutter videoCutter) {
        owner = videoCutter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reporting failure lets ExportCallback close the progress dialog.
        dialog.dismiss();
        ((ExportCallback) owner.callback).onExported(false, null, null);
    }
}
