package com.lb.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A dialog whose content a subclass builds in createContentView and whose window follows a
 * DialogParams. While open it is registered in dialogs under params.getKey(activity), so it can be
 * found again and closed by activity (DialogHelper.dismiss).
 */
public abstract class BaseDialog extends Dialog {
    /**
     * Open dialogs by key; a dialog is added when built for an activity and removed on dismiss.
     */
    public static final Map<Object, BaseDialog> dialogs = new HashMap<>();

    private Object key;

    public BaseDialog(Context context, DialogParams params) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context, params));

        Window window = getWindow();
        // The content draws its own background; the window adds no frame or inset of its own.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = params.width;
        attributes.height = params.height;
        if (params.dimBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            attributes.dimAmount = params.dimAmount;
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(attributes);
        setCancelable(params.cancelable);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
            key = params.getKey((Activity) context);
            dialogs.put(key, this);
        }
    }

    /**
     * Builds the view shown in the dialog. Called from the constructor, before subclass fields
     * are set.
     */
    protected abstract View createContentView(Context context, DialogParams params);

    @Override
    public void dismiss() {
        super.dismiss();
        if (key != null && dialogs.get(key) == this) {
            dialogs.remove(key);
        }
    }
}
