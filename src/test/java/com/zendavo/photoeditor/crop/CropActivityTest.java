/*
 * Checks the gallery crop path from start to saved file. A blank 320×240 JPEG is written to
 * external storage, and Crop's builder starts CropActivity for a result with an output folder and
 * request code 17. The captured intent is used to build CropActivity. Choosing the 1:1 ratio and
 * pressing OK must finish the activity with RESULT_OK and a result URI for a file inside that
 * folder.
 */
package com.zendavo.photoeditor.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cameraforphone11.camerapromax.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics makes compress, decode and bitmap cropping work on real pixels, which the size
 * checks at the end rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void aGalleryCropSavesTheSquareInTheOutputFolder() throws Exception {
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File photo = new File(root, "wide.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The pixels stay blank because only the dimensions matter to the crop.
        Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Only a path: the test does not create this folder.
        File outputDir = new File(root, "crops");

        // The gallery's cropImage: request 17 with the save folder.
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        Crop.of(Uri.fromFile(photo)).setOutputDir(outputDir.getAbsolutePath()).setRequestCode(17).start(gallery);
        // The shadow records the request instead of launching it; its intent and code are then
        // read back.
        ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(17, request.requestCode);
        Intent started = request.intent;

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started).setup().get();
        crop.findViewById(R.id.btn_crop_1_1).performClick();
        crop.findViewById(R.id.ok_btn).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File saved = new File(shadowOf(crop).getResultIntent().getData().getPath());
        assertEquals(outputDir, saved.getParentFile());
        Bitmap result = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // A 1:1 crop of 320×240 can be at most min(320, 240) = 240 on each side.
        assertEquals(240, result.getWidth());
        assertEquals(240, result.getHeight());
    }
}
