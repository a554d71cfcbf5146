/*
 * Static helpers for a photo and video editor, with no shared flow between them except a few
 * internal calls. They cover window and dialog styling, size conversion, shader compilation,
 * bitmap saving, geometry math, duration text and effect lookup by numeric id. Two kinds of shared
 * state exist: the static retriever, which getVideoInfo creates lazily and reuses, and the
 * BitmapStorage class monitor, which saveBitmap locks. formatDuration relies on padTwoDigits,
 * readStream and saveBitmap rely on closeQuietly, createLoadingIndicator relies on dipToPx, and
 * showStickerTipsDialog calls setDialogMessageColor only after the dialog is shown.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.text.util.StringUtils;
import app.media.effect.EffectEight;
import app.media.effect.EffectEighteen;
import app.media.effect.EffectEleven;
import app.media.effect.EffectFifteen;
import app.media.effect.EffectFive;
import app.media.effect.EffectFour;
import app.media.effect.EffectFourteen;
import app.media.effect.EffectNine;
import app.media.effect.EffectNineteen;
import app.media.effect.EffectOne;
import app.media.effect.EffectSeven;
import app.media.effect.EffectSeventeen;
import app.media.effect.EffectSix;
import app.media.effect.EffectSixteen;
import app.media.effect.EffectTen;
import app.media.effect.EffectThirteen;
import app.media.effect.EffectThree;
import app.media.effect.EffectTwelve;
import app.media.effect.EffectTwenty;
import app.media.effect.EffectTwentyEight;
import app.media.effect.EffectTwentyFive;
import app.media.effect.EffectTwentyFour;
import app.media.effect.EffectTwentyOne;
import app.media.effect.EffectTwentySeven;
import app.media.effect.EffectTwentySix;
import app.media.effect.EffectTwentyThree;
import app.media.effect.EffectTwentyTwo;
import app.media.effect.EffectTwo;
import app.media.gpu.effect.filter.FilterItem;
import app.media.storage.BitmapStorage;

import com.android.sourceforge.camera.background.CameraPreferences;
import com.android.sourceforge.camera.background.executor.BackgroundExecutor;
import com.lb.library.DrawableUtils;
import com.lb.library.Matcher;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.videoeditor.FrameSize;
import com.zendavo.photoeditor.videoeditor.VideoItem;

import compat.graphics.ColorTools;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class CommonUtils {
    /**
     * Created on first use by getVideoInfo and kept for later calls, which point it at a new data
     * source each time; no code here releases it.
     */
    public static MediaMetadataRetriever retriever;

    public static int retryCount;

    public static void setTransparentStatusBar(Activity activity, boolean lightStatusBar) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Base flags let the content lay out behind the status bar while keeping stable insets.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // On API 22 and above the window draws the status bar background itself and makes it fully
        // transparent, and lightStatusBar picks the alternate visibility flags. On API 19 to 21
        // only the single flag cleared above is added. Earlier versions are left unchanged.
        if (sdkInt >= 22) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Window window2 = activity.getWindow();
                if (lightStatusBar) {
                    // With a light status bar, LAYOUT_STABLE is replaced by the light flag, so
                    // only LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN stay set.
                    visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
                window2.getDecorView().setSystemUiVisibility(visibility);
            }
        } else if (sdkInt >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Releases a cursor and database in that order, skipping null or already closed ones; an open
     * transaction is ended first, without being marked successful, so the database can close.
     */
    public static void closeCursorAndDatabase(Cursor cursor, SQLiteDatabase sqLiteDatabase) {
        if (!(cursor == null || cursor.isClosed())) {
            cursor.close();
        }
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            if (sqLiteDatabase.inTransaction()) {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
        }
    }

    /**
     * Reads rotation from the shared retriever's metadata, and width and height from a prepared
     * MediaPlayer. A null item gives a 0x0 size with rotation 0. A non-numeric rotation string
     * makes parseInt throw NumberFormatException.
     */
    public static FrameSize getVideoInfo(VideoItem videoItem) {
        int rotation = 0;
        if (videoItem != null) {
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
            }
            retriever.setDataSource(videoItem.getPath());
            String rotationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (!(rotationText == null || rotationText.equals(""))) {
                rotation = Integer.parseInt(rotationText);
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(videoItem.getPath());
                mediaPlayer.prepare();
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                mediaPlayer.stop();
                return new FrameSize(videoWidth, videoHeight, rotation);
            } catch (IOException e) {
                // The caller takes an exception for a video that cannot be loaded.
                throw new IllegalStateException(e);
            } finally {
                // Runs after the return value is built as well as on failure, so the player is
                // released on every path.
                mediaPlayer.release();
            }
        }
        return new FrameSize(0, 0, 0);
    }

    /**
     * Reads the whole stream line by line and adds "\n" after every line, so the text ends with a
     * newline and "\r\n" endings become "\n". For example, "a\r\nb" gives "a\nb\n". An empty
     * stream gives "", and an IOException gives null. The reader, and with it the stream, is
     * always closed.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = null;
        String text = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuffer.append(line);
                stringBuffer.append("\n");
            }
            text = stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
        }
        return text;
    }

    /**
     * The message view exists only once the dialog has been shown, so call this after show(); the
     * cast expects the default message TextView.
     */
    public static void setDialogMessageColor(AlertDialog alertDialog, Context context) {
        ((TextView) alertDialog.findViewById(android.R.id.message)).setTextColor(context.getResources().getColor(com.cameraforphone11.camerapromax.R.color.abc_list_pressed_holo_light));
    }

    /**
     * Shows nothing when the user's preference has toasts turned off.
     */
    public static void showToast(Context context, int resId) {
        if (CameraPreferences.getInstance().isShowToasts()) {
            ToastUtils.showToast(context, Toast.LENGTH_SHORT, context.getResources().getString(resId));
        }
    }

    /**
     * Sets or clears bit i of b and returns the new byte. For example, b=5 (0101), i=1 and z=true
     * give 7 (0111), while i=0 and z=false give 4 (0100).
     */
    public static final byte setBit(byte b, int i, boolean z) {
        if (z) {
            b = (byte) (b | (1 << i));
        } else {
            b = (byte) (b & (~(1 << i)));
        }
        return b;
    }

    // Angle in degrees of the line from (fromX, fromY) to (toX, toY), in [0, 360).
    public static float getAngle(float fromX, float fromY, float toX, float toY) {
        // Math.atan gives -90 to 90 degrees once scaled by 360/2π, so the later branches add 180
        // or 360 to place the result in the right quadrant. For example, (0,0) to (1,1) gives 45,
        // (0,0) to (-1,1) gives -45+180=135, and (0,0) to (1,-1) gives -45+360=315.
        float dx = toX - fromX;
        float dy = toY - fromY;
        double atan = (float) Math.atan((double) (dy / dx));
        float degrees = (float) ((atan / 6.283185307179586d) * 360.0d);
        // Axis-aligned cases are answered directly because dy/dx is 0, infinite or NaN there.
        // Identical points (dx=0, dy=0) land here and give 0.
        if (dx >= 0.0f && dy == 0.0f) {
            return 0.0f;
        }
        if (dx < 0.0f && dy == 0.0f) {
            return 180.0f;
        }
        if (dx == 0.0f && dy > 0.0f) {
            return 90.0f;
        }
        if (dx == 0.0f && dy < 0.0f) {
            return 270.0f;
        }
        if (dx > 0.0f && dy > 0.0f) {
            return degrees;
        }
        if ((dx < 0.0f && dy > 0.0f) || (dx < 0.0f && dy < 0.0f)) {
            return degrees + 180.0f;
        }
        if (dx > 0.0f && dy < 0.0f) {
            return degrees + 360.0f;
        }
        return degrees;
    }

    /**
     * Returns 0 unchanged when glCreateShader fails, for example with no current GL context, so
     * callers must check for 0. On a compile error the shader is deleted before the exception
     * carries its info log.
     */
    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            if (compileStatus[0] == 0) {
                String infoLog = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new RuntimeException("Could not compile shader " + shaderType + ":" + infoLog);
            }
        }
        return shader;
    }

    /**
     * The cast truncates, so 5dp at density 1.5 gives 7 rather than 7.5.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns free bytes on external storage. Negative values are status codes: -2 while the media
     * is being checked, -1 when it is not mounted, and -3 when StatFs fails.
     */
    public static long getAvailableStorageSize() {
        String externalStorageState = Environment.getExternalStorageState();
        if ("checking".equals(externalStorageState)) {
            return -2;
        }
        if ("mounted".equals(externalStorageState)) {
            try {
                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                long availableBlocks = (long) statFs.getAvailableBlocks();
                long blockSize = (long) statFs.getBlockSize();
                // The block count and block size are widened to long before multiplying, so large
                // volumes do not overflow int.
                return availableBlocks * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
                return -3;
            }
        } else {
            return -1;
        }
    }

    public static SharedPreferences getGeneralConfig(Context context) {
        // A private preferences file under a fixed name, so every caller reads and writes the same
        // store.
        return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
    }

    /**
     * Rotates (x, y) by degrees around the pivot (pivotX, pivotY) and writes the result into
     * pointF, which is also returned. Example: (2,1) around (1,1) by 90 gives (1,2).
     */
    public static PointF rotatePoint(PointF pointF, float degrees, float x, float y, float pivotX, float pivotY) {
        // Any multiple of 360, including negatives (-360 % 360 is -0.0, which equals 0.0), copies
        // the input exactly and avoids trigonometric rounding error.
        if (degrees % 360.0f == 0.0f) {
            pointF.x = x;
            pointF.y = y;
            return pointF;
        }
        double angle = (double) degrees;
        double offsetX = (double) (x - pivotX);
        double centerX = (double) pivotX;
        double radians = (double) ((float) ((angle * 3.141592653589793d) / 180.0d));
        double cos = Math.cos(radians);
        double offsetY = (double) (y - pivotY);
        double sin = Math.sin(radians);
        double rotatedOffsetX = (cos * offsetX) - (sin * offsetY);
        double centerY = (double) pivotY;
        pointF.x = (float) (centerX + rotatedOffsetX);
        double sin2 = Math.sin(radians);
        double cos2 = Math.cos(radians);
        // Standard 2D rotation about the pivot: x' = cx + cos·dx − sin·dy and y' = cy + sin·dx +
        // cos·dy.
        pointF.y = (float) ((cos2 * offsetY) + (sin2 * offsetX) + centerY);
        return pointF;
    }

    public static Drawable createRoundedRipple(int color, int rippleColor, float cornerRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(cornerRadius);
            gradientDrawable.setColor(color);
            // RoundRectShape takes eight radii, an x and y for each corner. All are set to
            // cornerRadius so the ripple mask matches the background's rounded corners.
            float[] radii = new float[8];
            Arrays.fill(radii, cornerRadius);
            // The third argument is the ripple mask, which limits the ripple to the rounded shape.
            return new RippleDrawable(ColorStateList.valueOf(rippleColor), gradientDrawable, new ShapeDrawable(new RoundRectShape(radii, null, null)));
        }
        // Below API 21 there is no RippleDrawable, so a plain selector with a color derived from
        // rippleColor is used instead.
        return DrawableUtils.createRoundedSelector(color, ColorTools.deriveColor(rippleColor, 26), cornerRadius);
    }

    // Maps an effect type id to its filter; unknown ids yield null.
    public static FilterItem createEffectByType(int type, Context context) {
        // Ids run from 1 to 28. Id 28 is the only effect built without a context.
        switch (type) {
            case 1:
                return new EffectOne(context);
            case 2:
                return new EffectTwo(context);
            case 3:
                return new EffectThree(context);
            case 4:
                return new EffectFour(context);
            case 5:
                return new EffectFive(context);
            case 6:
                return new EffectSix(context);
            case 7:
                return new EffectSeven(context);
            case 8:
                return new EffectEight(context);
            case 9:
                return new EffectNine(context);
            case 10:
                return new EffectTen(context);
            case 11:
                return new EffectEleven(context);
            case 12:
                return new EffectTwelve(context);
            case 13:
                return new EffectThirteen(context);
            case 14:
                return new EffectFourteen(context);
            case 15:
                return new EffectFifteen(context);
            case 16:
                return new EffectSixteen(context);
            case 17:
                return new EffectSeventeen(context);
            case 18:
                return new EffectEighteen(context);
            case 19:
                return new EffectNineteen(context);
            case 20:
                return new EffectTwenty(context);
            case 21:
                return new EffectTwentyOne(context);
            case 22:
                return new EffectTwentyTwo(context);
            case 23:
                return new EffectTwentyThree(context);
            case 24:
                return new EffectTwentyFour(context);
            case 25:
                return new EffectTwentyFive(context);
            case 26:
                return new EffectTwentySix(context);
            case 27:
                return new EffectTwentySeven(context);
            case 28:
                return new EffectTwentyEight();
            default:
                return null;
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives totalMinutes 62,
     * hours 1 and minutes 2, with 3725−3600−120=5 seconds left, so the result is "01:02:05". Zero
     * or negative input gives "00:00:00", and 100 hours or more is capped at "99:59:59".
     */
    public static String formatDuration(int totalSeconds) {
        if (totalSeconds <= 0) {
            return "00:00:00";
        }
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;
        if (hours > 99) {
            return "99:59:59";
        }
        int minutes = totalMinutes % 60;
        int seconds = totalSeconds - ((hours * 3600) + (minutes * 60));
        StringBuilder sb = new StringBuilder();
        sb.append(padTwoDigits(hours));
        sb.append(":");
        sb.append(padTwoDigits(minutes));
        sb.append(":");
        sb.append(padTwoDigits(seconds));
        return sb.toString();
    }

    /**
     * Joins with "!", the same delimiter splitToJsonArray splits on, so ["a","b"] becomes "a!b".
     */
    public static String joinList(List list) {
        return TextUtils.join("!", list);
    }

    public static JSONArray splitToJsonArray(String str) {
        // String.split drops trailing empty strings, and an element that held "!" comes back as
        // two entries. "a!b" gives ["a","b"], and "" gives [""].
        String[] split = str.split("!");
        JSONArray jSONArray = new JSONArray();
        for (String put : split) {
            jSONArray.put(put);
        }
        return jSONArray;
    }

    /**
     * Scales the rect by scale about the pivot (pivotX, pivotY), rounding each edge with +0.5.
     * Example: left 50, pivot 100, scale 0.5 gives 75.
     */
    public static void scaleRect(Rect rect, float scale, float pivotX, float pivotY) {
        // Each edge moves toward or away from the pivot by the scale factor. The (int) cast
        // truncates toward zero, so the +0.5 rounds to the nearest value only for non-negative
        // results.
        rect.left = (int) ((pivotX - ((pivotX - ((float) rect.left)) * scale)) + 0.5f);
        rect.right = (int) ((pivotX - ((pivotX - ((float) rect.right)) * scale)) + 0.5f);
        rect.top = (int) ((pivotY - ((pivotY - ((float) rect.top)) * scale)) + 0.5f);
        rect.bottom = (int) ((pivotY - (scale * (pivotY - ((float) rect.bottom)))) + 0.5f);
    }

    public static void adjustLinearLayoutParams(View view) {
        // Only on API 19 and up, and only for a child of a LinearLayout: the view's layout params
        // are replaced with full width and a height equal to the status bar, which drops any
        // weight or margins it had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view.getParent() != null && (view.getParent() instanceof LinearLayout)) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToastUtils.getStatusBarHeight(view.getContext())));
        }
    }

    /**
     * A null argument is ignored, and a failed close is only printed, so callers can use this in
     * cleanup paths without handling IOException.
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void runInBackground(Runnable runnable) {
        BackgroundExecutor.execute(runnable);
    }

    /**
     * Removes through the iterator, so removing during the loop does not raise
     * ConcurrentModificationException. The collection's iterator must support remove().
     */
    public static void removeMatching(Collection<?> collection, Matcher matcher) {
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            if (matcher.matches(it.next())) {
                it.remove();
            }
        }
    }

    public static final boolean isBitSet(byte b, int i) {
        // For example, b=5 (0101) and i=2 give true, while i=1 gives false.
        return (b & (1 << i)) != 0;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat) {
        boolean saved;
        // Locks on the BitmapStorage class, so saves are serialized with any other code holding
        // that same monitor.
        synchronized (BitmapStorage.class) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
                // Quality 100 is the highest setting for lossy formats; PNG ignores it.
                saved = bitmap.compress(compressFormat, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            } catch (Throwable th) {
                closeQuietly(fileOutputStream);
                bitmap.recycle();
                throw th;
            }
            closeQuietly(fileOutputStream);
            // The bitmap is recycled whether or not saving worked, so the caller must not draw or
            // reuse it afterwards.
            bitmap.recycle();
        }
        return saved;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null is never equal to a non-null value.
     */
    public static boolean isEqual(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Rotates (x, y) by angle radians. When rescale is true, the result is rescaled to
     * targetLength and keeps the rotated direction.
     */
    public static double[] rotateVector(float x, float y, double angle, boolean rescale, double targetLength) {
        // For example, (1,0) rotated by π/2 gives (0,1), and with rescale and targetLength 3 it
        // gives (0,3).
        double[] result = new double[2];
        double xValue = (double) x;
        double cos = Math.cos(angle);
        double yValue = (double) y;
        double sin = Math.sin(angle);
        double rotatedX = (xValue * cos) - (yValue * sin);
        double sin2 = Math.sin(angle);
        double cos2 = Math.cos(angle);
        double rotatedY = (xValue * sin2) + (yValue * cos2);
        if (rescale) {
            // angle is reused here to hold the rotated length, as the angle is no longer needed.
            angle = Math.sqrt((rotatedY * rotatedY) + (rotatedX * rotatedX));
            rotatedX = (rotatedX / angle) * targetLength;
            rotatedY = (rotatedY / angle) * targetLength;
        }
        result[0] = rotatedX;
        result[1] = rotatedY;
        return result;
    }

    public static int spToPx(Context context, float sp) {
        // Unlike dipToPx, this also follows the user's font scale, and it truncates the same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Builds a spinner with a 5dp round-capped stroke and a 20dp radius in a single color. The
     * caller still has to start it and attach it to a view.
     */
    public static CircularProgressDrawable createLoadingIndicator(Context context) {
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStrokeWidth(dipToPx(context, 5.0f));
        progressDrawable.setStrokeCap(Paint.Cap.ROUND);
        progressDrawable.setCenterRadius(dipToPx(context, 20.0f));
        progressDrawable.setColorSchemeColors(new int[]{context.getResources().getColor(com.cameraforphone11.camerapromax.R.color.this_blue)});
        return progressDrawable;
    }

    public static String padTwoDigits(int value) {
        StringBuilder sb;
        // Only 0 to 9 get a leading zero. For example, 7 gives "07", while 12 gives "12" and -3
        // gives "-3" unchanged.
        if (value < 0 || value >= 10) {
            sb = new StringBuilder();
            sb.append("");
            sb.append(value);
        } else {
            sb = StringUtils.builderOf("0");
            sb.append(Integer.toString(value));
        }
        return sb.toString();
    }

    public static void showStickerTipsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(com.cameraforphone11.camerapromax.R.string.photoeditor_sticker_tips_title);
        builder.setMessage(com.cameraforphone11.camerapromax.R.string.photoeditor_sticker_tips_msg);
        builder.setPositiveButton(com.cameraforphone11.camerapromax.R.string.photoeditor_sticker_tips_ok, null);
        // The message color is set on the dialog returned by show(), because the message view does
        // not exist before that.
        setDialogMessageColor(builder.show(), context);
    }
}
