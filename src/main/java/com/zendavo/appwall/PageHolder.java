/*
 * Binds one gift into a page view of an AppWallAnimLayout, looking up the image, name, details and
 * badge views once in the constructor. bind fills them from the gift, or, when the layout's
 * flipMode is 0, from the layout's background, title and subtitle. The holder is itself the page's
 * click listener and opens whatever gift was last bound.
 */
package com.zendavo.appwall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.appwall.util.GiftHelper;

/**
 * One page of an AppWallAnimLayout: the page view and the gift it shows. A tap on the page opens
 * that gift.
 */
class PageHolder implements View.OnClickListener {
    final AppWallAnimLayout layout;
    final View view;
    final int index;
    GiftEntity gift;
    private final ImageView image;
    private final TextView name;
    private final TextView details;
    private final ImageView badge;

    PageHolder(AppWallAnimLayout layout, View view, int index) {
        this.layout = layout;
        this.view = view;
        this.index = index;
        // Any of these may be null when the page layout lacks that id; bind skips the missing
        // ones.
        image = (ImageView) view.findViewById(R.id.appwall_item_image);
        name = (TextView) view.findViewById(R.id.appwall_item_name);
        details = (TextView) view.findViewById(R.id.appwall_item_details);
        badge = (ImageView) view.findViewById(R.id.appwall_item_new);
        view.setOnClickListener(this);
    }

    /**
     * Shows the gift on the page; in mode 0 the page keeps the layout's own texts and picture.
     */
    void bind(GiftEntity gift) {
        // Stored even in mode 0, so a tap opens this gift although the page shows the layout's own
        // content.
        this.gift = gift;
        GiftEntity shown = layout.flipMode == 0 ? null : gift;
        if (image != null) {
            if (shown != null && shown.getIconPath() != null) {
                ImageLoader.loadFromPath(image, shown.getIconPath());
            } else {
                image.setImageDrawable(layout.background);
            }
        }
        if (name != null) {
            name.setText(shown != null ? shown.getTitle() : layout.title);
        }
        if (details != null) {
            details.setText(shown != null ? shown.getDetails() : layout.subtitle);
        }
        if (badge != null) {
            if (shown != null && GiftHelper.shouldShowBadge(shown)) {
                // Tier 2 or lower gets the new image, higher tiers the hot image; the badge is
                // hidden once the gift has been opened.
                badge.setImageResource(shown.getTier() <= 2 ? R.drawable.new_image : R.drawable.appwall_hot);
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        GiftManager.getInstance().openGift(gift);
    }
}
