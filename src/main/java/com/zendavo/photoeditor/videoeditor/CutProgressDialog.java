/*
 * Shows a modal progress popup for video cutting, with a bar and a percentage label.
 * updateProgress refreshes them from any thread by posting a ProgressUpdater to the label. Each
 * overridden lifecycle method delegates to a private helper, which first calls the superclass
 * version and then sizes and styles the window. The instance is retained across configuration
 * changes; on a change it dismisses itself and re-adds itself to the host's fragment manager. show
 * is overridden to add the fragment with a commit that tolerates state loss, so it can be called
 * after the host has saved its state.
 */
package com.zendavo.photoeditor.videoeditor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public class CutProgressDialog extends DialogFragment {


    /**
     * Set in both onCreate and onAttach; it supplies resources and the fragment manager used when
     * re-showing on a configuration change.
     */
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
         * Runs the superclass onStart so the dialog window exists. It then centers the window at
         * the width and height fixed in onAttach, with the scale animation and the background
         * drawable.
         */
        private void applyWindowLayout() {
            super.onStart();
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = this.dialogWidth;
            layoutParams.height = this.dialogHeight;
            layoutParams.horizontalMargin = 0.0f;
            layoutParams.windowAnimations = R.style.dialog_anim_scale_style;
            getDialog().getWindow().setAttributes(layoutParams);
            getDialog().getWindow().setBackgroundDrawable(this.hostActivity.getResources().getDrawable(R.drawable.dialog_background));
            getDialog().setCanceledOnTouchOutside(true);
        }

        private void setupDialog(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getActivity();
            this.hostActivity = getActivity();
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
            // Keeps this fragment object across activity recreation; hostActivity is refreshed
            // when onAttach runs again.
            setRetainInstance(true);
            setShowsDialog(true);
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
            // Applied after the layout helper, so this is the last cancel setting the dialog
            // receives.
            getDialog().setCancelable(false);
        }

    private void attachHost(Activity activity) {
        this.hostActivity = (FragmentActivity) activity;
        super.onAttach(activity);
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content; the
        // width comes from the adaptive helper with factor 0.9.
        this.dialogHeight = -2;
        this.dialogWidth = ToastUtils.getAdaptiveWidth(activity, 0.9f);
    }

        @Override
        public void onAttach(Activity activity) {
            attachHost(activity);
        }

    public void dismissDialog() {
        super.dismiss();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        reapplyConfiguration(newConfig);
    }

    /**
     * Dismisses and shows again so the window is rebuilt and resized for the new configuration;
     * the fragment is added with a null tag.
     */
    private void reapplyConfiguration(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        super.dismiss();
        show(hostActivity.getSupportFragmentManager(), null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets the DialogFragment bookkeeping flags by name through reflection. If a field
            // lookup fails, the exception is printed and the transaction below still runs.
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
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets showing proceed even after the host saved its instance
            // state, where commit would throw.
            ft.commitAllowingStateLoss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Safe to call from a worker thread, because posting to the label runs the update on the UI
     * thread. onCreateView must already have run, or progressText is null.
     */
    public void updateProgress(int progress) {
        progressText.post(new ProgressUpdater(this, progress));
    }
}
