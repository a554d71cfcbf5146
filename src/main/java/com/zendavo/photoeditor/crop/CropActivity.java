/*
 * Loads the photo from the intent's data uri at a reduced size, hands it to a CropImageView and
 * wires the ratio buttons, rotate, the two flips, cancel and OK. OK asks the view to crop, and the
 * view answers through onCropComplete. That method writes the cut image as a JPEG named after the
 * current time into the folder given by Crop.EXTRA_OUTPUT_DIR, or the cache folder, passes the
 * file to MediaScanner and returns its file uri with RESULT_OK. A photo that cannot be read closes
 * the screen at once with RESULT_CANCELED.
 */
package com.zendavo.photoeditor.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.photoeditor.media.MediaScanner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen the gallery starts through CropRequest: free or fixed-ratio frame, turn and
 * flip; OK saves the cut photo as a JPEG in the requested folder and returns its uri.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener, CropListener {
    /** Longest side the photo is loaded at. */
    private static final int MAX_SIDE = 2048;

    private CropImageView cropView;
    private String outputDir;
    private View selectedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_crop);
        // May be null when the caller gave no folder; onCropComplete then falls back to the cache
        // folder.
        outputDir = getIntent().getStringExtra(Crop.EXTRA_OUTPUT_DIR);
        Bitmap bitmap = load(getIntent().getData());
        // On a failed load the activity finishes before any view is wired, so cropView stays null.
        if (bitmap == null) {
            ToastUtils.showToast(this, R.string.crop_load_failed);
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        cropView = (CropImageView) findViewById(R.id.crop_image_view);
        cropView.setCropListener(this);
        cropView.setBitmap(bitmap);
        setupButton(R.id.btn_crop_free, R.drawable.vector_main_crop, R.string.photoeditor_crop_free);
        setupButton(R.id.btn_crop_1_1, R.drawable.vector_crop_1_1, R.string.crop_ratio_1_1);
        setupButton(R.id.btn_crop_4_3, R.drawable.vector_crop_4_3, R.string.crop_ratio_4_3);
        setupButton(R.id.btn_crop_3_4, R.drawable.vector_crop_3_4, R.string.crop_ratio_3_4);
        setupButton(R.id.btn_crop_16_9, R.drawable.vector_crop_16_9, R.string.crop_ratio_16_9);
        setupButton(R.id.btn_crop_9_16, R.drawable.vector_crop_9_16, R.string.crop_ratio_9_16);
        // The free button starts selected, matching the view's default of no fixed ratio.
        selectedButton = findViewById(R.id.btn_crop_free);
        selectedButton.setSelected(true);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.r_rotate_btn).setOnClickListener(this);
        findViewById(R.id.v_flip_btn).setOnClickListener(this);
        findViewById(R.id.h_flip_btn).setOnClickListener(this);
    }

    private void setupButton(int id, int icon, int name) {
        LinearLayout button = (LinearLayout) findViewById(id);
        ((AppCompatImageView) button.findViewById(R.id.btn_icon)).setImageResource(icon);
        ((TextView) button.findViewById(R.id.btn_name)).setText(name);
        button.setOnClickListener(this);
    }

    /** Decodes the photo, halving its size until the longest side fits MAX_SIDE. */
    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. If nothing could be read, the sizes do not exceed
        // MAX_SIDE, so sampleSize stays 1 and the second decode also gives null.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        int sampleSize = 1;
        // Powers of two with integer division: a 5000 × 3000 photo gives 5000 > 2048, then 2500 >
        // 2048, then 1250, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return decode(uri, options);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            CommonUtils.closeQuietly(in);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cancel_btn) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.ok_btn) {
            cropView.startCrop();
        } else if (id == R.id.r_rotate_btn) {
            cropView.rotate(90);
        } else if (id == R.id.v_flip_btn) {
            cropView.flipVertically();
        } else if (id == R.id.h_flip_btn) {
            cropView.flipHorizontally();
        } else if (id == R.id.btn_crop_free) {
            // Free mode turns the fixed ratio off, which leaves the current frame as it is; each
            // ratio button resets the frame to the largest centred frame of its ratio.
            select(view, false, 1, 1);
        } else if (id == R.id.btn_crop_1_1) {
            select(view, true, 1, 1);
        } else if (id == R.id.btn_crop_4_3) {
            select(view, true, 4, 3);
        } else if (id == R.id.btn_crop_3_4) {
            select(view, true, 3, 4);
        } else if (id == R.id.btn_crop_16_9) {
            select(view, true, 16, 9);
        } else if (id == R.id.btn_crop_9_16) {
            select(view, true, 9, 16);
        }
    }

    private void select(View button, boolean fixed, int x, int y) {
        selectedButton.setSelected(false);
        selectedButton = button;
        selectedButton.setSelected(true);
        // Either call order ends with the frame reset to the new ratio when fixed is true:
        // setAspectRatio resets only if a ratio was already fixed, and setFixedAspectRatio(true)
        // resets again.
        cropView.setAspectRatio(x, y);
        cropView.setFixedAspectRatio(fixed);
    }

    @Override
    public void onCropComplete(CropImageView view, CropResult result) {
        Bitmap bitmap = result.getBitmap();
        File folder = new File(outputDir != null ? outputDir : getCacheDir().getAbsolutePath());
        File file = new File(folder, "CROP_" + System.currentTimeMillis() + ".jpg");
        // A null bitmap means the frame held no pixels. Like a failed save, it leaves the screen
        // open with a toast so the user can try again.
        if (bitmap == null || !CommonUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG)) {
            ToastUtils.showToast(this, R.string.crop_save_failed);
            return;
        }
        new MediaScanner(getApplicationContext(), file.getAbsolutePath(), "image/jpeg", null);
        Intent data = new Intent();
        data.setData(Uri.fromFile(file));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
