package com.lb.library.progress;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.lb.library.dialog.BaseDialog;
import com.lb.library.dialog.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

    @Test
    public void showsOnceForAnActivityAndIsDismissedThroughIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set up as the collage screens' ProgressController does.
        ProgressOptions options = new ProgressOptions();
        options.size = 96;
        options.width = options.size * 3;
        options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        options.duration = 800;
        options.focusable = true;
        options.cancelable = false;
        options.dimAmount = 0.35f;

        ProgressDialog.show(activity, options);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());

        // Showing again for the same activity brings back the same dialog rather than a second one.
        ProgressDialog.show(activity, options);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        DialogHelper.dismiss(activity);
        assertFalse(dialog.isShowing());
        // Other tests may leave dialogs of their own activities registered.
        assertFalse(BaseDialog.dialogs.containsValue(dialog));
    }
}
