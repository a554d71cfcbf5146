/*
 * One entry in the frame list: it shows an option's thumbnail and frame outline, and when tapped
 * it makes that option the preview's filter. Each holder owns a ThumbnailProcessor loaded with the
 * fragment's square crop, which renders thumbnails for filter positions 10 to 12 in the
 * background. Selection state lives in the fragment, and the adapter's notifyItemChanged calls
 * rebind the old and new rows so the border moves.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;

import app.media.CommonUtils;
import app.media.image.OverlayFilter;
import app.media.gpu.effect.ThumbnailProcessor;
import app.media.gpu.effect.filter.FilterItem;
import com.lb.library.ToastUtils;

class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final FramePanelFragment fragment;
    private final ImageView frameView;
    ThumbnailProcessor processor;
    final ImageView thumbView;

    public FrameViewHolder(FramePanelFragment framePanelFragment, View view) {
        super(view);
        this.fragment = framePanelFragment;
        this.thumbView = (ImageView) view.findViewById(R.id.filter_thumb);
        this.frameView = (ImageView) view.findViewById(R.id.filter_frame);
        view.setOnClickListener(this);
        this.processor = new ThumbnailProcessor(framePanelFragment.activity);
        this.processor.setImage(framePanelFragment.frameBitmap);
    }

    public void bindFilter(int position) {
        // Only the row matching selectedIndex gets the border as its foreground. The border must
        // be cleared otherwise, because holders are reused for other positions.
        if (this.fragment.selectedIndex == position) {
            ((FrameLayout) this.itemView).setForeground(this.fragment.adapter.borderDrawable);
        } else {
            ((FrameLayout) this.itemView).setForeground(null);
        }
        // A fresh filter is made for each bind instead of taken from fragment.filters, so for
        // positions 10 to 12 the thumbnail processor works on its own filter instance.
        FilterItem filter = this.fragment.createFilter(position);
        if (position == 0 || (filter instanceof OverlayFilter)) {
            // Positions 0 to 9 need no GPU work: the plain crop is shown, and for 1 to 9 the frame
            // drawable is layered over it in frameView.
            this.thumbView.setImageBitmap(this.fragment.frameBitmap);
            if (position == 0) {
                this.frameView.setImageDrawable(null);
            } else {
                this.frameView.setImageResource(this.fragment.frameResourceFor(position));
            }
        } else {
            // Filter positions clear any frame left from an earlier binding, because the thumbnail
            // arrives later.
            this.frameView.setImageDrawable(null);
            CommonUtils.runInBackground(new FilterRenderRunnable(this, filter));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Tapping the row that is already selected does nothing.
        if (this.fragment.selectedIndex != getAdapterPosition()) {
            this.fragment.selectedFilter = (FilterItem) this.fragment.filters.get(getAdapterPosition());
            // Recycling first drops the overlay bitmap from any earlier selection of this same
            // filter before a new one is rendered.
            if (this.fragment.selectedFilter instanceof OverlayFilter) {
                ((OverlayFilter) this.fragment.selectedFilter).recycleBitmap();
                // Example: 4000x3000 gives aspectRatio = 0.75, so a 1080-wide screen yields 1080x810.
                // For 3000x4000 and a preview 1080 wide, aspectRatio is about 1.33, giving 810x1080.
                float aspectRatio = ((float) this.fragment.bitmapHeight) / ((float) this.fragment.bitmapWidth);
                int frameWidth;
                int frameHeight;
                // Size the frame overlay to the image's aspect ratio
                if (aspectRatio < 1.0f) {
                    frameWidth = ToastUtils.getScreenWidth(this.fragment.activity);
                    frameHeight = (int) (((float) frameWidth) * aspectRatio);
                } else if (aspectRatio > 1.0f) {
                    frameHeight = this.fragment.previewView.getWidth();
                    frameWidth = (int) (((float) frameHeight) / aspectRatio);
                } else {
                    frameWidth = ToastUtils.getScreenWidth(this.fragment.activity);
                    frameHeight = frameWidth;
                }
                ((OverlayFilter) this.fragment.selectedFilter).setBitmap(this.fragment.renderFrame(getAdapterPosition(), frameWidth, frameHeight));
            }
            // The preview redraws with the chosen filter right away.
            this.fragment.previewView.setFilter(this.fragment.selectedFilter);
            this.fragment.previewView.requestRender();
            // The old index is notified before it is overwritten; otherwise its border would never
            // be cleared.
            this.fragment.adapter.notifyItemChanged(this.fragment.selectedIndex);
            this.fragment.selectedIndex = getAdapterPosition();
            this.fragment.adapter.notifyItemChanged(this.fragment.selectedIndex);
        }
    }
}
