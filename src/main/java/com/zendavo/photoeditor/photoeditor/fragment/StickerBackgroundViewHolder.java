/*
 * Binds one background choice in the sticker picker and applies it when tapped. bindBackground
 * sets the tile's colour by position, remembers that position's drawable id, and draws a frame
 * when the id matches the fragment's currentStickerBackground. onClick applies the choice to the
 * selected sticker, or creates a sticker when there are none, then records the choice and rebinds
 * the whole list so the frame moves.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;
import app.media.CommonUtils;
import com.zendavo.photoeditor.photoeditor.sticker.AbstractSticker;
import com.zendavo.photoeditor.photoeditor.sticker.TextSticker;

class StickerBackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TextStickerFragment adapter;
    /**
     * Holds a drawable resource id from stickerBackgrounds, not a list position.
     */
    private int backgroundIndex;
    private ImageView icon;
    /**
     * One drawable per holder, recoloured on every bind, with 3 dp corners.
     */
    private final GradientDrawable background;

    public StickerBackgroundViewHolder(TextStickerFragment adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        icon = itemView.findViewById(R.id.sticker_bg_icon);
        itemView.setOnClickListener(this);

        background = new GradientDrawable();
        background.setCornerRadius(CommonUtils.dipToPx(this.adapter.activity, 3.0f));
    }

    public void bindBackground(int position) {
        int bg_color;
        // The tile colours repeat every four positions; for example, position 5 gives 5 % 4 = 1
        // and uses sticker_bg_color0.
        switch (position % 4) {
            case 0:
                bg_color = adapter.activity.getResources().getColor(R.color.sticker_bg_color1);
                break;
            case 1:
                bg_color = adapter.activity.getResources().getColor(R.color.sticker_bg_color0);
                break;
            case 2:
                bg_color = adapter.activity.getResources().getColor(R.color.sticker_bg_color2);
                break;
            case 3:
                bg_color = adapter.activity.getResources().getColor(R.color.sticker_bg_color3);
                break;
            default:
                bg_color = Color.WHITE;
        }
        background.setColor(bg_color);
        itemView.setBackground(background);

        backgroundIndex = adapter.stickerBgAdapter.stickerBackgrounds[position];
        ((FrameLayout) itemView).setForeground(
                backgroundIndex == adapter.currentStickerBackground
                        ? ContextCompat.getDrawable(adapter.activity, R.drawable.sticker_text_bubble_frame)
                        : null
        );
        icon.setImageResource(adapter.stickerBgAdapter.defaultBackgrounds[position]);
    }

    @Override
    public void onClick(View v) {
        AbstractSticker sticker = adapter.stickerView.getCurrentSticker();

        // Stickers exist but none is selected, so the user is shown a hint and the current choice
        // is left unchanged.
        if (sticker == null) {
            if (adapter.stickerView.getStickerCount() != 0) {
                adapter.showSelectionHint(false);
                return;
            }

            // With no stickers at all, a new one is added: the first entry creates the default
            // sticker, and any other entry builds a sticker with that background.
            adapter.stickerView.addSticker(
                    backgroundIndex == R.drawable.sticker_background0
                            ? adapter.createDefaultSticker()
                            : adapter.applyBackground(null, backgroundIndex)
            );
        } else {
            // The first tile resets the sticker to a transparent 150x50 dp shape with 4 dp padding
            // and white 18-size text.
            if (getAdapterPosition() == 0) {
                GradientDrawable default_shape = new GradientDrawable();
                    default_shape.setColor(Color.TRANSPARENT);
                    default_shape.setSize(
                            CommonUtils.dipToPx(adapter.activity, 150.0f),
                            CommonUtils.dipToPx(adapter.activity, 50.0f)
                    );
                int padding = CommonUtils.dipToPx(adapter.activity, 4.0f);
                ((TextSticker) sticker).setTextColor(Color.WHITE);
                ((TextSticker) sticker).setTextSize(18f);
                ((TextSticker) sticker).setDrawable(default_shape, padding, padding, padding, padding);
            } else {
                adapter.applyBackground((TextSticker) sticker, backgroundIndex);
            }

            ((TextSticker) sticker).layoutText();
            // Redraws after layoutText so the view shows the new drawable and text settings.
            adapter.stickerView.invalidate();
        }

        // Recorded in both the create path and the update path, so the framed tile follows the
        // last applied choice.
        adapter.currentStickerBackground = backgroundIndex;
        // Every item is rebound, because the previously framed tile must lose its frame as well.
        adapter.stickerBgAdapter.notifyDataSetChanged();
    }
}
