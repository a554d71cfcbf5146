/*
 * Builds a dialog content view with a gift's icon, title, install button and a poster bitmap
 * supplied by the caller. After layout, PosterSizer fits the poster to its width. Every clickable
 * part, including the poster and the details group, goes to one onClick that records the click and
 * opens the gift unless the close button was tapped.
 */
package com.zendavo.appwall.view;

import android.content.Context;
import android.graphics.Bitmap;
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

public class ImageGiftDialogView extends GiftView implements View.OnClickListener {
    private View contentView;

    public ImageGiftDialogView(Context context, GiftEntity gift, Bitmap posterImage) {
        super(context, gift);

        // Inflated with no parent, so the layout root's layout_ attributes are dropped and the
        // host of getView() supplies them.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_appwall_image_display, null);

        ImageView icon = contentView.findViewById(R.id.appwall_image);
        ImageLoader.loadFromPath(icon, gift.getIconPath());
        TextView titleView = contentView.findViewById(R.id.appwall_name);
        titleView.setText(gift.getTitle());
        TextView installView = contentView.findViewById(R.id.appwall_dialog_install);

        // Uses the same ripple as the plain gift dialog: the install colour, a translucent white
        // press colour and a 3dp value in pixels.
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

        ImageView poster = contentView.findViewById(R.id.appwall_poster);
        poster.setImageBitmap(posterImage);

        // Delay the sizing until the view has been laid out,
        // which depends on the image view's size within parent.
        poster.post(new PosterSizer(this, poster));


        installView.setOnClickListener(this);
        poster.setOnClickListener(this);
        icon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        contentView.findViewById(R.id.appwall_dialog_close).setOnClickListener(this);
        // The details group is only a click target; no details text is filled in here.
        contentView.findViewById(R.id.appwall_details_group).setOnClickListener(this);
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
