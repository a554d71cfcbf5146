/*
 * Builds message dialogs from a DialogBuilder and closes the dialogs registered for an activity.
 * createDialog first turns the builder's fullWidth and maskColor into the DialogParams window
 * settings (width, dimBackground, dimAmount). It then constructs a MessageDialog, whose BaseDialog
 * constructor calls createContentView to inflate R.layout.libs_dialog and fill it from the
 * builder. showDialog adds a finishing check and shows the result, while dismiss walks the shared
 * BaseDialog.dialogs registry.
 */
package com.lb.library.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;

/**
 * Shows DialogBuilder dialogs and closes the dialogs of an activity.
 */
public class DialogHelper {

    /**
     * Builds and shows the dialog described by builder; nothing is shown for a finishing activity.
     */
    public static BaseDialog showDialog(Activity activity, DialogBuilder builder) {
        // No dialog is built for a finishing activity, so callers get null here and must check for
        // it.
        if (activity.isFinishing()) {
            return null;
        }
        BaseDialog dialog = createDialog(activity, builder);
        dialog.show();
        return dialog;
    }

    /**
     * Builds, without showing, the dialog described by builder.
     */
    public static BaseDialog createDialog(Context context, DialogBuilder builder) {
        // These writes go into the builder itself, so a builder used again keeps the widened width
        // and dim settings.
        if (builder.fullWidth) {
            builder.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Only the alpha of the mask feeds the window dim. For example, a mask of 0x80000000 has
        // alpha 128, giving dimAmount 128/255, about 0.5. A mask of 0 leaves dimBackground as the
        // builder already had it.
        if (builder.maskColor != 0) {
            builder.dimBackground = true;
            builder.dimAmount = Color.alpha(builder.maskColor) / 255f;
        }
        return new MessageDialog(context, builder);
    }

    /**
     * Closes every BaseDialog registered for the activity (progress dialogs among them).
     */
    public static void dismiss(Activity activity) {
        // Iterates a copy because each dismiss removes its dialog from BaseDialog.dialogs, and
        // changing the live map during the loop would throw ConcurrentModificationException.
        for (BaseDialog dialog : new ArrayList<>(BaseDialog.dialogs.values())) {
            // Dialogs built with a non-activity context never enter the map, so this only matches
            // dialogs created for an activity.
            if (dialog.getOwnerActivity() == activity) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The dialog of a DialogBuilder, laid out by R.layout.libs_dialog.
     */
    private static class MessageDialog extends BaseDialog {

        MessageDialog(Context context, DialogBuilder builder) {
            super(context, builder);
        }

        @Override
        protected View createContentView(Context context, DialogParams params) {
            // This runs from inside the BaseDialog constructor, before MessageDialog's own
            // constructor body. Everything it needs comes from the builder passed in, not from
            // fields of this class.
            final DialogBuilder builder = (DialogBuilder) params;
            View root = LayoutInflater.from(context).inflate(R.layout.libs_dialog, null);
            View panel = root.findViewById(R.id.libs_dialog_panel);
            panel.setBackgroundDrawable(builder.background);

            TextView title = (TextView) root.findViewById(R.id.libs_dialog_title);
            showText(title, builder.title);
            title.setTextColor(builder.titleTextColor);
            showText((TextView) root.findViewById(R.id.libs_dialog_message), builder.message);

            FrameLayout content = (FrameLayout) root.findViewById(R.id.libs_dialog_content);
            if (builder.contentView != null) {
                // A view can have only one parent. Without detaching it first, reusing a builder
                // whose contentView still sits in an earlier dialog would make addView throw
                // IllegalStateException.
                if (builder.contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
                }
                content.addView(builder.contentView);
            } else {
                content.setVisibility(View.GONE);
            }

            root.findViewById(R.id.libs_dialog_divider).setBackgroundColor(builder.dividerColor);
            View buttonDivider = root.findViewById(R.id.libs_dialog_button_divider);
            buttonDivider.setBackgroundColor(builder.dividerColor);

            TextView positive = (TextView) root.findViewById(R.id.libs_dialog_positive);
            showText(positive, builder.positiveText);
            positive.setTextColor(builder.buttonTextColor);
            positive.setBackgroundDrawable(builder.positiveButtonBackground);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(MessageDialog.this, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dismiss();
                    }
                }
            });

            TextView negative = (TextView) root.findViewById(R.id.libs_dialog_negative);
            showText(negative, builder.negativeText);
            negative.setTextColor(builder.buttonTextColor);
            negative.setBackgroundDrawable(builder.negativeButtonBackground);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed and unregistered before the listener runs, so the
                    // listener may open another dialog without this one still being in the
                    // registry.
                    dismiss();
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(MessageDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            // The line between the buttons only when both are there; no button row at all
            // without buttons.
            if (builder.positiveText == null || builder.negativeText == null) {
                buttonDivider.setVisibility(View.GONE);
            }
            if (builder.positiveText == null && builder.negativeText == null) {
                ((View) positive.getParent()).setVisibility(View.GONE);
                root.findViewById(R.id.libs_dialog_divider).setVisibility(View.GONE);
            }
            return root;
        }

        /**
         * Only null hides the view; an empty string still shows it, just with no text. A hidden
         * view is never made visible again, since each dialog inflates a fresh layout.
         */
        private static void showText(TextView view, String text) {
            if (text == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }
    }
}
