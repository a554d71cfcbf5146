package com.zendavo.photoeditor.videoeditor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.B;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.aa;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;

import java.lang.reflect.Field;

/**
 * A progress dialog for video export. The user cannot cancel it, and it shows itself again after a
 * configuration change.
 */
public class CutProgressDialog extends android.support.v4.app.j {


    protected FragmentActivity hostActivity;
    ProgressBar progressBar;
    TextView progressText;
    private int dialogHeight;
    private DialogInterface.OnDismissListener dismissListener;
    private int dialogWidth;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }
        /**
         * Runs from onStart. It centers the window at the width computed in attachHost and wraps
         * its height.
         */
        private void applyWindowLayout() {
            super.onStart();
            WindowManager.LayoutParams layoutParams = b().getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = this.dialogWidth;
            layoutParams.height = this.dialogHeight;
            layoutParams.horizontalMargin = 0.0f;
            layoutParams.windowAnimations = R.style.dialog_anim_scale_style;
            b().getWindow().setAttributes(layoutParams);
            b().getWindow().setBackgroundDrawable(this.hostActivity.getResources().getDrawable(R.drawable.dialog_background));
            // setCanceledOnTouchOutside(true) also makes a Dialog cancelable, so onStart must
            // apply setCancelable(false) after this.
            b().setCanceledOnTouchOutside(true);
        }

        private void setupDialog(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getActivity();
            this.hostActivity = getActivity();
            b(1, android.R.style.Theme_Holo_Light_Dialog);
            c(true);
            b(true);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setupDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.dialog_cut_progress, container, false);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            progressText = (TextView) v.findViewById(R.id.text);
            return v;
        }

        @Override
        public void onStart() {
            applyWindowLayout();
            b().setCancelable(false);
        }

    private void attachHost(Activity activity) {
        this.hostActivity = (FragmentActivity) activity;
        super.onAttach(activity);
        // -2 is WRAP_CONTENT. The width is set to 0.9 of the screen here, so it is ready before
        // onStart reads it.
        this.dialogHeight = -2;
        this.dialogWidth = ToastUtils.getAdaptiveWidth(activity, 0.9f);
    }

        @Override
        public void onAttach(Activity activity) {
            attachHost(activity);
        }

    public void dismissDialog() {
        super.a();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        reapplyConfiguration(newConfig);
    }

    /**
     * Dismisses and re-adds itself through the host's manager so the window layout is applied
     * again.
     */
    private void reapplyConfiguration(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        super.a();
        a(hostActivity.b(), null);
    }

    @Override
    public void a(B manager, String tag) {
        // Reflection failures are printed and ignored. The transaction below still runs, and its
        // errors are swallowed as well.
        try {
            Field mDismissedField = getClass().getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMeField = getClass().getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            aa ft = manager.a();
            ft.a(this, tag);
            ft.b();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * May be called from a worker thread. Posting to progressText moves the update to the UI
     * thread, and it needs onCreateView to have run first.
     */
    public void updateProgress(int progress) {
        progressText.post(new ProgressUpdater(this, progress));
    }
}
