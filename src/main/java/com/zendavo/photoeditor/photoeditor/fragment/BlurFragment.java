/*
 * Lets the user place one of three blur effects on the current edit-history bitmap, adjust it by
 * drag, pinch and a seek bar, and then commit or leave. onCreateView sizes the GPU preview to the
 * bitmap's aspect ratio, builds the effect list and wires the buttons, seek bar and gesture
 * detectors. currentEffect is the shared state: button clicks swap it, and the seek bar, scroll
 * and scale handlers change it before asking the preview to render again. Each effect keeps its
 * own progress, so switching effects restores the seek bar to that effect's last value.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import app.media.CommonUtils;
import app.media.base.blur.BlurEffect;
import app.media.base.blur.LinearBlurEffect;
import app.media.base.blur.MosaicBlurEffect;
import app.media.base.blur.RoundBlurEffect;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.EditHistory;
import com.zendavo.photoeditor.photoeditor.PhotoEditorActivity;
import com.zendavo.photoeditor.photoeditor.view.GPUImageView;

import java.util.ArrayList;

public class BlurFragment extends Fragment implements OnTouchListener,
                                               OnClickListener, OnSeekBarChangeListener,
                                               OnGestureListener, OnScaleGestureListener {

    /**
     * Set in onAttach, which runs before onCreateView, where it is already needed for resources
     * and gesture detectors.
     */
    PhotoEditorActivity activity;
    GPUImageView gpuImageView;

    /**
     * Order matters: index 0 is round, 1 is linear and 2 is mosaic, matching the indices onClick
     * passes to selectEffect.
     */
    private ArrayList<BlurEffect> effects;
    /**
     * The effect currently applied to the preview and changed by every input handler.
     */
    private BlurEffect currentEffect;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private TextView valueText;
    private AppCompatSeekBar seekBar;

    /**
     * Tint for the highlighted effect button; buttons that are not selected are tinted white.
     */
    @ColorInt private int selectedColor;
    /**
     * The one effect button drawn as selected; selectEffect moves the highlight.
     */
    private LinearLayout selectedButton;

    @Override @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_blur, null);
        // The root consumes touches through onTouch, which returns true, so they do not fall
        // through to views under the fragment.
        contentView.setOnTouchListener(this);

        Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
        selectedColor = activity.getResources().getColor(R.color.this_blue);

        gpuImageView = contentView.findViewById(R.id.gpuimage);

        float bitmap_aspect = bitmap.getHeight() / (float) bitmap.getWidth();
        // Screen width in pixels, used as the width available to the preview.
        float min_padding = ToastUtils.getScreenWidth(activity);
        // Preview height supplied by the caller in the fragment arguments.
        float gpu_image_height = getArguments().getInt("GPU_IMAGE_HEIGHT", 0);
        float activity_aspect = gpu_image_height / min_padding;
        ViewGroup.LayoutParams params = gpuImageView.getLayoutParams();

        // Fits the preview to the bitmap. Example: a 1000x2000 bitmap (aspect 2.0) with width 1080
        // and height 1600 (aspect 1.48) is taller, so the width shrinks to 1600/2.0 = 800; a
        // 2000x1000 bitmap (aspect 0.5) is wider, so the height becomes 1080*0.5 = 540; equal
        // aspects leave the params unchanged.
        if (bitmap_aspect > activity_aspect) {
            params.width =  (int) (gpu_image_height / bitmap_aspect);
        } else if (bitmap_aspect < activity_aspect) {
            params.height = (int) (min_padding * bitmap_aspect);
        }

        gpuImageView.setLayoutParams(params);

        gpuImageView.setImage(bitmap);

        effects = new ArrayList<>();
        effects.add(new RoundBlurEffect(activity));
        effects.add(new LinearBlurEffect(activity));
        effects.add(new MosaicBlurEffect(activity));

        // Starts on the round effect, which matches blur_round being the first highlighted button.
        currentEffect = effects.get(0);
        gpuImageView.setFilter(currentEffect);
        gpuImageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(activity, this);
        scaleDetector = new ScaleGestureDetector(activity, this);

        seekBar = contentView.findViewById(R.id.blur_seek_bar);
        // Seek bar and label start at 50, the same value the reset button restores.
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(this);
        valueText = contentView.findViewById(R.id.blur_value_txt);
        valueText.setText("50");

        LinearLayout blur_round = contentView.findViewById(R.id.blur_round);
        blur_round.setOnClickListener(this);
        setupButton(blur_round,
                R.drawable.vector_blur_round,
                R.string.photoeditor_blur_round);
        selectedButton = blur_round;

        LinearLayout blur_linear = contentView.findViewById(R.id.blur_linear);
        blur_linear.setOnClickListener(this);
        setupButton(blur_linear,
                R.drawable.vector_blur_linear,
                R.string.photoeditor_blur_linear);

        LinearLayout blur_mosaic = contentView.findViewById(R.id.blur_mosaic);
        blur_mosaic.setOnClickListener(this);
        setupButton(blur_mosaic,
                R.drawable.vector_blur_mosaic,
                R.string.photoeditor_mosaic);

        // The highlight is applied only after all three buttons have their icon and label set.
        setButtonSelected(selectedButton, true);

        View cancel_btn = contentView.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(this);
        View ok_btn = contentView.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
        View btn_reset = contentView.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);

        return contentView;
    }

    /**
     * Fills a button layout's icon and label from resource ids.
     */
    private void setupButton(LinearLayout layout, @DrawableRes int id, @StringRes int text) {
        AppCompatImageView image = layout.findViewById(R.id.btn_icon);
        image.setImageResource(id);

        TextView textView = layout.findViewById(R.id.btn_name);
        textView.setText(text);
    }

    /**
     * Relies on child 0 being the icon and child 1 the label; any other layout order makes these
     * casts fail.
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
     * select is false when the tapped effect is already current; then only the highlight is
     * redrawn on the same button. Otherwise the preview filter changes and the seek bar and label
     * show the new effect's stored progress.
     */
    public void selectEffect(boolean select, int index, final View v) {
        if (select) {
            currentEffect = effects.get(index);
            gpuImageView.setFilter(currentEffect);

            seekBar.setProgress(currentEffect.getProgress());
            valueText.setText("" + currentEffect.getProgress());
        }

        setButtonSelected(selectedButton, false);
        selectedButton = (LinearLayout) v;
        setButtonSelected(selectedButton, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoEditorActivity or this cast throws.
        activity = (PhotoEditorActivity) context;
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        if (id == R.id.blur_round) {
            // Passes whether the tapped effect differs from the current one, so tapping the active
            // button does not reset its filter.
            selectEffect(!(currentEffect instanceof RoundBlurEffect), 0, v);
        } else if (id == R.id.blur_linear) {
            selectEffect(!(currentEffect instanceof LinearBlurEffect), 1, v);
        } else if (id == R.id.blur_mosaic) {
            selectEffect(!(currentEffect instanceof MosaicBlurEffect), 2, v);
        } else if (id == R.id.cancel_btn) {
            activity.onBackPressed();
        } else if (id == R.id.ok_btn) {
            // Shows progress and hides the preview, then hands this fragment to a
            // FilteredBitmapTask run off the main thread.
            activity.setProgressVisible(true);
            gpuImageView.setVisibility(View.GONE);
            CommonUtils.runInBackground(new FilteredBitmapTask(this));
        } else if (id == R.id.btn_reset) {
            // Reset does nothing if the label already reads 50. Otherwise it restores progress 50
            // and the matching strength: 50.0 for round and linear, 0.0102 for mosaic, which is
            // (50+1)/5000 from onProgressChanged.
            if (("50").contentEquals(valueText.getText())){
                return;
            }
            seekBar.setProgress(50);
            valueText.setText(("50"));
            currentEffect.setProgress(50);
            currentEffect.setStrength(currentEffect instanceof MosaicBlurEffect ? 0.0102f : 50.0f);
            gpuImageView.requestRender();
        }
    }

    @Override @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the preview feed the detectors; both see every event, so a drag and a
        // pinch can each be recognised.
        if (v.getId() == R.id.gpuimage) {
            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
        }
        // Returns true for every view so all touches are consumed, including those on the root.
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the effect, so setProgress calls from selectEffect and reset do
        // not re-apply a strength.
        if (fromUser) {
            // The seek bar, scroll and scale handlers lock on this fragment, so only one of them
            // changes currentEffect at a time.
            synchronized (this) {
                valueText.setText("" + progress);
                // the mosaic effect takes a small fractional strength instead of the raw progress
                if (currentEffect instanceof MosaicBlurEffect) {
                    // Example: progress 0 gives 0.0002 and progress 50 gives 0.0102.
                    currentEffect.setStrength((progress + 1) / 5000.f);
                } else {
                    // Round and linear use the progress itself, for example 30 gives 30.0.
                    currentEffect.setStrength((float) progress);
                }
                // Stored on the effect so selectEffect can restore the seek bar when the user
                // switches back.
                currentEffect.setProgress(progress);
                gpuImageView.requestRender();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this) {
            // Only one-finger drags move the effect; two-finger movement is left to the scale
            // detector.
            if (e1.getPointerCount() == 1 && e2.getPointerCount() == 1) {
                // GestureDetector gives the distance since the previous scroll event, so the
                // effect moves step by step as the finger travels.
                currentEffect.translate(distanceX, distanceY);
                gpuImageView.requestRender();
            }
            return true;
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        synchronized (this) {
            // Passes the change rather than the factor: a factor of 1.05 grows the effect by 0.05,
            // and 0.95 shrinks it by 0.05.
            currentEffect.scale(detector.getScaleFactor() - 1.0f);
            gpuImageView.requestRender();
            return true;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep sending onScale for the rest of the pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
