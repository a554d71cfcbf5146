/*
 * Holds one filter row's thumbnail, label and selection mark, fills them in bind, and turns a tap
 * on the row into a selection.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cameraforphone11.camerapromax.R;

class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final PuzzleMenuPopup owner;
    private ImageView thumb;
    private TextView label;
    private View selectMark;

    public FilterViewHolder(PuzzleMenuPopup puzzlemenupopup, View v) {
        super(v);
        owner = puzzlemenupopup;
        thumb = (ImageView) v.findViewById(R.id.item_puzzle_popup_image);
        label = (TextView) v.findViewById(R.id.item_puzzle_popup_name);
        selectMark = v.findViewById(R.id.item_puzzle_popup_select);
        v.setOnClickListener(this);
    }

    public void bind(int resId, int textId, boolean selected) {
        thumb.setImageResource(resId);
        label.setText(textId);
        selectMark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void onClick(View v) {
        // Taps are ignored while the popup reports glSupported as false, so no row gets selected
        // and no filter is applied.
        if (!owner.glSupported) {
            return;
        }
        // The row's adapter position is both the new selection and the filter index passed on.
        owner.menuAdapter.setSelectedIndex(getAdapterPosition(), true);
    }
}
