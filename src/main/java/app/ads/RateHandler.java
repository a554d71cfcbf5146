package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.app.ads.ad.agent.BannerAgent;
import com.cameraforphone11.camerapromax.R;

import ad.loader.RectLoadable;
import traffic.strategy.BaseStrategy;

/**
 * The rate-us dialog: five stars, a "later" button and, when the strategy has one ready, a rect
 * ad. Whatever closes it runs the action once; a rating of 4 or 5 stars also opens the app's store
 * page. Any rating ends the offers.
 */
public class RateHandler implements RateListener, View.OnClickListener, DialogInterface.OnDismissListener {
    private static RateHandler current;
    private final Activity activity;
    private final Dialog dialog;
    private Runnable action;

    private RateHandler(BaseStrategy strategy, Activity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
        dialog = new Dialog(activity, R.style.adv_custom_dialog);
        dialog.setContentView(R.layout.adv_rate_dialog);
        new RateStarGroup((ViewGroup) dialog.findViewById(R.id.rate_star_group), false).setListener(this);
        dialog.findViewById(R.id.rate_later).setOnClickListener(this);
        // The manager has already taken the strategy, so asking for its rect chain here changes
        // nothing pending.
        if (strategy != null) {
            RectLoadable loader = (RectLoadable) strategy.loadAd(1, AdvManager.with(null).adLoaderCache);
            BannerAgent ad = loader != null ? loader.getRectAd() : null;
            View adView = ad != null ? ad.getView() : null;
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                ViewGroup container = (ViewGroup) dialog.findViewById(R.id.rate_ad_container);
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
    }

    /**
     * Shows the dialog in place of any earlier one; with no usable activity the action runs at once.
     */
    public static void show(BaseStrategy strategy, Activity activity, Runnable action) {
        reset();
        if (activity == null || activity.isFinishing()) {
            action.run();
            return;
        }
        current = new RateHandler(strategy, activity, action);
        current.dialog.show();
    }

    /**
     * Closes the dialog, if one is up, without running its action.
     */
    public static void reset() {
        RateHandler handler = current;
        current = null;
        if (handler != null) {
            handler.action = null;
            try {
                handler.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRate(int star) {
        AdSettings.getInstance().setRateEnabled(false);
        if (star >= 3) {
            openStorePage();
        }
        dialog.dismiss();
    }

    /**
     * The "later" button.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (current == this) {
            current = null;
        }
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }

    private void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
