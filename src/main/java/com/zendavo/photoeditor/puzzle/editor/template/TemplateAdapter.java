/*
 * Supplies the horizontal list of template thumbnails for one image count and tracks which is
 * selected. Choosing a new index redraws the old and new rows, makes the owner rebuild its table,
 * and saves the index for that image count.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

class TemplateAdapter extends RecyclerView.Adapter {
    final TemplateEditor owner;
    int selectedIndex;
    private LayoutInflater inflater;
    private int tableType;
    private final int itemCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder ib, int i) {
        ((TemplateViewHolder) ib).bind("puzzle/template/icon/table_" + (tableType == 0 ? 1 : tableType) + "_" + i + ".png", selectedIndex == i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TemplateViewHolder(owner, inflater.inflate(R.layout.item_puzzle_editor_template, viewGroup, false));
    }

    TemplateAdapter(TemplateEditor templateEditor, LayoutInflater layoutInflater, int i) {
        super();
        selectedIndex = 0;
        owner = templateEditor;
        inflater = layoutInflater;
        tableType = i;
        // Number of available templates depends on the image count
        if (tableType == 2) {
            i = 6;
        } else {
            i = 7;
            if (tableType != 3) {
                i = (tableType == 5 || tableType == 6 || tableType == 7 || tableType == 8) ? 6 : 5;
            }
        }
        itemCount = i;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    void setSelectedIndex(int index) {
        // Tapping the selected template again does nothing, so the table is not rebuilt.
        if (selectedIndex != index) {
            int previous = selectedIndex;
            selectedIndex = index;
            notifyItemChanged(previous);
            notifyItemChanged(selectedIndex);
            owner.loadTable(selectedIndex);
            owner.activity.getHelper().setTemplateIndex(owner.imageCount, selectedIndex);
        }
    }
}
