/*
 * Shows the current edit-history bitmap in a CropImageView and lets the user pick free or
 * fixed-ratio cropping, rotate by 90 degrees and flip before confirming. Every button goes through
 * onClick; the ratio buttons go through selectRatio, which moves the one highlighted button and
 * sets the view's ratio mode. OK calls startCrop, and the view reports back through
 * onCropComplete, which applies any bitmap to the activity and leaves the screen. Cancel leaves
 * without applying anything.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.crop.CropImageView;
import com.zendavo.photoeditor.crop.CropListener;
import com.zendavo.photoeditor.crop.CropResult;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;

public class CropFragment extends Fragment implements
        OnClickListener, CropListener, OnTouchListener {

    private CropImageView cropView;
    private PhotoEditorActivity activity;
    private @ColorInt int selectedColor;
    /**
     * Starts as the free-crop button and is moved by selectRatio.
     */
    private LinearLayout selectedButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_crop, null);
        // The root's onTouch returns true, so touches do not reach views underneath the fragment.
        contentView.setOnTouchListener(this);

        LinearLayout btn_panel = contentView.findViewById(R.id.image_button_layouts);
        int btn_count = btn_panel.getChildCount();
        // Centres the button row only when all buttons fit on screen. For example, 6 buttons at
        // 160 px each take 960 px, which is less than 1080 px, so the row is centred; otherwise
        // the layout's own gravity is kept.
        if (activity.getResources().getDimensionPixelSize(R.dimen.image_button_w) * btn_count
                < ToastUtils.getScreenWidth(activity)
                ) {
            ((FrameLayout.LayoutParams) btn_panel.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        }

        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();

        cropView = contentView.findViewById(R.id.crop_image_view);
        cropView.setCropListener(this);
        cropView.setBitmap(bitmap);

        selectedColor = activity.getResources().getColor(R.color.this_blue);

        // The free button is set up here instead of through setupButton, because its label is a
        // string resource and setupButton takes a String.
        LinearLayout crop_free = contentView.findViewById(R.id.btn_crop_free);
        crop_free.setOnClickListener(this);
        selectedButton = crop_free;

        AppCompatImageView image = crop_free.findViewById(R.id.btn_icon);
        image.setImageResource(R.drawable.vector_main_crop);

        TextView textView = crop_free.findViewById(R.id.btn_name);
        textView.setText(R.string.photoeditor_crop_free);
        setButtonSelected(selectedButton, true);

        LinearLayout crop_1_1 = contentView.findViewById(R.id.btn_crop_1_1);
        crop_1_1.setOnClickListener(this);
        setupButton(crop_1_1, R.drawable.vector_crop_1_1, "1:1");

        LinearLayout crop_4_3 = contentView.findViewById(R.id.btn_crop_4_3);
        crop_4_3.setOnClickListener(this);
        setupButton(crop_4_3, R.drawable.vector_crop_4_3, "4:3");

        LinearLayout crop_3_4 = contentView.findViewById(R.id.btn_crop_3_4);
        crop_3_4.setOnClickListener(this);
        setupButton(crop_3_4, R.drawable.vector_crop_3_4, "3:4");

        LinearLayout crop_16_9 = contentView.findViewById(R.id.btn_crop_16_9);
        crop_16_9.setOnClickListener(this);
        setupButton(crop_16_9, R.drawable.vector_crop_16_9, "16:9");

        LinearLayout crop_9_16 = contentView.findViewById(R.id.btn_crop_9_16);
        crop_9_16.setOnClickListener(this);
        setupButton(crop_9_16, R.drawable.vector_crop_9_16, "9:16");

        View cancel_btn = contentView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        View ok_btn = contentView.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
        View rotate_btn = contentView.findViewById(R.id.r_rotate_btn);
        rotate_btn.setOnClickListener(this);
        View v_flip_btn = contentView.findViewById(R.id.v_flip_btn);
        v_flip_btn.setOnClickListener(this);
        View h_flip_btn = contentView.findViewById(R.id.h_flip_btn);
        h_flip_btn.setOnClickListener(this);

        return contentView;
    }

    /**
     * Sets a button's icon and literal label text, for example "16:9".
     */
    private void setupButton(LinearLayout layout, @DrawableRes int id, String text) {
        AppCompatImageView image = layout.findViewById(R.id.btn_icon);
        image.setImageResource(id);

        TextView textView = layout.findViewById(R.id.btn_name);
        textView.setText(text);
    }

    /**
     * Expects child 0 to be the icon and child 1 the label; setSelected here is also what
     * selectRatio checks.
     */
    private void setButtonSelected(LinearLayout layout, boolean selected) {
        AppCompatImageView image = (AppCompatImageView) layout.getChildAt(0);
        int color = selected ? selectedColor : Color.WHITE;
        image.setColorFilter(color);

        TextView text = (TextView) layout.getChildAt(1);
        text.setTextColor(color);

        layout.setSelected(selected);
    }

    /**
     * Clicks on the already selected button are ignored. size is read only when fixed is true, so
     * the free button's 0, 0 are never used.
     */
    public void selectRatio(final View v, boolean fixed, int... size) {

        if (!v.isSelected()) {
            setButtonSelected(selectedButton, false);
            selectedButton = (LinearLayout) v;
            cropView.setFixedAspectRatio(fixed);

            if (fixed) {
                // For example, the 16:9 button calls setAspectRatio(16, 9).
                cropView.setAspectRatio(size[0], size[1]);
            }
            setButtonSelected(selectedButton, true);
        }
    }

    @Override
    public void onCropComplete(CropImageView view, CropResult result) {
        // A null bitmap applies nothing, but the editor is still closed.
        if (result.getBitmap() != null) {
            activity.applyBitmap(result.getBitmap());
        }
        activity.onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.cancel_btn) {
            activity.onBackPressed();
        } else if (id == R.id.ok_btn) {
            // The crop result arrives later through onCropComplete.
            cropView.startCrop();
        } else if (id == R.id.btn_crop_free) {
            selectRatio(v, false, 0, 0);
        } else if (id == R.id.btn_crop_1_1) {
            selectRatio(v, true, 1, 1);
        } else if (id == R.id.btn_crop_4_3) {
            selectRatio(v, true, 4, 3);
        } else if (id == R.id.btn_crop_16_9) {
            selectRatio(v, true, 16, 9);
        } else if (id == R.id.btn_crop_9_16) {
            selectRatio(v, true, 9, 16);
        } else if (id == R.id.btn_crop_3_4) {
            selectRatio(v, true, 3, 4);
        } else if (id == R.id.r_rotate_btn) {
            // Each tap rotates a further 90 degrees.
            cropView.rotate(90);
        } else if (id == R.id.v_flip_btn) {
            cropView.flipVertically();
        } else if (id == R.id.h_flip_btn) {
            cropView.flipHorizontally();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this fragment as the view's crop listener once the fragment's view is torn down.
        cropView.setCropListener((CropListener) null);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root view.
        return true;
    }
}
