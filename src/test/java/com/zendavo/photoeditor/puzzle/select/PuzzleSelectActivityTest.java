/*
 * Drives the collage photo picker under Robolectric, with three photos written in two folders
 * before each test. One of those photos is passed in through the "images" extra, so the picker
 * starts with it selected. Each test goes through start(), which launches the activity with that
 * extra and a save directory, then waits until the grid shows all three photos. The tests cover
 * the folder drawer filtering the grid, the limit of nine selected photos, selecting from the
 * full-screen preview pager and removing from the bottom strip, and the confirm button handing the
 * selection to the collage editor.
 */
package com.zendavo.photoeditor.puzzle.select;

import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.addPhoto;
import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.settle;
import static com.zendavo.photoeditor.puzzle.PuzzleTestMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.puzzle.PuzzleTestMedia;
import com.zendavo.photoeditor.puzzle.editor.PuzzleActivity;
import com.zendavo.photoeditor.view.viewpager.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The collage photo picker, started the way the gallery starts it (MediaUtils.openPuzzle).
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleSelectActivityTest {
    /**
     * Path that addPhoto returns for the first Camera photo; start() passes it as the preselected
     * image, and the confirm test expects it back first.
     */
    private String first;

    @Before
    public void writePhotos() throws Exception {
        // The test media helper is installed before any photo is added. The three photos make two
        // folders, Camera with two and Trips with one, and the drawer test counts on that.
        PuzzleTestMedia.install();
        first = addPhoto("Camera", "IMG_1");
        addPhoto("Camera", "IMG_2");
        addPhoto("Trips", "IMG_3");
    }

    private PuzzleSelectActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleSelectActivity.class);
        ArrayList<String> images = new ArrayList<>();
        images.add(first);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("save_dir", "/sdcard/DCIM/Collage/");
        // setup() takes the activity through create, start and resume, so its views exist when
        // they are looked up below.
        PuzzleSelectActivity activity = Robolectric.buildActivity(PuzzleSelectActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.puzzle_body_recycler);
        // Tests click grid rows by child index, so start() does not return until all three photos
        // have bound rows.
        waitFor(() -> grid.getChildCount() == 3);
        return activity;
    }

    /**
     * Reads the selection counter label; tests compare it with puzzle_select_tip formatted with
     * the expected count.
     */
    private static String countText(PuzzleSelectActivity activity) {
        return ((TextView) activity.findViewById(R.id.puzzle_select_count)).getText().toString();
    }

    @Test
    public void bucketDrawerListsFoldersAndFiltersGrid() {
        PuzzleSelectActivity activity = start();
        // The wait below needs three things: the drawer open, the first folder row selected, and
        // all three folder rows bound.
        activity.findViewById(R.id.puzzle_menu).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.puzzle_drawer_layout);
        RecyclerView menu = activity.findViewById(R.id.puzzle_menu_recycler);
        waitFor(activity, () -> drawer.isDrawerOpen(5) && activity.getSelectedPosition() == 0 && menu.getChildCount() == 3);

        assertTrue(drawer.isDrawerOpen(5));
        String[] names = new String[3];
        String[] counts = new String[3];
        // Row 0 is the all-photos entry, followed by one row per folder in the order asserted
        // below.
        for (int i = 0; i < 3; i++) {
            View row = menu.getChildAt(i);
            names[i] = ((TextView) row.findViewById(R.id.item_puzzle_menu_name)).getText().toString();
            counts[i] = ((TextView) row.findViewById(R.id.item_puzzle_menu_count)).getText().toString();
        }
        assertEquals(activity.getString(R.string.puzzle_all_image), names[0]);
        // Count labels carry a leading space and parentheses: three for all photos, then two for
        // Camera.
        assertEquals(" (3)", counts[0]);
        assertEquals("Camera", names[1]);
        assertEquals(" (2)", counts[1]);
        assertEquals("Trips", names[2]);

        // Picking the Trips row should leave one photo in the grid, close the drawer and show the
        // folder name as the title.
        menu.getChildAt(2).performClick();
        RecyclerView grid = activity.findViewById(R.id.puzzle_body_recycler);
        waitFor(activity, () -> grid.getChildCount() == 1 && !drawer.isDrawerOpen(5));
        assertEquals(1, grid.getChildCount());
        assertEquals("Trips", ((TextView) activity.findViewById(R.id.puzzle_title)).getText().toString());
    }

    @Test
    public void gridSelectsUpToNineAndRefusesMore() throws Exception {
        // Nine more Camera photos bring the total to twelve, so the grid has rows beyond the limit
        // of nine to click.
        for (int i = 4; i <= 12; i++) {
            addPhoto("Camera", "IMG_" + i);
        }
        PuzzleSelectActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.puzzle_body_recycler);
        // At least nine rows must be bound because the clicks below use child indexes 0 through 8.
        waitFor(() -> grid.getAdapter().getItemCount() == 12 && grid.getChildCount() >= 9);
        // The photo passed in is already selected; eight more fill the selection.
        for (int i = 0; i < 8; i++) {
            grid.getChildAt(i).performClick();
        }
        assertEquals(activity.getString(R.string.puzzle_select_tip, 9), countText(activity));

        // With eight clicked plus the preselected photo, this click would be a tenth selection; it
        // should only raise the overstep toast and leave the count at nine.
        grid.getChildAt(8).performClick();
        assertEquals(activity.getString(R.string.puzzle_select_overstep_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.puzzle_select_tip, 9), countText(activity));
    }

    @Test
    public void previewPagerAddsPhotoAndStripRemovesAndClears() {
        PuzzleSelectActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.puzzle_body_recycler);
        // Tapping the preview icon on the second grid row opens the full-screen pager at that
        // photo, which is why the current item is expected to be 1.
        grid.getChildAt(1).findViewById(R.id.item_puzzle_body_preview).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        settle();
        // The pager has no id to find it by; it is added as the last child of the content frame,
        // so it is taken from there once pending work has settled.
        ViewPager pager = (ViewPager) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> pager.getChildCount() > 0);

        View page = pager.getChildAt(0);
        // A ViewPager keeps neighbouring pages as children too, so the page on screen is the one
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.item_puzzle_pager_select).performClick();
        // Selecting from the pager removes it from the content frame, and the count rises from the
        // preselected one to two.
        waitFor(() -> pager.getParent() == null);
        assertNull(pager.getParent());
        assertEquals(activity.getString(R.string.puzzle_select_tip, 2), countText(activity));

        RecyclerView strip = activity.findViewById(R.id.puzzle_select_recycler);
        waitFor(() -> strip.getChildCount() == 2);
        // Removing the first strip item drops the count from two to one.
        strip.getChildAt(0).findViewById(R.id.item_puzzle_bottom_remove).performClick();
        assertEquals(activity.getString(R.string.puzzle_select_tip, 1), countText(activity));

        // Clearing empties the selection, after which the confirm view is expected to stop being
        // clickable.
        activity.findViewById(R.id.puzzle_select_clear).performClick();
        assertEquals(activity.getString(R.string.puzzle_select_tip, 0), countText(activity));
        assertFalse(activity.findViewById(R.id.puzzle_select_view).isClickable());
    }

    @Test
    public void confirmOpensCollageEditorWithSelection() {
        PuzzleSelectActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.puzzle_body_recycler);
        // Grid row 2 joins the preselected photo, giving the editor two images.
        grid.getChildAt(2).performClick();

        activity.findViewById(R.id.puzzle_select_view).performClick();

        // Robolectric records the started intent instead of launching the editor, so its component
        // and extras can be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());
        // The editor receives parcelable SelectImage objects rather than the path strings the
        // picker was given. The preselected photo comes first, and the save directory passes
        // through unchanged.
        ArrayList<SelectImage> images = next.getParcelableArrayListExtra("images");
        assertEquals(2, images.size());
        assertEquals(first, images.get(0).path);
        assertEquals("/sdcard/DCIM/Collage/", next.getStringExtra("save_dir"));
    }
}
