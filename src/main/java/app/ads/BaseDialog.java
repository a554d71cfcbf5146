/*
 * A Dialog subclass that implements OnDismissListener; reset and onDismiss have empty bodies, so
 * subclasses supply any behavior.
 */
package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;

public class BaseDialog extends Dialog implements
		DialogInterface.OnDismissListener {

	protected BaseDialog() {
        super(null);
    }

    public static void reset() {
    	
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
