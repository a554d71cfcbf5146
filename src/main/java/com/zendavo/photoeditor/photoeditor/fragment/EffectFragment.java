/*
 * Shows the current bitmap in a GPU preview and lets the user tune six effects combined in one
 * FilterGroup. effects keeps them in the order that onClick's button ids map to, indices 0 to 5.
 * selectedIndex picks the one the seek bar edits, and onProgressChanged writes the value into it
 * and re-renders. EffectSetupRunnable builds the group after a post, and a compare button shows
 * the preview's original filter while held. Confirming hides the preview and captures the result
 * off the UI thread through EffectCaptureRunnable and EffectSaveRunnable.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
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

import app.media.CommonUtils;
import app.media.gpu.effect.ColorSeparationEffect;
import app.media.gpu.effect.EdgeGlowEffect;
import app.media.gpu.effect.FilterEffect;
import app.media.gpu.effect.FishEyeEffect;
import app.media.gpu.effect.GrainEffect;
import app.media.gpu.effect.SharpenEffect;
import app.media.gpu.effect.VignetteEffect;
import app.media.gpu.effect.filter.FilterGroup;
import app.media.gpu.effect.filter.FilterItem;
import app.common.text.util.StringUtils;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.view.GPUImageView;

import java.util.ArrayList;

public class EffectFragment extends Fragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    GPUImageView gpuImageView;
    PhotoEditorActivity activity;
    /**
     * Filter the preview had before the group was applied; shown while compare is held.
     */
    FilterItem originalFilter;
    /**
     * Raw list of FilterEffect objects; index i belongs to the i-th effect button.
     */
    ArrayList effects;
    FilterGroup filterGroup;
    private LinearLayout selectedButton;
    private LinearLayout previousButton;
    private TextView valueText;
    private TextView buttonValueText;
    /**
     * Index into effects of the effect the seek bar edits; starts at 0, the vignette.
     */
    private int selectedIndex;
    private AppCompatSeekBar seekBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(View view) {
        // hasValue is read from the outgoing effect before selectedIndex changes; true makes
        // updateButtons hide that button's value label. Tapping the already selected effect
        // returns early, and cancel, ok and reset return without touching the buttons.
        boolean hasValue = false;
        int id = view.getId();
        // The state of the effect being left decides how its button label is shown
        if (id == R.id.vignette_btn) {
            if (selectedIndex == 0) {
                return;
            }
            hasValue = ((FilterEffect) effects.get(selectedIndex)).isDefaultValue();
            selectedIndex = 0;
        } else if (id == R.id.sharpen_btn) {
            if (selectedIndex == 1) {
                return;
            }
            hasValue = ((FilterEffect) effects.get(selectedIndex)).isDefaultValue();
            selectedIndex = 1;
        } else if (id == R.id.grain_btn) {
            if (selectedIndex == 2) {
                return;
            }
            hasValue = ((FilterEffect) effects.get(selectedIndex)).isDefaultValue();
            selectedIndex = 2;
        } else if (id == R.id.fish_eye_btn) {
            if (selectedIndex == 3) {
                return;
            }
            hasValue = ((FilterEffect) effects.get(selectedIndex)).isDefaultValue();
            selectedIndex = 3;
        } else if (id == R.id.color_separation_btn) {
            if (selectedIndex == 4) {
                return;
            }
            hasValue = ((FilterEffect) effects.get(selectedIndex)).isDefaultValue();
            selectedIndex = 4;
        } else if (id == R.id.edge_glow_btn) {
            if (selectedIndex == 5) {
                return;
            }
            hasValue = ((FilterEffect) effects.get(selectedIndex)).isDefaultValue();
            selectedIndex = 5;
        } else if (id == R.id.cancel_btn) {
            activity.onBackPressed();
            return;
        } else if (id == R.id.ok_btn) {
            // The progress indicator stays until EffectSaveRunnable hides it after the bitmap is
            // applied.
            activity.setProgressVisible(true);
            gpuImageView.setVisibility(View.GONE);
            CommonUtils.runInBackground(new EffectCaptureRunnable(this));
            return;
        } else {
            if (id == R.id.btn_reset) {
                int value = ((FilterEffect) effects.get(selectedIndex)).getDefaultValue();
                // Setting the bar to the default, if it differs, calls onProgressChanged, which
                // writes that value into the effect.
                seekBar.setProgress(value);
            }
            return;
        }
        selectButton(view, hasValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effect, null);
        view.setOnTouchListener(this);
        LinearLayout imageButtonLayouts = (LinearLayout) view.findViewById(R.id.image_button_layouts);
        int childCount = imageButtonLayouts.getChildCount();
        // If all buttons at their fixed width fit within the screen, the row is centered;
        // otherwise its layout gravity is left as it is.
        int itemSize = activity.getResources().getDimensionPixelSize(R.dimen.image_button_w) * childCount;
        int screenWidth = ToastUtils.getScreenWidth(activity);
        if (itemSize < screenWidth) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageButtonLayouts.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
        }
        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
        gpuImageView = (GPUImageView) view.findViewById(R.id.gpuimage);
        // Height over width, e.g. 1.5 for a 1000x1500 portrait image.
        float imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        int w = ToastUtils.getScreenWidth(activity);
        // Available height comes from the arguments plus one; a missing argument gives 1. With
        // screen width 1080 and an argument of 1439, h is 1440 and areaRatio is about 1.333.
        float h = getArguments().getInt("GPU_IMAGE_HEIGHT", 0) + 1;
        float areaRatio = h / w;
        // Fit the preview into the available area keeping the image's aspect ratio
        ViewGroup.LayoutParams layoutParams = gpuImageView.getLayoutParams();
        // A ratio of 2.0 exceeds areaRatio, so the width becomes 1440 / 2 = 720. A ratio of 0.75 is
        // below areaRatio, so the height becomes 0.75 * 1080 = 810. An equal ratio leaves the
        // params as they are.
        if (imageRatio > areaRatio) {
            layoutParams.width = (int) (h / imageRatio);
        } else if (imageRatio < areaRatio) {
            layoutParams.height = (int) (imageRatio * w);
        }
        gpuImageView.setLayoutParams(layoutParams);
        gpuImageView.setImage(bitmap);
        // The insertion order fixes the indices that selectedIndex and the button ids in onClick
        // rely on.
        effects = new ArrayList<>();
        effects.add(new VignetteEffect());
        effects.add(new SharpenEffect());
        effects.add(new GrainEffect(activity));
        effects.add(new FishEyeEffect());
        effects.add(new ColorSeparationEffect(activity));
        effects.add(new EdgeGlowEffect(activity));
        // Until this posted runnable runs, originalFilter and filterGroup stay null.
        gpuImageView.post(new EffectSetupRunnable(this));
        LinearLayout vignetteBtn = (LinearLayout) view.findViewById(R.id.vignette_btn);
        vignetteBtn.setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.sharpen_btn)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.grain_btn)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.fish_eye_btn)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.color_separation_btn)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.edge_glow_btn)).setOnClickListener(this);
        valueText = (TextView) view.findViewById(R.id.effect_value_txt);
        seekBar = (AppCompatSeekBar) view.findViewById(R.id.effect_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        selectedButton = vignetteBtn;
        previousButton = null;
        // With no previous button, only the vignette is highlighted and the seek bar is set to its
        // stored value.
        updateButtons(selectedButton, previousButton, false);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.ok_btn).setOnClickListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        // Compare uses a touch listener rather than a click so it can react to both press and
        // release.
        view.findViewById(R.id.effect_compare).setOnTouchListener(this);
        return view;
    }

    /**
     * Shifts the current button to previous before updating both, so the old one is reset and the
     * new one highlighted.
     */
    private void selectButton(View v, boolean hasValue) {
        previousButton = selectedButton;
        selectedButton = (LinearLayout) v;
        updateButtons(selectedButton, previousButton, hasValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        synchronized (this) {
            FilterEffect filterEffect = (FilterEffect) effects.get(selectedIndex);
            // The seek bar progress is stored as the effect value directly, with no scaling.
            filterEffect.setValue(progress);
            String valueStr = "" + progress;
            buttonValueText.setText(valueStr);
            valueText.setText(valueStr);
            gpuImageView.requestRender();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Each button is a LinearLayout whose children 1, 2 and 3 are icon, name and value label. The
     * selected one is tinted this_blue, shows its value label and moves the seek bar to the
     * effect's stored value. The previous one goes back to white (-1 as an ARGB int), and its
     * label is hidden when hasValue is true.
     */
    private void updateButtons(LinearLayout selectedButton2, LinearLayout previousButton2, boolean hasValue) {
        ImageView imageView;
        TextView nameTextView;
        TextView valueTextView;
        if (selectedButton2 != null) {
            imageView = (AppCompatImageView) selectedButton2.getChildAt(1);
            nameTextView = (TextView) selectedButton2.getChildAt(2);
            // buttonValueText must point at the new button before setProgress below can call
            // onProgressChanged, which writes into it.
            buttonValueText = (TextView) selectedButton2.getChildAt(3);
            int color = getResources().getColor(R.color.this_blue);
            imageView.setColorFilter(color);
            nameTextView.setTextColor(color);
            buttonValueText.setTextColor(color);
            buttonValueText.setVisibility(View.VISIBLE);
            int intValueStr = ((FilterEffect) effects.get(selectedIndex)).getValue();
            String valueStr = StringUtils.concat("", intValueStr);
            buttonValueText.setText(valueStr);
            valueText.setText(valueStr);
            seekBar.setProgress(intValueStr);
        }
        if (previousButton2 != null) {
            imageView = (AppCompatImageView) previousButton2.getChildAt(1);
            nameTextView = (TextView) previousButton2.getChildAt(2);
            valueTextView = (TextView) previousButton2.getChildAt(3);
            imageView.setColorFilter(-1);
            nameTextView.setTextColor(-1);
            valueTextView.setTextColor(-1);
            valueTextView.setVisibility(hasValue ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id == R.id.effect_compare) {
            int action = event.getAction();
            // Show the unfiltered image while the compare button is held
            if (action == MotionEvent.ACTION_DOWN) {
                gpuImageView.setFilter(originalFilter);
                view.setPressed(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                gpuImageView.setFilter(filterGroup);
                view.setPressed(false);
            }
        }
        return true;
    }
}
