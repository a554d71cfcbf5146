package com.zendavo.appwall.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zendavo.appwall.GiftEntity;
import com.zendavo.appwall.GiftManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the gift list bundled in the app's assets (appwall/gifts.json, an array of gift records)
 * and tells the gift manager how the load ended. Each gift is marked installed when its package is
 * on the device and clicked when the user opened it before.
 */
public class GiftSource {
    public static final String ASSET = "appwall/gifts.json";
    /** Preferences holding the package names of the gifts the user has opened. */
    public static final String PREFS = "appwall_gifts";

    private final Context context;
    private final GiftManager manager;
    private List<GiftEntity> loadedGifts = new ArrayList<GiftEntity>();
    private boolean loading;

    public GiftSource(Context context, GiftManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Reads the list again. On success the new list replaces the old one; on failure the old one
     * stays.
     */
    public void load() {
        loading = true;
        List<GiftEntity> gifts;
        try {
            gifts = read();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            loading = false;
            manager.onGiftsFailed();
            return;
        }
        loadedGifts = gifts;
        loading = false;
        manager.onGiftsLoaded(gifts);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The gifts of the last successful load, ordered by tier.
     */
    public List getLoadedGifts() {
        return loadedGifts;
    }

    private List<GiftEntity> read() throws IOException, JSONException {
        JSONArray array = new JSONArray(readAsset());
        SharedPreferences clicks = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<GiftEntity> gifts = new ArrayList<GiftEntity>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            GiftEntity gift = new GiftEntity();
            gift.setTitle(item.getString("title"));
            gift.setDetails(item.optString("details", ""));
            gift.setIconPath(item.optString("iconPath", null));
            gift.setPackageName(item.getString("packageName"));
            gift.setMarketUrl(item.optString("marketUrl", null));
            gift.setImageUrl(item.optString("imageUrl", null));
            gift.setFeatured(item.optBoolean("featured", false));
            gift.setTier(item.optInt("tier", 0));
            gift.setInstalled(isInstalled(gift.getPackageName()));
            gift.setClicked(clicks.getBoolean(gift.getPackageName(), false));
            gifts.add(gift);
        }
        // Stable, so gifts of one tier keep the file's order.
        Collections.sort(gifts, new Comparator<GiftEntity>() {
            @Override
            public int compare(GiftEntity a, GiftEntity b) {
                return Integer.compare(a.getTier(), b.getTier());
            }
        });
        return gifts;
    }

    private String readAsset() throws IOException {
        InputStream in = context.getAssets().open(ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
