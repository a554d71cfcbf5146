package com.android.sourceforge.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera that photographs {@link #scene}: each picture is a real JPEG of it, its pixel values
 * times {@link #light} and times 2 to the power of the exposure compensation in stops, clipped
 * at 255. It notes the compensation of each picture and whether face detection runs.
 */
@Implements(Camera.class)
public class SceneCamera extends ShadowCamera {

    static Bitmap scene;
    static float light = 1f;
    static final List<Integer> exposures = new ArrayList<>();
    static boolean faceDetectionRunning;
    static byte[] lastJpeg;

    @RealObject
    private Camera camera;

    static void reset(Bitmap newScene) {
        scene = newScene;
        light = 1f;
        exposures.clear();
        faceDetectionRunning = false;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Parameters parameters = getParameters();
        exposures.add(parameters.getExposureCompensation());
        faceDetectionRunning = false;
        float gain = light * (float) Math.pow(2, parameters.getExposureCompensation() * parameters.getExposureCompensationStep());
        int[] pixels = new int[scene.getWidth() * scene.getHeight()];
        scene.getPixels(pixels, 0, scene.getWidth(), 0, 0, scene.getWidth(), scene.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int color = 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                color |= Math.min(255, Math.round(((pixels[i] >> shift) & 0xFF) * gain)) << shift;
            }
            pixels[i] = color;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, scene.getWidth(), scene.getHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        lastJpeg = out.toByteArray();
        // A picture takes a camera more than a millisecond, the unit of the photos' names.
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        jpeg.onPictureTaken(lastJpeg, camera);
    }

    @Implementation
    protected void startFaceDetection() {
        faceDetectionRunning = true;
    }

    @Implementation
    protected void stopFaceDetection() {
        faceDetectionRunning = false;
    }
}
