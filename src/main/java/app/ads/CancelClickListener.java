/*
 * Closes the tracked exit dialog without running any callback; the dialog argument is ignored.
 */
package app.ads;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    CancelClickListener(ExitAdDialog dialog) {
    }

    @Override
    public void onClick(View v) {
        ExitAdDialog.dismissExitAdv();
    }
}
