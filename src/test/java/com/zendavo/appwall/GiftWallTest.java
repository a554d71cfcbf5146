/*
 * Drives the gift wall through Robolectric, starting from the camera screen's wall icon.
 * startCamera grants permissions and registers one back camera, then builds MainActivity. Each
 * test follows the same chain. A click makes the shadow record a started intent, the test builds
 * the next activity (GiftActivity or GiftDisplayActivity) from that intent, and it idles the main
 * looper so posted loading work runs. Finally the test checks the views or the store intent that
 * the next click records. Camera info added in startCamera lives in ShadowCamera's static state,
 * so tearDown clears it after every test.
 */
package com.zendavo.appwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.sourceforge.camera.MainActivity;
import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class GiftWallTest {

    @After
    public void tearDown() {
        // The added camera info is static, so clearing it here keeps one test's back camera from
        // adding to the next test's list.
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Starts the camera screen as MainActivityCameraTest does: permissions granted, a back camera.
     */
    private static MainActivity startCamera() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application's shadow before the activity is built, so MainActivity
        // already holds them during setup.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Id 0 is the only camera registered, since tearDown empties the list after each test.
        ShadowCamera.addCameraInfo(0, back);
        Intent intent = new Intent(app, MainActivity.class).putExtra("isShowAdv", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs what MainActivity posted during setup, so its views are ready when the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void iconOpensTheWallWhichListsTheGiftsAndOpensOneInTheStore() {
        MainActivity host = startCamera();
        // The wall icon is the first child of the activity's appwallview container.
        AppWallView icon = (AppWallView) host.appwallview.getChildAt(0);
        Canvas canvas = new Canvas();
        // A bare Canvas is enough here: the canvas shadow records each text draw call, and event 0
        // is the first text drawn, expected to be the badge.
        icon.draw(canvas);
        // the badge holds the gift count
        assertEquals("5", shadowOf(canvas).getDrawnTextEvent(0).text);

        icon.performClick();
        // The click does not launch anything under Robolectric; the shadow only records the
        // intent, which is then used to build the wall.
        Intent wallIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), wallIntent.getComponent().getClassName());

        GiftActivity wall = Robolectric.buildActivity(GiftActivity.class, wallIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // tiers 0-2 in the pager, tiers 3 and 4 in the grid
        assertEquals(3, ((ViewPager) wall.findViewById(R.id.gift_grid_view_first)).getAdapter().getCount());
        GridView grid = (GridView) wall.findViewById(R.id.gift_grid_view_second);
        assertEquals(2, grid.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh item view for position 0, so the
        // item's click can be exercised without laying out the grid.
        View clock = grid.getAdapter().getView(0, null, grid);
        assertEquals("Clock", ((TextView) clock.findViewById(R.id.gift_item_title)).getText().toString());

        clock.performClick();

        Intent store = shadowOf(wall.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data is the market details URI for the clicked gift's package, so the click must map
        // the item to that gift's package name.
        assertEquals("market://details?id=com.example.gift.clock", store.getDataString());
    }

    @Test
    public void wallWithNoGiftLeftShowsItsEmptyTextAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // every gift's app installed: the wall's own reload finds nothing to offer
        for (GiftEntity gift : GiftManager.getInstance().getGiftList()) {
            PackageInfo info = new PackageInfo();
            info.packageName = gift.getPackageName();
            // Registered on the package manager shadow before the camera starts, so any later
            // lookup of these packages finds them installed.
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        MainActivity host = startCamera();
        host.appwallview.getChildAt(0).performClick();
        // No looper idle follows the build, so the empty view must already be visible right after
        // setup.
        GiftActivity wall = Robolectric.buildActivity(GiftActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, wall.findViewById(R.id.gift_empty_view).getVisibility());
        assertEquals(View.GONE, wall.findViewById(R.id.gift_loading).getVisibility());
    }

    @Test
    public void displayShowsOneGiftWithTheOthersBelow() {
        // Any activity can host here, because only the intent it records is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<GiftEntity> gifts = GiftManager.getInstance().getGiftList();
        // subList(1, 3) takes gifts 1 and 2, and new ArrayList copies them out of the manager's
        // list.
        ArrayList<GiftEntity> others = new ArrayList<GiftEntity>(gifts.subList(1, 3));

        GiftDisplayActivity.start(host, gifts.get(0), others, null);
        GiftDisplayActivity display = Robolectric.buildActivity(GiftDisplayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals("Notes", ((TextView) display.findViewById(R.id.gift_display_title)).getText().toString());
        android.view.ViewGroup panes = (android.view.ViewGroup) display.findViewById(R.id.gift_display_gift);
        assertEquals("Weather", ((TextView) panes.getChildAt(0).findViewById(R.id.adv_gift_title)).getText().toString());
        // Two others were passed, and the third pane must be INVISIBLE rather than GONE, so it
        // keeps its space in the row.
        assertEquals(View.INVISIBLE, panes.getChildAt(2).getVisibility());

        display.findViewById(R.id.gift_display_download).performClick();

        Intent store = shadowOf(display.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.gift.notes", store.getDataString());
    }
}
