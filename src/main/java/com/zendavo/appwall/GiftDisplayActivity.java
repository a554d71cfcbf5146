/*
 * Full-screen page for one gift, showing its title, formatted details, icon and an install button,
 * plus extra gifts in the panes of gift_display_gift. Callers use start(), which passes the gifts
 * through the Intent and stores the callback in a static map under a time-based key that travels
 * in the Intent. The callback receives onFailed when there is no gift, onShown once the page is
 * built, and onClosed once when the page finishes or is destroyed, after which its map entry is
 * removed. Tapping the main gift or an extra pane marks the matching loaded gift as clicked,
 * closes the page and asks GiftManager to open that gift.
 */
package com.zendavo.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import com.app.ads.ad.GiftCallback;
import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.appwall.data.GiftSource;
import com.zendavo.appwall.util.GiftHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftDisplayActivity extends Activity implements View.OnClickListener {
    private static final String KEY_LISTENER = "KEY_LISTENER";
    /**
     * A callback cannot travel in an Intent, so it waits here under the key that start() put in
     * the Intent until clearListener removes it.
     */
    private static final Map listenerRegistry = new HashMap();
    private GiftEntity gift;
    private ArrayList giftList;
    private GiftCallback listener;
    private String listenerKey;

    /**
     * Setting listener to null is what stops finish() and onDestroy() from both reporting
     * onClosed.
     */
    private void clearListener() {
        if (listenerKey != null) {
            listenerRegistry.remove(listenerKey);
        }
        listener = null;
    }

    /**
     * The displayed gifts are parcelled copies, so the flag is set on the source's own object,
     * matched by package name. Only the first match is updated.
     */
    private void markClicked(GiftEntity giftEntity) {
        GiftSource source = GiftManager.getInstance().getGiftSource();
        if (giftEntity != null && source != null) {
            for (Object item : source.getLoadedGifts()) {
                GiftEntity gm = (GiftEntity) item;
                if (gm.equals(giftEntity)) {
                    gm.setClicked(true);
                    return;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are applied before super.onCreate and before any content is
        // set, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
               WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        super.onCreate(savedInstanceState);
        Intent giftData = getIntent();
        if (giftData != null) {
            gift = (GiftEntity) giftData.getParcelableExtra("KEY_GIFT");
            giftList = giftData.getParcelableArrayListExtra("KEY_GIFT_LIST");
            listenerKey = giftData.getStringExtra(KEY_LISTENER);
            if (listenerKey != null) {
                listener = ((GiftCallback) listenerRegistry.get(listenerKey));
            }
        }
        // After the failure callback the listener is cleared, so the finish() call that follows
        // does not also report onClosed.
        if (gift == null) {
            if (listener != null) {
                listener.onFailed("No Gift to display");
                clearListener();
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_gift_display);
        ImageView icon = (ImageView) findViewById(R.id.gift_display_icon);
        TextView title = (TextView) findViewById(R.id.gift_display_title);
        TextView des = (TextView) findViewById(R.id.gift_display_des);
        title.setText(gift.getTitle());
        des.setText(GiftHelper.formatDetails(this, gift.getDetails()));
        ImageLoader.loadFromPath(icon, gift.getIconPath());
        icon.setOnClickListener(this);
        title.setOnClickListener(this);
        des.setOnClickListener(this);
        findViewById(R.id.appwall_details_group).setOnClickListener(this);
        TextView downloadBtn = (TextView) findViewById(R.id.gift_display_download);
        Drawable normal = CommonUtils.createRoundedRipple(
                getResources().getColor(R.color.gift_install_button),
                0x33ffffff, CommonUtils.dipToPx(this, 100.0f));
        downloadBtn.setBackground(normal);
        downloadBtn.setOnClickListener(this);
        // The store icon's side equals the button text size plus 4 sp, so it scales with the
        // label.
        int size = (int) downloadBtn.getTextSize()
                + CommonUtils.spToPx(this, 4.0f);
        Drawable google = getResources().getDrawable(R.drawable.gift_display_google);
        google.setBounds(0, 0, size, size);
        downloadBtn.setCompoundDrawables(google, null, null, null);
        TextView close = (TextView) findViewById(R.id.gift_display_close);
        close.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        close.setOnClickListener(this);
        ViewGroup otherGiftLayout = (ViewGroup) findViewById(R.id.gift_display_gift);
        // For example, with 2 extra gifts and 4 panes, panes 0 and 1 are bound and panes 2 and 3
        // become INVISIBLE. INVISIBLE keeps their layout space.
        int giftSize = giftList == null ? 0 : giftList.size();
        for (int i = 0, count = otherGiftLayout.getChildCount(); i < count; i++) {
            if (i >= giftSize) {
                otherGiftLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                continue;
            }
            GiftEntity gm = (GiftEntity) giftList.get(i);
            View pane = otherGiftLayout.getChildAt(i);
            ImageView giftIcon = (ImageView) pane.findViewById(R.id.adv_gift_icon);
            TextView giftTitle = (TextView) pane.findViewById(R.id.adv_gift_title);
            giftTitle.setText(gm.getTitle());
            ImageLoader.loadFromPath(giftIcon, gm.getIconPath());
            // The tag carries the gift so that the fallback branch of onClick can read which gift
            // was tapped.
            pane.setTag(gm);
            pane.setOnClickListener(this);
        }
        if (listener != null) {
            listener.onShown();
        }
    }

    /**
     * With a null gift, no page starts and only the callback, if there is one, hears the failure.
     */
    public static void start(Context context, GiftEntity giftEntity, ArrayList giftList, GiftCallback callback) {
        Intent intent = new Intent(context, GiftDisplayActivity.class);
        if (giftEntity != null) {
            intent.putExtra("KEY_GIFT", giftEntity);
            if (callback != null) {
                // The key is the current time in milliseconds.
                String key = String.valueOf(System.currentTimeMillis());
                listenerRegistry.put(key, callback);
                intent.putExtra(KEY_LISTENER, key);
            }
            if (giftList != null) {
                intent.putParcelableArrayListExtra("KEY_GIFT_LIST", giftList);
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (callback != null) {
            callback.onFailed("No Gift to display");
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (listener != null) {
            listener.onClosed();
            clearListener();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gift_display_close) {
            finish();
        } else if (v.getId() == R.id.gift_display_download
                || v.getId() == R.id.gift_display_icon
                || v.getId() == R.id.gift_display_title
                || v.getId() == R.id.gift_display_des
                || v.getId() == R.id.appwall_details_group) {
            // finish() runs before openGift, so onClosed reaches the callback before the gift is
            // opened.
            markClicked(gift);
            finish();
            GiftManager.getInstance().openGift(gift);
        } else {
            GiftEntity clicked = (GiftEntity) v.getTag();
            markClicked(clicked);
            finish();
            GiftManager.getInstance().openGift(clicked);
        }
    }

    @Override
    protected void onDestroy() {
        // This covers pages that are destroyed without finish(). After finish() the listener is
        // already null, so nothing is reported twice.
        if (listener != null) {
            listener.onClosed();
            clearListener();
        }
        super.onDestroy();
    }
}
