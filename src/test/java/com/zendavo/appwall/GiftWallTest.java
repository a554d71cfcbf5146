package com.zendavo.appwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftWallTest {

    @Test
    public void iconOpensTheWallWhichListsTheGiftsAndOpensOneInTheStore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppWallIconView icon = new AppWallIconView(host, null);
        host.setContentView(icon);
        assertEquals("5", ((TextView) icon.findViewById(R.id.tv_des_num)).getText().toString());

        icon.findViewById(R.id.iv_des_icon).performClick();
        Intent wallIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), wallIntent.getComponent().getClassName());

        GiftActivity wall = Robolectric.buildActivity(GiftActivity.class, wallIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // tiers 0-2 in the pager, tiers 3 and 4 in the grid
        assertEquals(3, ((ViewPager) wall.findViewById(R.id.gift_grid_view_first)).getAdapter().getCount());
        GridView grid = (GridView) wall.findViewById(R.id.gift_grid_view_second);
        assertEquals(2, grid.getAdapter().getCount());
        View clock = grid.getAdapter().getView(0, null, grid);
        assertEquals("Clock", ((TextView) clock.findViewById(R.id.gift_item_title)).getText().toString());

        clock.performClick();

        Intent store = shadowOf(wall.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.gift.clock", store.getDataString());
    }

    @Test
    public void displayShowsOneGiftWithTheOthersBelow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<GiftEntity> gifts = GiftManager.getInstance().getGiftList();
        ArrayList<GiftEntity> others = new ArrayList<GiftEntity>(gifts.subList(1, 3));

        GiftDisplayActivity.start(host, gifts.get(0), others, null);
        GiftDisplayActivity display = Robolectric.buildActivity(GiftDisplayActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals("Notes", ((TextView) display.findViewById(R.id.gift_display_title)).getText().toString());
        android.view.ViewGroup panes = (android.view.ViewGroup) display.findViewById(R.id.gift_display_gift);
        assertEquals("Weather", ((TextView) panes.getChildAt(0).findViewById(R.id.adv_gift_title)).getText().toString());
        assertEquals(View.INVISIBLE, panes.getChildAt(2).getVisibility());

        display.findViewById(R.id.gift_display_download).performClick();

        Intent store = shadowOf(display.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.gift.notes", store.getDataString());
    }
}
