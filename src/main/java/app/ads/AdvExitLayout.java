/*
 * A LinearLayout that inflates the exit-ad panel layout into itself and serves as the exit
 * dialog's content.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.cameraforphone11.camerapromax.R;

public class AdvExitLayout extends LinearLayout {

    public AdvExitLayout(Context context) {
        super(context);
        inflate(context, R.layout.adv_show_exit, this);
    }
}
