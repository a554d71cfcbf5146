package com.lb.library.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.cameraforphone11.camerapromax.R;

/**
 * What a message dialog shows (title, message, an optional view, up to two buttons) and how it
 * looks. Shown with DialogHelper.showDialog. A null text leaves its part out.
 */
public class DialogBuilder extends DialogParams {
    public String title;
    public String message;
    /**
     * Placed below the message, e.g. an EditText.
     */
    public View contentView;
    public String positiveText;
    public String negativeText;
    /**
     * Told when the positive button is pressed; the dialog stays open until the listener
     * dismisses it. Without a listener the button just closes the dialog.
     */
    public DialogInterface.OnClickListener positiveListener;
    /**
     * Told after the negative button closed the dialog.
     */
    public DialogInterface.OnClickListener negativeListener;
    public Drawable positiveButtonBackground;
    public Drawable negativeButtonBackground;
    /**
     * The dialog spans the screen width (less a margin) instead of wrapping its content.
     */
    public boolean fullWidth;
    public int titleTextColor;
    public int buttonTextColor;
    /**
     * Colour of the lines above and between the buttons.
     */
    public int dividerColor;
    /**
     * Colour laid over the screen behind the dialog; its alpha is how much the screen darkens.
     */
    public int maskColor;

    /**
     * A builder with the default look: white rounded panel, dark text, light dividers.
     */
    public static DialogBuilder create(Context context) {
        DialogBuilder builder = new DialogBuilder();
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(context.getResources().getColor(R.color.libs_dialog_background));
        panel.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        builder.background = panel;
        builder.titleTextColor = context.getResources().getColor(R.color.libs_dialog_text);
        builder.buttonTextColor = builder.titleTextColor;
        builder.dividerColor = context.getResources().getColor(R.color.libs_dialog_divider);
        builder.maskColor = context.getResources().getColor(R.color.libs_dialog_mask);
        return builder;
    }
}
