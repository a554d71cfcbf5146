/*
 * Supplies the 29 rows of a filter list: each row position picks a thumbnail and a label, and the
 * row at selectedIndex shows a selection mark. Rows are built from one layout and bound through
 * FilterViewHolder, whose taps come back to setSelectedIndex. That method moves the mark by
 * refreshing just the old and new rows and, when asked, hands the new position to the popup's host
 * as a filter index, so a row's position is also the filter it stands for.
 */
package com.zendavo.photoeditor.puzzle.editor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final PuzzleMenuPopup owner;
    private LayoutInflater inflater;
    /**
     * Starts at 0, the row labelled with no filter; setSelectedIndex is the only method here that
     * changes it afterwards.
     */
    private int selectedIndex = 0;

    @Override
    public int getItemCount() {
        // Fixed count that must match positions 0 to 28 handled in onBindViewHolder, each of which
        // has its own thumbnail and label branch.
        return 29;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FilterViewHolder filterHolder = (FilterViewHolder) viewHolder;
        final int resId;
        final int textId;

        // The branches test positions out of order, but each tests a different value, so their
        // order does not matter; for example position 13 gets the blackcat thumbnail and position
        // 23 the 1977 one.
        if (i == 0) {
            resId = R.drawable.filter_thumb_original;
        } else if (i == 13) {
            resId = R.drawable.filter_thumb_blackcat;
        } else if (i == 5) {
            resId = R.drawable.filter_thumb_romance;
        } else if (i == 9) {
            resId = R.drawable.filter_thumb_amoro;
        } else if (i == 8) {
            resId = R.drawable.filter_thumb_brannan;
        } else if (i == 15) {
            resId = R.drawable.filter_thumb_earlybird;
        } else if (i == 17) {
            resId = R.drawable.filter_thumb_hudson;
        } else if (i == 26) {
            resId = R.drawable.filter_thumb_inkwell;
        } else if (i == 16) {
            resId = R.drawable.filter_thumb_kevin;
        } else if (i == 23) {
            resId = R.drawable.filter_thumb_1977;
        } else if (i == 10) {
            resId = R.drawable.filter_thumb_nashville;
        } else if (i == 1) {
            resId = R.drawable.filter_thumb_piaxr;
        } else if (i == 7) {
            resId = R.drawable.filter_thumb_walden;
        } else if (i == 19) {
            resId = R.drawable.filter_thumb_antique;
        } else if (i == 2) {
            resId = R.drawable.filter_thumb_beauty_skin;
        } else if (i == 3) {
            resId = R.drawable.filter_thumb_beauty_white;
        } else if (i == 18) {
            resId = R.drawable.filter_thumb_cool;
        } else if (i == 22) {
            resId = R.drawable.filter_thumb_evergreen;
        } else if (i == 6) {
            resId = R.drawable.filter_thumb_fairytale;
        } else if (i == 20) {
            resId = R.drawable.filter_thumb_nostalgia;
        } else if (i == 21) {
            resId = R.drawable.filter_thumb_latte;
        } else if (i == 14) {
            resId = R.drawable.filter_thumb_warm;
        } else if (i == 11) {
            resId = R.drawable.filter_thumb_sunrise;
        } else if (i == 12) {
            resId = R.drawable.filter_thumb_sunset;
        } else if (i == 27) {
            resId = R.drawable.filter_thumb_sketch;
        } else if (i == 28) {
            resId = R.drawable.filter_thumb_toon;
        } else if (i == 24) {
            resId = R.drawable.filter_thumb_snow;
        } else if (i == 25) {
            resId = R.drawable.filter_thumb_selective_color;
        } else if (i == 4) {
            resId = R.drawable.filter_thumb_younger;
        } else {
            resId = R.drawable.filter_thumb_original;
        }

        // Labels follow the same position mapping, though a label name can differ from its
        // thumbnail's, as position 4 pairs the younger thumbnail with the pink label.
        if (i == 0) {
            textId = R.string.filter_none;
        } else if (i == 13) {
            textId = R.string.filter_blackcat;
        } else if (i == 5) {
            textId = R.string.filter_romance;
        } else if (i == 9) {
            textId = R.string.filter_amaro;
        } else if (i == 8) {
            textId = R.string.filter_brannan;
        } else if (i == 15) {
            textId = R.string.filter_Earlybird;
        } else if (i == 17) {
            textId = R.string.filter_hudson;
        } else if (i == 26) {
            textId = R.string.filter_inkwell;
        } else if (i == 16) {
            textId = R.string.filter_kevin;
        } else if (i == 23) {
            textId = R.string.filter_n1977;
        } else if (i == 10) {
            textId = R.string.filter_nashville;
        } else if (i == 1) {
            textId = R.string.filter_pixar;
        } else if (i == 7) {
            textId = R.string.filter_walden;
        } else if (i == 19) {
            textId = R.string.filter_antique;
        } else if (i == 2) {
            textId = R.string.filter_beauty;
        } else if (i == 18) {
            textId = R.string.filter_cool;
        } else if (i == 22) {
            textId = R.string.filter_evergreen;
        } else if (i == 6) {
            textId = R.string.filter_fairytale;
        } else if (i == 20) {
            textId = R.string.filter_nostalgia;
        } else if (i == 21) {
            textId = R.string.filter_latte;
        } else if (i == 14) {
            textId = R.string.filter_warm;
        } else if (i == 11) {
            textId = R.string.filter_sunrise;
        } else if (i == 12) {
            textId = R.string.filter_sunset;
        } else if (i == 3) {
            textId = R.string.filter_skinwhiten;
        } else if (i == 27) {
            textId = R.string.filter_sketch;
        } else if (i == 28) {
            textId = R.string.filter_toon;
        } else if (i == 24) {
            textId = R.string.filter_snow;
        } else if (i == 4) {
            textId = R.string.filter_pink;
        } else if (i == 25) {
            textId = R.string.filter_selective_color;
        } else {
            textId = R.string.filter_none;
        }

        // Only the selected row gets true, so after a change the two notified rows rebind to hide
        // and show the mark.
        filterHolder.bind(resId, textId, selectedIndex == i);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new FilterViewHolder(owner, inflater.inflate(R.layout.item_puzzle_popup_menu, viewgroup, false));
    }

    public FilterAdapter(PuzzleMenuPopup puzzlemenupopup, LayoutInflater layoutinflater) {
        super();
        selectedIndex = 0;
        owner = puzzlemenupopup;
        inflater = layoutinflater;
    }

    /**
     * Does nothing when i is already selected, so a repeated tap neither refreshes rows nor
     * reapplies the filter.
     */
    public void setSelectedIndex(int i, boolean flag) {
        int preIndex;
        if (selectedIndex != i) {
            preIndex = selectedIndex;
            selectedIndex = i;
            // Example: with row 0 selected and i = 5, rows 0 and 5 are rebound and only row 5 then
            // shows the mark.
            notifyItemChanged(preIndex);
            notifyItemChanged(selectedIndex);
            // When flag is false only the list changes, which lets a caller move the mark without
            // applying a filter.
            if (flag) {
                owner.host.setFilterIndex(i);
            }
        }
    }

}
