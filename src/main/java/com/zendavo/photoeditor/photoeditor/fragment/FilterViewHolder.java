/*
 * Holds one entry of the filter strip, a thumbnail and a name. bind marks the selected entry with
 * the adapter's border and shows the plain thumbnail at position 0. Other positions start a
 * background render through ThumbnailLoadRunnable, using a ThumbnailProcessor this holder owns
 * that was fed the fragment's thumbnail. onClick applies the tapped filter to the GPU preview and
 * moves the selection, redrawing the old and new entries.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.CommonUtils;
import app.media.gpu.effect.ThumbnailProcessor;
import app.media.gpu.effect.filter.FilterItem;

import com.cameraforphone11.camerapromax.R;

class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final FilterFragment fragment;
    final ImageView thumbView;
    /**
     * Created once per holder and reused across binds; ThumbnailLoadRunnable sets its filter and
     * renders with it.
     */
    final ThumbnailProcessor thumbnailProcessor;
    private final TextView nameView;

    public FilterViewHolder(FilterFragment filterFragment, View itemView) {
        super(itemView);
        fragment = filterFragment;
        thumbView = (ImageView) itemView.findViewById(R.id.filter_thumb);
        nameView = (TextView) itemView.findViewById(R.id.filter_name);
        itemView.setOnClickListener(this);
        thumbnailProcessor = new ThumbnailProcessor(fragment.activity);
        thumbnailProcessor.setImage(fragment.thumbnail);
    }

    public void bind(int pos) {
        FrameLayout parent = (FrameLayout) this.itemView;
        parent.setForeground(fragment.selectedPosition == pos ? fragment.adapter.border : null);
        // The first item is the unfiltered image; the others are rendered off the UI thread
        if (pos == 0) {
            thumbView.setImageBitmap(fragment.thumbnail);
        } else {
            CommonUtils.runInBackground(new ThumbnailLoadRunnable(this, pos));
        }
        int nameRes = ((FilterItem) fragment.adapter.items.get(pos)).getNameRes();
        // A name resource of -1 is shown as the filter_none string.
        if (nameRes == -1) {
            nameView.setText(R.string.filter_none);
        } else {
            nameView.setText(nameRes);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the selected entry does nothing.
        if (fragment.selectedPosition == getAdapterPosition()) {
            return;
        }
        fragment.selectedItem = (FilterItem) fragment.adapter.items.get(getAdapterPosition());
        fragment.gpuImageView.setFilter(fragment.selectedItem);
        fragment.gpuImageView.requestRender();
        // The old position is refreshed before selectedPosition changes so its border is removed.
        fragment.adapter.notifyItemChanged(fragment.selectedPosition);
        fragment.selectedPosition = getAdapterPosition();
        fragment.adapter.notifyItemChanged(fragment.selectedPosition);
    }
}
