/*
 * Drives the template collage editor under Robolectric with three photos written through
 * PuzzleTestMedia. Each test starts PuzzleActivity with the image list, then waits until every
 * cell of the PuzzleTableLayout holds a decoded bitmap. It then clicks, drags or uses the cell
 * menu, and checks pixels, cell edges and saved preferences. Pixels are reduced to one letter by
 * colorAt, so small JPEG colour errors do not change results. writePhotos calls install before
 * addPhoto, so the media rows hold only this test's files.
 */
package com.zendavo.photoeditor.puzzle.editor;

import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.addPhoto;
import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.settle;
import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.puzzle.PuzzleTestMedia;
import com.zendavo.photoeditor.puzzle.editor.template.PuzzleTableLayout;
import com.zendavo.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.zendavo.photoeditor.puzzle.select.SelectImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The template collage editor, started the way the picker's confirm button starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateEditorTest {
    /**
     * The photos handed to the editor in the intent. JUnit builds a new instance for each test, so
     * this list always holds exactly the three photos written in writePhotos.
     */
    private final ArrayList<SelectImage> images = new ArrayList<>();

    @Before
    public void writePhotos() throws Exception {
        // install empties the shared rows first, so media store queries see only the files added
        // below.
        PuzzleTestMedia.install();
        // RED_WHITE is red on its left half and white on its right, which lets the flip check tell
        // left from right.
        images.add(new SelectImage(addPhoto("Camera", "RED_WHITE", Color.RED, Color.WHITE)));
        images.add(new SelectImage(addPhoto("Camera", "GREEN", Color.GREEN)));
        images.add(new SelectImage(addPhoto("Camera", "BLUE", Color.BLUE)));
        for (int i = 0; i < images.size(); i++) {
            images.get(i).id = i;
        }
    }

    private PuzzleActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("save_dir", "/sdcard/DCIM/Collage/");
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views are laid out before the wait begins.
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // Photos load in the background. The activity form of waitFor also draws the window each
        // round.
        waitFor(activity, () -> cellsLoaded(activity));
        return activity;
    }

    private static PuzzleTableLayout table(PuzzleActivity activity) {
        ViewGroup container = activity.findViewById(R.id.puzzle_table_container);
        // The table is the first child of the container's first child. The cast fails if that
        // nesting changes.
        return (PuzzleTableLayout) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    /**
     * True once every cell shows a BitmapDrawable. A table with no children counts as loaded, so a
     * wait on it ends at once.
     */
    private static boolean cellsLoaded(PuzzleActivity activity) {
        PuzzleTableLayout table = table(activity);
        for (int i = 0; i < table.getChildCount(); i++) {
            if (!(((ImageView) table.getChildAt(i)).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return true;
    }

    private static Bitmap picture(View cell) {
        Drawable drawable = ((ImageView) cell).getDrawable();
        // Null while the cell shows no bitmap; centerColor turns that into '?'.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The strongest channel of the pixel: 'r', 'g', 'b', or 'w' for white. */
    private static char colorAt(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        // White is tested first because it would otherwise tie and come out as 'r'. For example,
        // (250, 248, 252) gives 'w' and (30, 220, 40) gives 'g'. In other ties, 'r' wins over 'g'
        // and 'g' over 'b'.
        if (r > 200 && g > 200 && b > 200) {
            return 'w';
        }
        return r >= g && r >= b ? 'r' : g >= b ? 'g' : 'b';
    }

    private static char centerColor(View cell) {
        Bitmap bitmap = picture(cell);
        return bitmap == null ? '?' : colorAt(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Presses and holds on one cell, drags onto the other and ends the gesture there with the given action. */
    private static void dragOnto(PuzzleTableLayout table, View from, View to, int lastAction) {
        // The whole drag runs along one horizontal line through the centre of the source cell, so
        // both cells must share a row, as they do in template 0.
        float y = from.getTop() + from.getHeight() / 2f;
        float fromX = from.getLeft() + from.getWidth() / 2f;
        float toX = to.getLeft() + to.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Idling 700 ms of main-looper time between the press and the first move lets any delayed
        // work the table posted on the press run before the finger moves.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Event times run 700, 750 and 800 ms after the press, with a halfway move before the one
        // that reaches the target centre.
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_MOVE, toX, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, lastAction, toX, y, 0));
    }

    @Test
    public void laysPhotosIntoTemplateAndChangesBorderAndTemplate() {
        PuzzleActivity activity = start();
        PuzzleTableLayout table = table(activity);
        // Template 0 for three photos is one row of three cells.
        assertEquals(3, table.getChildCount());
        assertEquals('g', centerColor(table.getChildAt(1)));
        assertEquals('b', centerColor(table.getChildAt(2)));
        // Density is cut to a whole number. With density 2.0, the first cell starts at 8 px, then
        // at 18 px after the border change.
        int density = (int) activity.getResources().getDisplayMetrics().density;
        assertEquals(4 * density, table.getChildAt(0).getLeft());

        // One click on the border control takes the border from 4 to 9, and 9 is stored under
        // key_puzzle_stroke.
        activity.findViewById(R.id.puzzle_template_stroke_view).performClick();
        settle();
        assertEquals(9 * density, table.getChildAt(0).getLeft());
        assertEquals(9, activity.getSharedPreferences("preference_puzzle", Context.MODE_PRIVATE)
                .getInt("key_puzzle_stroke", 0));

        // Template 1 stacks the three photos in one column.
        RecyclerView templates = activity.findViewById(R.id.puzzle_template_recycler);
        // Clicks the second template in the list. The table is fetched again afterwards rather
        // than reusing the old reference.
        templates.getChildAt(1).performClick();
        waitFor(activity, () -> cellsLoaded(activity));
        PuzzleTableLayout column = table(activity);
        // Equal right edges, plus a gap between the first cell's bottom and the second cell's top,
        // mean one column with a border between the rows.
        assertEquals(column.getChildAt(0).getRight(), column.getChildAt(1).getRight());
        assertTrue(column.getChildAt(1).getTop() > column.getChildAt(0).getBottom());
        assertEquals(1, activity.getSharedPreferences("preference_puzzle", Context.MODE_PRIVATE)
                .getInt("key_template_index_3", 0));
    }

    @Test
    public void dragSwapsTwoCells() {
        PuzzleActivity activity = start();
        PuzzleTableLayout table = table(activity);
        // Cells 1 and 2 start green and blue. The same View objects are checked afterwards, so a
        // swap shows up as each view holding the other's picture.
        View first = table.getChildAt(1);
        View second = table.getChildAt(2);
        dragOnto(table, first, second, MotionEvent.ACTION_UP);
        // The wait ends as soon as both swapped colours show.
        waitFor(activity, () -> centerColor(first) == 'b' && centerColor(second) == 'g');

        assertEquals('b', centerColor(first));
        assertEquals('g', centerColor(second));
    }

    @Test
    public void aCancelledDragSwapsNothing() {
        PuzzleActivity activity = start();
        PuzzleTableLayout table = table(activity);
        View first = table.getChildAt(1);
        View second = table.getChildAt(2);
        // The gesture is taken away over the other cell, with no drop.
        dragOnto(table, first, second, MotionEvent.ACTION_CANCEL);
        // The condition is the wrong outcome, so when nothing swaps the wait runs all 250 rounds.
        // That gives a late swap every chance to appear before the checks.
        waitFor(activity, () -> centerColor(first) != 'g' || centerColor(second) != 'b');

        assertEquals('g', centerColor(first));
        assertEquals('b', centerColor(second));
    }

    @Test
    public void cellMenuFlipsRotatesFiltersAndReplaces() throws Exception {
        ConfigurationInfo gl = new ConfigurationInfo();
        // ConfigurationInfo keeps the OpenGL ES major version in the upper 16 bits, so 0x20000
        // reports version 2.0. It is set on the ActivityManager shadow before the activity is
        // built.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        PuzzleActivity activity = start();
        PuzzleTableLayout table = table(activity);
        View cell = table.getChildAt(0);
        Bitmap before = picture(cell);
        // Column 1 lies in the red left half of RED_WHITE.
        assertEquals('r', colorAt(before, 1, before.getHeight() / 2));

        cell.performClick();
        // The cell click shows the menu as a PopupWindow, and the shadow application returns the
        // latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View menu = popup.getContentView();

        menu.findViewById(R.id.puzzle_flip_horizontal).performClick();
        // The wait looks for a different bitmap object, not a colour, to tell that the flip
        // produced a new picture.
        waitFor(activity, () -> picture(cell) != before && picture(cell) != null);
        Bitmap flipped = picture(cell);
        assertEquals('w', colorAt(flipped, 1, flipped.getHeight() / 2));
        // After a horizontal flip, white is on the left and red on the right. The second-to-last
        // column, width - 2, is read on the right.
        assertEquals('r', colorAt(flipped, flipped.getWidth() - 2, flipped.getHeight() / 2));

        menu.findViewById(R.id.puzzle_rotate).performClick();
        waitFor(activity, () -> picture(cell) != flipped && picture(cell) != null);
        Bitmap rotated = picture(cell);
        // The source image is 64 by 48, so a quarter turn leaves it taller than wide.
        assertTrue(rotated.getHeight() > rotated.getWidth());

        RecyclerView filters = menu.findViewById(R.id.puzzle_popup_menu_recycler);
        // Filter items appear only once the recycler lays them out; at least four are needed to
        // click the fourth.
        waitFor(activity, () -> filters.getChildCount() > 3);
        filters.getChildAt(3).performClick();
        settle();
        // Selection moves: the marker shows on the clicked item and is hidden on the first.
        assertEquals(View.VISIBLE, filters.getChildAt(3).findViewById(R.id.item_puzzle_popup_select).getVisibility());
        assertEquals(View.GONE, filters.getChildAt(0).findViewById(R.id.item_puzzle_popup_select).getVisibility());

        menu.findViewById(R.id.puzzle_replace).performClick();
        // Replace starts PuzzleSelectActivity for a result, with action_pick_image as the intent
        // action.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(PuzzleSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("action_pick_image", pick.intent.getAction());
        String green = addPhoto("Camera", "NEW_GREEN", Color.GREEN);
        // The new green photo is added to the media rows first, then returned as a file Uri in the
        // result data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(green))));
        waitFor(activity, () -> centerColor(cell) == 'g');
        assertEquals('g', centerColor(cell));
    }
}
