package com.zendavo.appwall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.ads.ad.GiftCallback;
import com.zendavo.appwall.data.GiftDataListener;
import com.zendavo.appwall.data.GiftSource;
import com.zendavo.appwall.data.GiftStateListener;
import com.zendavo.appwall.selection.GiftQueue;
import com.zendavo.appwall.util.GiftHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift wall of the app: holds the gift list, keeps the rotating queue of featured gifts in
 * step with it, tells its listeners about changes, and opens the wall, a single gift or a gift's
 * store page.
 */
public class GiftManager {
    private static GiftManager instance;
    private final GiftQueue giftQueue = new GiftQueue();
    private final List<GiftDataListener> dataListeners = new ArrayList<GiftDataListener>();
    private final List<GiftStateListener> stateListeners = new ArrayList<GiftStateListener>();
    private Context context;
    private GiftConfig config;
    private GiftSource source;

    private GiftManager() {
    }

    public static synchronized GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    /**
     * Takes the config and loads the bundled gift list.
     */
    public void init(Context context, GiftConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        source = new GiftSource(this.context, this);
        source.load();
    }

    public GiftConfig getConfig() {
        return config;
    }

    public GiftSource getGiftSource() {
        return source;
    }

    public GiftQueue getGiftQueue() {
        return giftQueue;
    }

    /**
     * The wall is on once init has run.
     */
    public boolean isGiftWallEnabled() {
        return config != null;
    }

    public boolean isLoading() {
        return source != null && source.isLoading();
    }

    /**
     * The gifts that can be offered (apps not installed), ordered by tier.
     */
    public List<GiftEntity> getGiftList() {
        List<GiftEntity> gifts = new ArrayList<GiftEntity>();
        if (source != null) {
            for (Object item : source.getLoadedGifts()) {
                if (GiftHelper.isReady((GiftEntity) item)) {
                    gifts.add((GiftEntity) item);
                }
            }
        }
        return gifts;
    }

    public int getGiftCount() {
        return getGiftList().size();
    }

    /**
     * True when there is a gift to show.
     */
    public boolean isReady() {
        return nextGift() != null;
    }

    public void addDataListener(GiftDataListener listener) {
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeDataListener(GiftDataListener listener) {
        dataListeners.remove(listener);
    }

    public void addStateListener(GiftStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(GiftStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Called by the source after a successful load.
     */
    public void onGiftsLoaded(List<GiftEntity> gifts) {
        giftQueue.reload(gifts);
        for (GiftStateListener listener : new ArrayList<GiftStateListener>(stateListeners)) {
            listener.onGiftsChanged();
        }
        for (GiftDataListener listener : new ArrayList<GiftDataListener>(dataListeners)) {
            listener.refresh();
        }
    }

    /**
     * Called by the source when the list could not be read.
     */
    public void onGiftsFailed() {
        for (GiftStateListener listener : new ArrayList<GiftStateListener>(stateListeners)) {
            listener.onGiftsFailed();
        }
    }

    /**
     * Opens the gift wall.
     */
    public void openGiftWall(Context context) {
        Intent intent = new Intent(context, GiftActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the next gift full screen, then runs action (if any) when that screen closes. With no
     * gift to show, action runs at once.
     */
    public void showGift(Activity activity, Runnable action) {
        showNextGift(activity, action == null ? null : new GiftActionCallback(action));
    }

    /**
     * Shows the next gift full screen, with the other gifts below it. The listener hears onShown
     * and onClosed from that screen, or onFailed when there is no gift.
     */
    public void showNextGift(Activity activity, GiftCallback listener) {
        GiftEntity gift = nextGift();
        ArrayList<GiftEntity> others = new ArrayList<GiftEntity>(getGiftList());
        others.remove(gift);
        GiftDisplayActivity.start(activity, gift, others, listener);
    }

    /**
     * The first gift the user has not opened yet, else the first one; null when there is none.
     */
    GiftEntity nextGift() {
        List<GiftEntity> gifts = getGiftList();
        for (GiftEntity gift : gifts) {
            if (!gift.isClicked()) {
                return gift;
            }
        }
        return gifts.isEmpty() ? null : gifts.get(0);
    }

    /**
     * Marks the gift opened (also for later runs) and opens its store page.
     */
    public void openGift(GiftEntity gift) {
        if (gift == null || context == null) {
            return;
        }
        gift.setClicked(true);
        context.getSharedPreferences(GiftSource.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(gift.getPackageName(), true).apply();
        String url = gift.getMarketUrl() != null ? gift.getMarketUrl()
                : "market://details?id=" + gift.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + gift.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
