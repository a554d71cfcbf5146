/*
 * Lets the user tune brightness, contrast, hue, saturation, exposure, shadow and temperature of
 * the current history bitmap on a GPU view. onCreateView builds seven AdjustFilter objects, sizes
 * the view to the bitmap's aspect ratio and posts FilterInitTask, which wraps the filters in a
 * FilterGroup on the view. A button click changes selectedIndex and restyles the buttons through
 * updateButtonStates. Each seek bar change writes into the selected filter and requests a redraw.
 * OK runs RenderedBitmapTask in the background, and its applier hands the rendered bitmap to the
 * activity.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.view.DoubleOriSeekBar;
import com.zendavo.photoeditor.photoeditor.view.GPUImageView;
import app.media.CommonUtils;
import app.media.core.adjust.AdjustFilter;
import app.media.core.adjust.Brightness;
import app.media.core.adjust.Contrast;
import app.media.core.adjust.Exposure;
import app.media.core.adjust.Hue;
import app.media.core.adjust.Saturation;
import app.media.core.adjust.Shadow;
import app.media.core.adjust.Temperature;
import app.media.gpu.effect.filter.FilterGroup;
import app.media.gpu.effect.filter.FilterItem;
import app.common.text.util.StringUtils;

import java.util.ArrayList;

public class AdjustFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onAttach by casting the context, so the host must be a PhotoEditorActivity.
     */
    PhotoEditorActivity activity;
    GPUImageView imageView;
    private DoubleOriSeekBar seekBar;
    private LinearLayout selectedButton;
    private LinearLayout previousButton;
    /**
     * Seven filters in a fixed order, where the index equals the button order in onClick (0
     * brightness through 6 temperature). The FilterGroup is built from this same list, so setValue
     * on an element changes what is rendered.
     */
    ArrayList adjustments;
    /**
     * Group over adjustments, installed by FilterInitTask and restored when the compare button is
     * released.
     */
    FilterGroup baseFilter;
    /**
     * The filter the view had before FilterInitTask replaced it; null until that task has run.
     */
    FilterItem editedFilter;
    /**
     * Index into adjustments; it starts at 0, matching the brightness button that onCreateView
     * selects first.
     */
    private int selectedIndex;
    private TextView valueText;
    /**
     * Value text inside the selected button (child 3); it is reassigned on each selection and
     * written by onProgressChanged.
     */
    private TextView selectedValueText;

    /**
     * Moves the current selection to previous and restyles both. selectedIndex must already point
     * at the new filter, since updateButtonStates reads it.
     */
    public void selectButton(View button, boolean labelHidden) {
        this.previousButton = this.selectedButton;
        this.selectedButton = (LinearLayout) button;
        updateButtonStates(this.selectedButton, this.previousButton, labelHidden);
    }

    /**
     * Each button layout must hold its icon at child 1, its title at child 2 and its value text at
     * child 3. The selected layout is tinted blue, and its filter's value is shown and pushed to
     * the seek bar. The previous layout is tinted white (-1). Either layout may be null and is
     * then skipped.
     */
    private void updateButtonStates(LinearLayout selectedLayout, LinearLayout previousLayout, boolean labelHidden) {
        String label;
        ImageView imageView;
        TextView titleView;
        TextView textView;
        int visibility;
        if (selectedLayout != null) {
            imageView = (AppCompatImageView) selectedLayout.getChildAt(1);
            titleView = (TextView) selectedLayout.getChildAt(2);
            // Assigned before setProgress below, because setProgress can call onProgressChanged,
            // which writes to this field.
            this.selectedValueText = (TextView) selectedLayout.getChildAt(3);
            int color = getResources().getColor(R.color.this_blue);
            imageView.setColorFilter(color);
            titleView.setTextColor(color);
            this.selectedValueText.setTextColor(color);
            this.selectedValueText.setVisibility(View.VISIBLE);
            AdjustFilter adjustFilter = (AdjustFilter) adjustments.get(selectedIndex);
            int value = adjustFilter.getValue();
            // A default of 50 marks a centred filter, whose label shows the signed offset: value
            // 70 gives "20" and 30 gives "-20". Other filters show the raw value, so 70 gives
            // "70".
            boolean centred = adjustFilter.getDefaultValue() == 50;
            this.seekBar.setCustomDrawEnabled(centred);
            if (centred) {
                StringBuilder stringBuilder = StringUtils.newStringBuilder("");
                stringBuilder.append(value - 50);
                label = stringBuilder.toString();
            } else {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("");
                stringBuilder2.append(value);
                label = stringBuilder2.toString();
            }
            this.selectedValueText.setText(label);
            this.valueText.setText(label);
            this.seekBar.setProgress(value);
        }
        if (previousLayout != null) {
            imageView = (AppCompatImageView) previousLayout.getChildAt(1);
            titleView = (TextView) previousLayout.getChildAt(2);
            textView = (TextView) previousLayout.getChildAt(3);
            imageView.setColorFilter(-1);
            titleView.setTextColor(-1);
            textView.setTextColor(-1);
            // A true flag makes the old button's value text INVISIBLE, keeping its space; false
            // leaves it visible.
            if (labelHidden) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
            textView.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        boolean isLabelHidden;
        int id = view.getId();
        // Each filter button returns at once if it is already selected. Otherwise it reads
        // isLabelHidden from the filter being left before changing selectedIndex, so the flag
        // describes the previous button.
        if (id == R.id.brightness_btn) {
            if (selectedIndex == 0) {
                return;
            }
            isLabelHidden = ((AdjustFilter) adjustments.get(selectedIndex)).isLabelHidden();
            selectedIndex = 0;
        } else if (id == R.id.contrast_btn) {
            if (selectedIndex == 1) {
                return;
            }
            isLabelHidden = ((AdjustFilter) adjustments.get(selectedIndex)).isLabelHidden();
            selectedIndex = 1;
        } else if (id == R.id.hue_btn) {
            if (selectedIndex == 2) {
                return;
            }
            isLabelHidden = ((AdjustFilter) adjustments.get(selectedIndex)).isLabelHidden();
            selectedIndex = 2;
        } else if (id == R.id.saturation_btn) {
            if (selectedIndex == 3) {
                return;
            }
            isLabelHidden = ((AdjustFilter) adjustments.get(selectedIndex)).isLabelHidden();
            selectedIndex = 3;
        } else if (id == R.id.exposure_btn) {
            if (selectedIndex == 4) {
                return;
            }
            isLabelHidden = ((AdjustFilter) adjustments.get(selectedIndex)).isLabelHidden();
            selectedIndex = 4;
        } else if (id == R.id.shadow_btn) {
            if (selectedIndex == 5) {
                return;
            }
            isLabelHidden = ((AdjustFilter) adjustments.get(selectedIndex)).isLabelHidden();
            selectedIndex = 5;
        } else if (id == R.id.temperature_btn) {
            if (selectedIndex == 6) {
                return;
            }
            isLabelHidden = ((AdjustFilter) adjustments.get(selectedIndex)).isLabelHidden();
            selectedIndex = 6;
        } else if (id == R.id.cancel_btn) {
            // Leaves without applying; the activity's bitmap is not changed here.
            activity.onBackPressed();
            return;
        } else if (id == R.id.ok_btn) {
            // The render runs in the background, and its applier hides the progress and goes
            // back.
            activity.setProgressVisible(true);
            imageView.setVisibility(View.GONE);
            CommonUtils.runInBackground(new RenderedBitmapTask(this));
            return;
        } else if (id == R.id.btn_reset) {
            // setProgress calls onProgressChanged when the value changes, which writes the default
            // into the filter and redraws. If the value already equals the default, nothing
            // happens.
            seekBar.setProgress(((AdjustFilter) adjustments.get(selectedIndex)).getDefaultValue());
            return;
        } else {
            return;
        }
        // Reached only by the seven filter buttons.
        selectButton(view, isLabelHidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_adjust, null);
        view.setOnTouchListener(this);
        LinearLayout buttonLayouts = (LinearLayout) view.findViewById(R.id.image_button_layouts);
        int count = buttonLayouts.getChildCount();

        // The bundle parameter is replaced by the fragment's arguments, which carry
        // GPU_IMAGE_HEIGHT.
        bundle = getArguments();
        // Buttons are centred only when all of them together are narrower than the screen.
        if (this.activity.getResources().getDimensionPixelSize(R.dimen.image_button_w) * count < ToastUtils.getScreenWidth(this.activity)) {
            ((FrameLayout.LayoutParams) buttonLayouts.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        }
        Bitmap currentBitmap = EditHistory.getInstance().getCurrentBitmap();
        imageView = (GPUImageView) view.findViewById(R.id.gpuimage);
        imageView.setImage(currentBitmap);
        adjustments = new ArrayList();
        adjustments.add(new Brightness());
        adjustments.add(new Contrast());
        adjustments.add(new Hue());
        adjustments.add(new Saturation());
        adjustments.add(new Exposure());
        adjustments.add(new Shadow());
        adjustments.add(new Temperature());
        // Posted so the filter swap runs later on the UI thread, after setImage above has given
        // the view its bitmap.
        imageView.post(new FilterInitTask(this));
        // height is the bitmap's height-to-width ratio, not a pixel height.
        float height = (float) currentBitmap.getHeight() / (float) currentBitmap.getWidth();

        int screenWidth = ToastUtils.getScreenWidth(this.activity);
        float argorithm = (float) bundle.getInt("GPU_IMAGE_HEIGHT", 0);
        float containerWidth = (float) screenWidth;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // argorithm is the box height from the arguments, and the screen width is the box width.
        // In a 1080 x 1200 box (ratio 1.11), a 1000 x 2000 bitmap (ratio 2) gets width 1200 / 2 =
        // 600, and a 2000 x 1000 bitmap (ratio 0.5) gets height 1080 x 0.5 = 540. Equal ratios
        // leave the params unchanged.
        if (height > (argorithm / containerWidth)) {
            layoutParams.width = (int) (argorithm / height);
        } else if (height < (argorithm / containerWidth)) {
            layoutParams.height = (int) (containerWidth * height);
        }
        imageView.setLayoutParams(layoutParams);
        LinearLayout brightnessButton = (LinearLayout) view.findViewById(R.id.brightness_btn);
        brightnessButton.setOnClickListener(this);
        LinearLayout button = (LinearLayout) view.findViewById(R.id.contrast_btn);
        button.setOnClickListener(this);
        button = (LinearLayout) view.findViewById(R.id.hue_btn);
        button.setOnClickListener(this);
        button = (LinearLayout) view.findViewById(R.id.saturation_btn);
        button.setOnClickListener(this);
        button = (LinearLayout) view.findViewById(R.id.exposure_btn);
        button.setOnClickListener(this);
        button = (LinearLayout) view.findViewById(R.id.shadow_btn);
        button.setOnClickListener(this);
        button = (LinearLayout) view.findViewById(R.id.temperature_btn);
        button.setOnClickListener(this);
        valueText = (TextView) view.findViewById(R.id.adjust_value_txt);
        seekBar = (DoubleOriSeekBar) view.findViewById(R.id.adjust_seek_bar);
        // The listener is set before updateButtonStates below, so the initial setProgress already
        // feeds the brightness filter and its labels.
        seekBar.setOnSeekBarChangeListener(this);
        selectedButton = brightnessButton;
        previousButton = null;
        updateButtonStates(selectedButton, previousButton, false);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.ok_btn).setOnClickListener(this);
        view.findViewById(R.id.adjust_compare).setOnTouchListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, whether from the user or from setProgress in reset and
        // updateButtonStates, updates the selected filter and both value labels, then asks the
        // view to redraw.
        synchronized (this) {
            AdjustFilter adjustFilter = (AdjustFilter) adjustments.get(selectedIndex);
            adjustFilter.setValue(progress);
            String label = adjustFilter.getDefaultValue() == 50 ? new StringBuilder().append("").append(progress - 50).toString() : new StringBuilder().append("").append(progress).toString();
            this.selectedValueText.setText(label);
            this.valueText.setText(label);
            this.imageView.requestRender();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (view.getId() == R.id.adjust_compare) {

            // While the compare button is held, the filter the view had before adjusting is shown.
            switch (motionEvent.getAction()) {
                // DOWN breaks out and returns true below. Other actions return false.
                case MotionEvent.ACTION_DOWN:
                    this.imageView.setFilter(this.editedFilter);

                    view.setPressed(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Back to the adjustment group, so the live adjustments show again.
                    this.imageView.setFilter(this.baseFilter);

                    view.setPressed(false);

                    return true;
                default:
                    return false;
            }

        }

        // Touches on the fragment's root view are always consumed here, so they do not reach the
        // views beneath it.
        return true;
    }
}
