/*
 * Shows one template thumbnail with a selection mark; a tap passes the row's adapter position to
 * the owner's adapter, which then selects and loads that template.
 */
package com.zendavo.photoeditor.puzzle.editor.template;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.cameraforphone11.camerapromax.R;

class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TemplateEditor owner;
    private ImageView image;
    private View selectMark;

    TemplateViewHolder(TemplateEditor templateEditor, View view) {
        super(view);
        owner = templateEditor;
        image = (ImageView) view.findViewById(R.id.item_puzzle_editor_template_image);
        selectMark = view.findViewById(R.id.item_puzzle_editor_template_select);
        view.setOnClickListener(this);
    }

    /**
     * selected marks the selected template: the mark is shown for it and removed from layout with
     * GONE for every other row.
     */
    void bind(String path, boolean selected) {
        int visibility;
        if (selected) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        selectMark.setVisibility(visibility);
        // The thumbnail is loaded from the asset path built by TemplateAdapter.
        ImageLoader.loadThumbnail(image, path);
    }

    @Override
    public void onClick(View view) {
        owner.adapter.setSelectedIndex(getAdapterPosition());
    }
}
