/*
 * Checks that DialogHelper shows a DialogBuilder as a dialog whose title, message and button views
 * carry the builder's texts and which holds the given content view. The positive button calls its
 * listener and leaves the dialog open; the negative button closes it without reaching the positive
 * listener.
 */
package com.lb.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void showsTitleMessageAndButtonsAndCallsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        // The builder's public fields are set directly and read when showDialog builds the dialog.
        DialogBuilder builder = DialogBuilder.create(activity);
        builder.title = "Rename";
        builder.message = "Enter a new name";
        builder.contentView = new EditText(activity);
        builder.positiveText = "Sure";
        builder.negativeText = "Cancel";
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records the button constant so the test can check which button was passed.
                clicks.add(which);
            }
        };

        DialogHelper.showDialog(activity, builder);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rename", text(dialog, R.id.libs_dialog_title));
        assertEquals("Enter a new name", text(dialog, R.id.libs_dialog_message));
        assertEquals("Sure", text(dialog, R.id.libs_dialog_positive));
        assertEquals("Cancel", text(dialog, R.id.libs_dialog_negative));
        // The content view's parent being shown means it was attached inside the visible dialog.
        assertTrue(((View) builder.contentView.getParent()).isShown());

        // The positive listener decides when the dialog closes (the rename keeps it open on failure).
        dialog.findViewById(R.id.libs_dialog_positive).performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        // Still showing, because closing after a positive click is left to the listener.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.libs_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // The count is unchanged, so the negative click did not reach the positive listener.
        assertEquals(1, clicks.size());
    }

    /**
     * Also asserts the view is visible, so text set on a hidden view fails the test.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = (TextView) dialog.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }
}
