package com.zendavo.photoeditor.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * One crop to do: the photo, where to save the result and the request code the caller's
 * onActivityResult receives (RESULT_OK with the saved photo's uri as data).
 */
public class CropRequest {
    private final Uri source;
    private String outputDir;
    private int requestCode;

    CropRequest(Uri source) {
        this.source = source;
    }

    public CropRequest setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public CropRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Intent getIntent(Activity activity) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.setData(source);
        intent.putExtra(Crop.EXTRA_OUTPUT_DIR, outputDir);
        return intent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }
}
