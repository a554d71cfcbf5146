/*
 * Builds the content view of a dialog that shows one gift's icon, title, details and install
 * button. Every clickable part goes to the same onClick, which records the click and opens the
 * gift through GiftManager unless the close button was tapped.
 */
package com.zendavo.appwall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.media.CommonUtils;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.appwall.ClickTracker;
import com.zendavo.appwall.GiftEntity;
import com.zendavo.appwall.GiftManager;
import com.zendavo.appwall.util.GiftHelper;

public class GiftDialogView extends GiftView implements View.OnClickListener {
    private View contentView;

    public GiftDialogView(Context context, GiftEntity gift) {
        super(context, gift);

        // Inflated with no parent, so the layout root's layout_ attributes are dropped and the
        // host of getView() supplies them.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_appwall_display, null);

        ImageView icon = contentView.findViewById(R.id.appwall_image);
        ImageLoader.loadFromPath(icon, gift.getIconPath());
        TextView titleView = contentView.findViewById(R.id.appwall_name);
        titleView.setText(gift.getTitle());
        TextView detailsView = contentView.findViewById(R.id.appwall_details);
        // GiftHelper.buildDetails builds the details text from the gift's details and the
        // gift_display_rocket_2 drawable.
        detailsView.setText(GiftHelper.buildDetails(context, gift.getDetails(), R.drawable.gift_display_rocket_2));
        TextView installView = contentView.findViewById(R.id.appwall_dialog_install);

        // The install button's background uses the install colour with a translucent white ripple,
        // and the 3dp value is converted to pixels.
        Drawable rect = CommonUtils.createRoundedRipple(
                context.getResources().getColor(R.color.gift_install_button),
                0x33FFFFFF, CommonUtils.dipToPx(context, 3.0F));

        // setBackground exists only from API 16; older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            installView.setBackground(rect);
        } else {
            installView.setBackgroundDrawable(rect);
        }

        installView.setOnClickListener(this);
        icon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        detailsView.setOnClickListener (this);
        contentView.findViewById(R.id.appwall_dialog_close).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track();
        // The close button only records the click; nothing here dismisses the dialog.
        if (v.getId() != R.id.appwall_dialog_close) {
            GiftManager.getInstance().openGift(gift);
        }
    }
}
