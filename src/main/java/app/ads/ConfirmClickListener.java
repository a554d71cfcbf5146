/*
 * Confirm handler for the exit dialog: it closes the tracked dialog first and then runs the stored
 * callback; the dialog argument is ignored.
 */
package app.ads;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final Runnable callback;

    ConfirmClickListener(ExitAdDialog dialog, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ExitAdDialog.dismissExitAdv();
        this.callback.run();
    }
}
