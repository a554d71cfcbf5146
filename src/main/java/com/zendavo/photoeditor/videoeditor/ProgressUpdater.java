/*
 * Carries one progress value to the UI thread and writes it to the dialog's label and bar; for
 * example, 42 becomes "42%".
 */
package com.zendavo.photoeditor.videoeditor;

class ProgressUpdater implements Runnable {

    final CutProgressDialog dialog;
    final int progress;

    ProgressUpdater(CutProgressDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.dialog.progressText.setText(String.valueOf(this.progress + "%"));
        this.dialog.progressBar.setProgress(this.progress);
    }
}
