/*
 * An EditTextPreference whose click opens a rename-style dialog through DialogBuilder and
 * DialogHelper instead of the default edit dialog. The field is prefilled with the string stored
 * for this key and selected on focus, and the soft keyboard is requested. The confirm button gets
 * a MyEditTextClickListener holding this preference and the field.
 */
package com.android.sourceforge.camera.myview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.android.sourceforge.camera.background.MediaUtils;
import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.lb.library.dialog.DialogBuilder;

public class MyEditTextPreference extends EditTextPreference {
    private FragmentActivity activity;

    public MyEditTextPreference(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyEditTextPreference(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditTextPreference(Context context) {
        super(context, null);
    }

    /**
     * Must be called before a click, because the dialog needs the activity to show.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onClick() {
        // Without an activity a click does nothing, since the superclass onClick is never called.
        if (activity != null) {
            DialogBuilder builder = MediaUtils.createDialogBuilder(getContext());
            builder.contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rename_new, null);
            builder.title = getContext().getString(R.string.main_rename);
            builder.negativeText = getContext().getString(android.R.string.cancel);
            builder.positiveText = getContext().getString(R.string.txt_sure);
            EditText editText = (EditText) builder.contentView.findViewById(R.id.rename_dialog_edit);
            editText.setHint("");
            // A missing value shows as an empty field.
            editText.setText(getSharedPreferences().getString(getKey(), ""));
            editText.setSelectAllOnFocus(true);
            ToastUtils.showSoftInput(editText, getContext());
            builder.positiveListener = new MyEditTextClickListener(this, editText);
            com.lb.library.dialog.DialogHelper.showDialog(activity, builder);
        }
    }
}
