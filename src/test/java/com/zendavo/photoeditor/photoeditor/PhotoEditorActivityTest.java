/*
 * Drives PhotoEditorActivity through its editing tools on a 400×300 JPEG whose left half is red
 * and right half blue, so each edit can be checked by which colour ends up where. setUp resets the
 * EditHistory singleton, writes the photo and starts the editor with a file URI and an output
 * folder. It then waits until history position 1 holds the loaded photo. A tool test opens a
 * fragment through its button, acts on its views with synthetic touches or clicks and presses OK.
 * waitForEdit then blocks until history reaches the next position and the fragment back stack is
 * empty. Pixel checks go through nearest, because JPEG decoding shifts exact colour values.
 */
package com.zendavo.photoeditor.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.fragment.BlurFragment;
import com.zendavo.photoeditor.photoeditor.fragment.CropFragment;
import com.zendavo.photoeditor.photoeditor.fragment.FilterFragment;
import com.zendavo.photoeditor.photoeditor.fragment.HdrFragment;
import com.zendavo.photoeditor.photoeditor.fragment.DoodleFragment;
import com.zendavo.photoeditor.photoeditor.fragment.MosaicFragment;
import com.zendavo.photoeditor.photoeditor.fragment.StickerFragment;
import com.zendavo.photoeditor.photoeditor.fragment.TextStickerFragment;
import com.zendavo.photoeditor.photoeditor.sticker.StickerView;
import com.zendavo.photoeditor.photoeditor.sticker.TextSticker;
import com.zendavo.photoeditor.photoeditor.view.ColorSeekBar;
import com.zendavo.photoeditor.photoeditor.view.gesture.DoodleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {
    /**
     * The height of 300 is the shorter side, so a 1:1 crop of the photo is 300 a side.
     */
    private static final int PHOTO_WIDTH = 400;
    private static final int PHOTO_HEIGHT = 300;

    private File outputDir;
    private ActivityController<PhotoEditorActivity> controller;
    private PhotoEditorActivity activity;

    @Before
    public void setUp() throws Exception {
        // The history is process-wide; resetting it first makes each test count positions from
        // scratch, with position 1 being the loaded photo.
        EditHistory.getInstance().reset();
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        outputDir = new File(root, "saved");
        // The photo: red left half, blue right half.
        File photo = new File(root, "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, PHOTO_WIDTH / 2f, PHOTO_HEIGHT, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(PHOTO_WIDTH / 2f, 0, PHOTO_WIDTH, PHOTO_HEIGHT, paint);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        // Started the way the gallery's MediaUtils.editPhoto starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        intent.setData(Uri.parse("file://" + photo.getAbsolutePath()));
        // The folder the save must write into; it is not created here.
        intent.putExtra("OUTPUT_DIR_KEY", outputDir.getAbsolutePath());
        controller = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
        activity = controller.get();
        // The load runs in the background, so setup waits until both the history entry and the
        // displayed bitmap exist.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EditHistory.getInstance().getPosition() == 1 && mainBitmap() != null;
            }
        });
    }

    @After
    public void tearDown() {
        // Taking the activity through pause, stop and destroy ends its lifecycle before the next
        // test builds a fresh one.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Advances the looper clock by 50 ms, running tasks due within that time as well as those
        // already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds (background work runs meanwhile). */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 15-second wall-clock limit. Each round idles the looper, tests the condition, then
        // sleeps 10 ms so background threads get real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // Throwing AssertionError makes a timeout fail the test instead of hanging it.
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    private Bitmap mainBitmap() {
        ImageView image = activity.findViewById(R.id.photoeditor_main_image);
        // Null while the image has no drawable or a drawable that is not a BitmapDrawable, for
        // example before loading ends.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
    }

    private Fragment openTool(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // The idle lets the fragment transaction commit, so findFragmentById can return the new
        // tool.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view);
    }

    private void waitForEdit(final int position) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the history moved to the expected entry and the tool fragment
                // was popped off the back stack.
                return EditHistory.getInstance().getPosition() == position
                        && activity.getSupportFragmentManager().getBackStackEntryCount() == 0;
            }
        });
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state; it is recycled once dispatched, because
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Ten equal moves to the end point. For example, a drag from x = 100 to 160 passes 106,
        // 112, … 160.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void thePhotoLoadsAsTheFirstHistoryEntry() {
        Bitmap shown = mainBitmap();
        assertEquals(PHOTO_WIDTH, shown.getWidth());
        assertEquals(PHOTO_HEIGHT, shown.getHeight());
        // Pixel (50, 150) lies in the red half and (350, 150) in the blue half.
        assertEquals(Color.RED, nearest(shown.getPixel(50, 150)));
        assertEquals(Color.BLUE, nearest(shown.getPixel(350, 150)));
        // Nothing to undo yet.
        assertFalse(activity.findViewById(R.id.main_undo_btn).isEnabled());
    }

    /** The pure colour closest to a JPEG-decoded pixel. */
    private static int nearest(int pixel) {
        int[] candidates = {Color.RED, Color.BLUE, Color.GREEN, Color.BLACK, Color.WHITE};
        int best = candidates[0];
        int bestDistance = Integer.MAX_VALUE;
        for (int candidate : candidates) {
            int dr = Color.red(pixel) - Color.red(candidate);
            int dg = Color.green(pixel) - Color.green(candidate);
            int db = Color.blue(pixel) - Color.blue(candidate);
            // Squared RGB distance. For example, pixel (250, 10, 5) is 25 + 100 + 25 = 150 from
            // red but 62500 + 100 + 62500 = 125100 from blue, so red wins. Ties keep the earlier
            // candidate, because the test is strictly less than.
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    @Test
    public void stickersAreAddedMovedDeletedAndLimitedToSeven() throws Exception {
        StickerFragment fragment = (StickerFragment) openTool(R.id.sticker_btn);
        RecyclerView list = fragment.getView().findViewById(R.id.sticker_recyclerview);
        StickerView stickerView = fragment.getView().findViewById(R.id.sticker_view);
        // Seven clicks on the first item add seven stickers; the click that follows is the eighth
        // attempt.
        for (int i = 0; i < 7; i++) {
            list.getChildAt(0).performClick();
        }
        idle();
        assertEquals(7, stickerView.getStickerCount());
        // An eighth sticker is refused: a tip dialog shows, and the count stays at 7.
        list.getChildAt(1).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(activity.getString(R.string.photoeditor_sticker_tips_msg),
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertEquals(7, stickerView.getStickerCount());
        tip.dismiss();

        // Drag the selected (last added, centred) sticker 60 px right.
        float cx = stickerView.getWidth() / 2f;
        float cy = stickerView.getHeight() / 2f;
        float before = translationX(stickerView);
        drag(stickerView, cx, cy, cx + 60, cy);
        // A 1 px tolerance allows for rounding in the touch-to-matrix step.
        assertEquals(before + 60, translationX(stickerView), 1f);

        // The delete icon sits on the selected sticker's top-left corner (placed when drawn).
        idle();
        float[] corners = new float[8];
        float[] mapped = new float[8];
        stickerView.getCurrentSticker().fillCornerPoints(corners);
        // The corner array holds four (x, y) pairs; mapping them through the sticker's matrix
        // gives screen positions, and pair 0 is the corner where the delete icon sits.
        stickerView.getCurrentSticker().mapPoints(mapped, corners);
        touch(stickerView, MotionEvent.ACTION_DOWN, mapped[0], mapped[1]);
        touch(stickerView, MotionEvent.ACTION_UP, mapped[0], mapped[1]);
        // A down and up on that corner removes the selected sticker, so 7 becomes 6.
        assertEquals(6, stickerView.getStickerCount());

        fragment.getView().findViewById(R.id.ok_btn).performClick();
        // One applied tool moves the history from position 1 to 2.
        waitForEdit(2);
        assertTrue(activity.findViewById(R.id.main_undo_btn).isEnabled());
    }

    private static float translationX(StickerView stickerView) {
        float[] values = new float[9];
        stickerView.getCurrentSticker().getMatrix().getValues(values);
        // Index 2 of a 3×3 Matrix's values is the x translation.
        return values[2];
    }

    @Test
    public void cropTurnsFlipsAndCutsToTheChosenRatio() throws Exception {
        CropFragment crop = (CropFragment) openTool(R.id.crop_btn);
        crop.getView().findViewById(R.id.r_rotate_btn).performClick();
        crop.getView().findViewById(R.id.ok_btn).performClick();
        // One applied rotation moves the history from position 1 to 2.
        waitForEdit(2);
        // Turned clockwise: the red left half is now on top.
        Bitmap turned = mainBitmap();
        // A quarter turn swaps the sides: 400×300 becomes 300×400.
        assertEquals(PHOTO_HEIGHT, turned.getWidth());
        assertEquals(PHOTO_WIDTH, turned.getHeight());
        // (150, 50) is near the top of the turned image, where the red half now is.
        assertEquals(Color.RED, nearest(turned.getPixel(150, 50)));

        crop = (CropFragment) openTool(R.id.crop_btn);
        crop.getView().findViewById(R.id.btn_crop_1_1).performClick();
        crop.getView().findViewById(R.id.v_flip_btn).performClick();
        crop.getView().findViewById(R.id.ok_btn).performClick();
        // Position 3: the second crop is stacked on top of the rotation.
        waitForEdit(3);
        Bitmap square = mainBitmap();
        assertEquals(PHOTO_HEIGHT, square.getWidth());
        // 1:1 on the 300×400 turned image gives 300×300.
        assertEquals(PHOTO_HEIGHT, square.getHeight());
        // Flipped top to bottom: blue on top now.
        assertEquals(Color.BLUE, nearest(square.getPixel(150, 20)));
    }

    @Test
    public void doodleDrawsUndoesRedoesAndIsApplied() throws Exception {
        DoodleFragment fragment = (DoodleFragment) openTool(R.id.doodle_btn);
        ViewGroup wrap = fragment.getView().findViewById(R.id.doodle_view_wrap);
        DoodleView doodleView = (DoodleView) wrap.getChildAt(0);
        View undo = fragment.getView().findViewById(R.id.doodle_undo_btn);
        View redo = fragment.getView().findViewById(R.id.doodle_redo_btn);
        // A stroke across the middle of the photo.
        float y = doodleView.getHeight() / 2f;
        // The stroke runs from 20% to 80% of the view width at mid height, crossing both halves.
        drag(doodleView, doodleView.getWidth() * 0.2f, y, doodleView.getWidth() * 0.8f, y);
        assertTrue(undo.isEnabled());
        undo.performClick();
        // After one undo there is nothing left to undo, and redo becomes available.
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertTrue(undo.isEnabled());

        fragment.getView().findViewById(R.id.ok_btn).performClick();
        waitForEdit(2);
        // The default pen is red: the blue half now has red across its middle.
        Bitmap result = mainBitmap();
        // (300, 150) is in the blue half on the stroke's row, while (300, 10) lies well above the
        // stroke and stays blue.
        assertEquals(Color.RED, nearest(result.getPixel(PHOTO_WIDTH * 3 / 4, PHOTO_HEIGHT / 2)));
        assertEquals(Color.BLUE, nearest(result.getPixel(PHOTO_WIDTH * 3 / 4, 10)));
    }

    @Test
    public void textStickerTakesStyleFontAndColour() throws Exception {
        TextStickerFragment fragment = (TextStickerFragment) openTool(R.id.sticker_text_btn);
        View root = fragment.getView();
        StickerView stickerView = root.findViewById(R.id.sticker_text_view);
        // The text tool opens with one sticker already selected.
        assertEquals(1, stickerView.getStickerCount());
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();

        root.findViewById(R.id.text_style).performClick();
        // The idle lets the style panel show before its buttons are clicked.
        idle();
        root.findViewById(R.id.text_bold).performClick();
        root.findViewById(R.id.text_font1).performClick();
        assertTrue(sticker.isBold());

        // Back to the main bar, then the colour panel: the slider colours the text.
        root.findViewById(R.id.cancel_btn).performClick();
        root.findViewById(R.id.sticker_color).performClick();
        idle();
        ColorSeekBar colors = root.findViewById(R.id.color_seek_bar);
        // Two slider positions give two renders; the text colour must differ between them.
        colors.setProgress(colors.getMax() / 2);
        Bitmap before = stickerView.renderBitmap(1f);
        colors.setProgress(colors.getMax());
        Bitmap after = stickerView.renderBitmap(1f);
        assertFalse(before.sameAs(after));

        // OK composes the text onto the photo.
        root.findViewById(R.id.cancel_btn).performClick();
        // The first cancel only leaves the colour panel, so OK then applies the text from the main
        // bar.
        root.findViewById(R.id.ok_btn).performClick();
        waitForEdit(2);
    }

    @Test
    public void textTooLongForTheStickerIsCutWithAnEllipsis() {
        TextStickerFragment fragment = (TextStickerFragment) openTool(R.id.sticker_text_btn);
        View root = fragment.getView();
        StickerView stickerView = root.findViewById(R.id.sticker_text_view);
        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
        // A tap on the sticker opens the edit box for it.
        float[] corners = new float[8];
        float[] mapped = new float[8];
        sticker.fillCornerPoints(corners);
        sticker.mapPoints(mapped, corners);
        // Taps the midpoint of the first and fourth mapped corners, inside the sticker rather than
        // on the delete icon at the first corner.
        touch(stickerView, MotionEvent.ACTION_DOWN, (mapped[0] + mapped[6]) / 2, (mapped[1] + mapped[7]) / 2);
        touch(stickerView, MotionEvent.ACTION_UP, (mapped[0] + mapped[6]) / 2, (mapped[1] + mapped[7]) / 2);
        StringBuilder text = new StringBuilder();
        // 40 × "word " gives 200 characters, more than the sticker can fit.
        for (int i = 0; i < 40; i++) {
            text.append("word ");
        }

        ((TextView) root.findViewById(R.id.edit_text)).setText(text);

        // The text itself is the failure message, and the expected ending is the single ellipsis
        // character.
        assertTrue(sticker.getText(), sticker.getText().endsWith("\u2026"));
    }

    @Test
    public void mosaicPaintsBlocksAndTheEraserBringsThePhotoBack() throws Exception {
        MosaicFragment fragment = (MosaicFragment) openTool(R.id.mosaic_btn);
        View root = fragment.getView();
        ViewGroup wrap = root.findViewById(R.id.mosaic_view_wrap);
        DoodleView mosaicView = (DoodleView) wrap.getChildAt(0);
        View undo = root.findViewById(R.id.mosaic_undo_btn);
        // Blocks across the red/blue border take one colour each, so part of the stroke changes.
        float y = viewY(mosaicView, PHOTO_HEIGHT / 2f);
        // From photo x 120 to 280, the stroke straddles the red/blue border at x = 200.
        float left = viewX(mosaicView, 120);
        float right = viewX(mosaicView, 280);
        Bitmap original = render(mosaicView);
        drag(mosaicView, left, y, right, y);
        assertTrue(undo.isEnabled());
        Bitmap painted = render(mosaicView);
        int changedX = -1;
        // Stops at the first pixel on the stroke row whose nearest colour changed.
        for (int x = (int) left; x < right && changedX < 0; x++) {
            if (nearest(painted.getPixel(x, (int) y)) != nearest(original.getPixel(x, (int) y))) {
                changedX = x;
            }
        }
        assertTrue(changedX >= 0);
        int paintedColour = nearest(painted.getPixel(changedX, (int) y));

        root.findViewById(R.id.mosaic_eraser).performClick();
        drag(mosaicView, left, y, right, y);
        // Erasing along the same stroke brings back the original colour at that pixel.
        assertEquals(nearest(original.getPixel(changedX, (int) y)), nearest(render(mosaicView).getPixel(changedX, (int) y)));

        undo.performClick();
        // Undo removes the eraser stroke, so the mosaic colour returns.
        assertEquals(paintedColour, nearest(render(mosaicView).getPixel(changedX, (int) y)));
    }

    @Test
    public void mosaicPenSizeSliderMovesByKeys() {
        MosaicFragment fragment = (MosaicFragment) openTool(R.id.mosaic_btn);
        SeekBar penSize = fragment.getView().findViewById(R.id.pen_size_seek_bar);
        int before = penSize.getProgress();

        // Keys move the slider without a touch starting first.
        penSize.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        // Only the direction is checked, not the size of the step.
        assertTrue(penSize.getProgress() > before);
    }

    private static Bitmap render(View view) {
        // Draws the view into a bitmap of its own size, so mosaic output can be read pixel by
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The view x showing photo x. */
    private static float viewX(DoodleView view, float photoX) {
        // Scans from view x 0 one pixel at a time until toX reaches the photo x. It returns the
        // view width if the photo x is never reached.
        float x = 0;
        while (x < view.getWidth() && view.toX(x) < photoX) {
            x++;
        }
        return x;
    }

    private static float viewY(DoodleView view, float photoY) {
        float y = 0;
        while (y < view.getHeight() && view.toY(y) < photoY) {
            y++;
        }
        return y;
    }

    @Test
    public void blurModesSwitchAndTheSliderSetsTheStrength() {
        // The preview is drawn by OpenGL, which does not run here: only the panel is checked.
        BlurFragment fragment = (BlurFragment) openTool(R.id.blur_btn);
        View root = fragment.getView();
        SeekBar slider = root.findViewById(R.id.blur_seek_bar);
        TextView value = root.findViewById(R.id.blur_value_txt);
        View round = root.findViewById(R.id.blur_round);
        View linear = root.findViewById(R.id.blur_linear);
        // The round mode starts selected.
        assertTrue(round.isSelected());

        linear.performClick();
        assertTrue(linear.isSelected());
        assertFalse(round.isSelected());
        // Calls the listener directly with fromUser true. Linear must keep 80 from this call,
        // because switching back to linear later sets the bar to 80.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 80, true);
        assertEquals("80", value.getText().toString());

        // Each mode keeps its own strength.
        round.performClick();
        // Round still has its starting strength of 50, since only linear was changed.
        assertEquals(50, slider.getProgress());
        linear.performClick();
        assertEquals(80, slider.getProgress());
    }

    @Test
    public void hdrSliderSetsTheStrengthBeforeTheFirstFrameIsDrawn() {
        // OpenGL does not run here, so the panel never draws a frame.
        HdrFragment fragment = (HdrFragment) openTool(R.id.hdr_btn);
        SeekBar slider = fragment.getView().findViewById(R.id.hdr_seek_bar);

        slider.setProgress(40);

        // The label updates even though no frame has been drawn.
        assertEquals("40", ((TextView) fragment.getView().findViewById(R.id.hdr_value_txt)).getText().toString());
    }

    @Test
    public void theFilterStripListsNoneAndTheTwentyEightEffects() {
        // The thumbnails and the preview are drawn by OpenGL, which does not run here.
        FilterFragment fragment = (FilterFragment) openTool(R.id.filter_btn);
        RecyclerView strip = fragment.getView().findViewById(R.id.filter_recyclerview);
        // 29 items are "none" plus the 28 effects.
        assertEquals(29, strip.getAdapter().getItemCount());
        TextView first = strip.getChildAt(0).findViewById(R.id.filter_name);
        assertEquals(activity.getString(R.string.filter_none), first.getText().toString());
        TextView second = strip.getChildAt(1).findViewById(R.id.filter_name);
        assertEquals(activity.getString(R.string.filter_pixar), second.getText().toString());

        // Cancel leaves the photo as it was.
        fragment.getView().findViewById(R.id.cancel_btn).performClick();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Cancel closes the panel, and the history stays at the loaded photo.
        assertEquals(1, EditHistory.getInstance().getPosition());
    }

    @Test
    public void undoRedoAndCompareShowTheRightImage() throws Exception {
        CropFragment crop = (CropFragment) openTool(R.id.crop_btn);
        crop.getView().findViewById(R.id.btn_crop_1_1).performClick();
        crop.getView().findViewById(R.id.ok_btn).performClick();
        waitForEdit(2);
        assertEquals(PHOTO_HEIGHT, mainBitmap().getWidth());

        activity.findViewById(R.id.main_undo_btn).performClick();
        idle();
        // Undo shows the uncropped 400-wide photo; redo brings back the 300-wide square.
        assertEquals(PHOTO_WIDTH, mainBitmap().getWidth());
        activity.findViewById(R.id.main_redo_btn).performClick();
        idle();
        assertEquals(PHOTO_HEIGHT, mainBitmap().getWidth());

        View compare = activity.findViewById(R.id.main_compare_btn);
        View source = activity.findViewById(R.id.photoeditor_main_image_source);
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        // While compare is held, the source image shows and the edited one is hidden; release
        // hides the source again.
        assertEquals(View.VISIBLE, source.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.photoeditor_main_image).getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.INVISIBLE, source.getVisibility());
    }

    @Test
    public void backWithEditsAsksToSave() throws Exception {
        CropFragment crop = (CropFragment) openTool(R.id.crop_btn);
        crop.getView().findViewById(R.id.r_rotate_btn).performClick();
        crop.getView().findViewById(R.id.ok_btn).performClick();
        waitForEdit(2);

        // With one edit in history, back shows the save prompt instead of finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.photoeditor_save_photo),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveWritesTheFileScansItAndOpensTheDetails() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The free space is well above what a save needs, using the block size stated in the next
        // test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.photoeditor_menu_save, 0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Saving ends by starting the details screen for a result, so the test waits for
                // that request.
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        File[] saved = outputDir.listFiles();
        // The save must create exactly one non-empty file in the output folder, and the media
        // scanner must be told its path.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoDetailActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getData());
    }

    @Test
    public void saveWithLittleSpaceLeftOnlyWarns() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1000 free blocks of 4 KB: under the 50 MB a save needs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.photoeditor_menu_save, 0);
        idle();
        assertEquals(activity.getString(R.string.space_is_running_out_of), ShadowToast.getTextOfLatestToast());
        // The output folder was never created, so the save stopped at the warning before writing
        // anything.
        assertFalse(outputDir.exists());
    }
}
