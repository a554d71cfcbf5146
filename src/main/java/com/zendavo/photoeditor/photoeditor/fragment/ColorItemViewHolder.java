/*
 * Binds one swatch of the doodle color picker and handles a tap on it. bind tints a background
 * shape with the palette color and shows a check mark only on the entry whose index equals the
 * fragment's selectedColorIndex. onClick switches the doodle view to a brush of that color and
 * moves the selection. It then asks the adapter to redraw both the old and the new entries, so the
 * check moves from one swatch to the other.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;
import com.zendavo.photoeditor.photoeditor.view.gesture.BrushFill;
import com.zendavo.photoeditor.photoeditor.view.gesture.BrushMode;

class ColorItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final DoodleFragment fragment;
    private final ImageView colorView;

    public ColorItemViewHolder(DoodleFragment doodleFragment, View itemView) {
        super(itemView);
        fragment = doodleFragment;
        colorView = (ImageView) itemView.findViewById(R.id.color_item);
        itemView.setOnClickListener(this);
    }

    public void bind(int position) {
        Drawable background = ContextCompat.getDrawable(fragment.activity, R.drawable.shape_color_item_background);
        // LightingColorFilter multiplies each channel by the palette color and adds nothing, so a
        // white shape takes on exactly that color.
        background.setColorFilter(
                new LightingColorFilter(fragment.colorAdapter.colors[position], 0));
        colorView.setBackground(background);
        if (fragment.selectedColorIndex == position) {
            colorView.setImageResource(R.drawable.vector_check);
        } else {
            colorView.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The holder's current adapter index also indexes colorAdapter.colors.
        int currentIndex = getAdapterPosition();
        // A tap always sets the brush pen, even when the eraser was active, and the check below
        // then moves the tool selection back to hand-write.
        fragment.doodleView.setPen(BrushMode.BRUSH);
        fragment.doodleView.setBrushFill(new BrushFill(fragment.colorAdapter.colors[currentIndex]));
        int previousColorIndex = fragment.selectedColorIndex;
        fragment.selectedColorIndex = currentIndex;
        // The old index is refreshed to drop its check and the new one to show it; tapping the
        // selected swatch refreshes the same item twice.
        fragment.colorAdapter.notifyItemChanged(previousColorIndex);
        fragment.colorAdapter.notifyItemChanged(fragment.selectedColorIndex);
        // Picking a color while erasing switches back to the hand-write pen
        if (fragment.selectedButton.getId() == R.id.doodle_eraser) {
            fragment.onClick(fragment.handWriteButton);
        }
        // Keeps the size preview drawn in the chosen color.
        fragment.sizeView.setColor(fragment.colorAdapter.colors[currentIndex]);
    }
}
