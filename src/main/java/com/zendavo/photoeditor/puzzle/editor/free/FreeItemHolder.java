/*
 * Binds one cell of the free-layout skin strip and handles its taps and download events. bind
 * shows the custom-image icon at position 0 and a skin icon at other positions. For positions
 * above 2 it also mirrors the DownloadManager status of that cell's URL and registers this holder
 * for its events. A tap on the progress view starts a download. A tap on the cell loads the skin
 * into the editor, stores its path in the settings and moves the adapter's selection. Because
 * views are recycled, each download callback checks the URL against the holder's current position
 * before updating.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cameraforphone11.camerapromax.R;
import com.lb.library.ToastUtils;
import com.zendavo.photoeditor.model.download.DownloadListener;
import com.zendavo.photoeditor.model.download.DownloadManager;
import com.zendavo.photoeditor.model.download.DownloadProgressView;

import app.image.ImageLoader;

class FreeItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {
    private ImageView image;
    private View selectView;
    private final DownloadProgressView progress;
    final FreeEditor owner;

    FreeItemHolder(FreeEditor editor, View itemView) {
        super(itemView);
        owner = editor;
        image = (ImageView) itemView.findViewById(R.id.item_puzzle_editor_free_image);
        selectView = itemView.findViewById(R.id.item_puzzle_editor_free_select);
        progress = (DownloadProgressView) itemView.findViewById(R.id.download_progress);
        progress.setLinkedView(itemView.findViewById(R.id.shadow));
        progress.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    void bind(int position, boolean selected) {
        if (position == 0) {
            progress.setState(DownloadProgressView.STATE_NONE);
            ImageLoader.loadResource(image, R.drawable.puzzle_user_defined);
        } else {
            // Cell i shows icon i - 1, which matches the adapter's items list.
            ImageLoader.loadAsset(image, FreeSkinParser.freeIconPath(position - 1));
            if (position > 2) {
                // Status and listener are tied to the URL at this position. A recycled holder
                // registers again for its new URL.
                progress.setState(DownloadManager.getStatus(owner.adapter.urls[position]));
                DownloadManager.attachListener(owner.adapter.urls[position], this);
            } else {
                progress.setState(DownloadProgressView.STATE_NONE);
            }
        }
        selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.download_progress) {
            // Only STATE_DOWNLOAD starts a download. The view is set to STATE_COMPLETED before the
            // request is sent, and onStart or onProgress then switch it to downloading.
            if (progress.getState() == DownloadProgressView.STATE_DOWNLOAD) {
                progress.setState(DownloadProgressView.STATE_COMPLETED);
                DownloadManager.download(owner.adapter.urls[getAdapterPosition()], this);
            }
        } else {
            // Only a cell in STATE_NONE acts on a tap. bind gives that state to positions 0 to 2,
            // and onFinish gives it to a finished download.
            if (progress.getState() != DownloadProgressView.STATE_NONE) {
                return;
            }
            String path = "";
            if (getAdapterPosition() == 0) {
                // Position 0 hands off to the activity's image picker and stores no skin.
                owner.activity.pickReplacementImage();
                return;
            } else if (getAdapterPosition() <= 2) {
                // Built-in skins load from assets, so position 1 uses free_0.
                owner.loadSticker(FreeSkinParser.freeIconPath(getAdapterPosition() - 1));
                path = owner.adapter.getSkinAt(getAdapterPosition() - 1);
            } else {
                // Downloaded skins load from the local file that DownloadManager maps the URL to.
                path = DownloadManager.getFilePath(owner.adapter.urls[getAdapterPosition()]);
                owner.loadSticker(path);
            }
            // The path is saved as the chosen skin before selectSkin highlights its cell.
            owner.activity.getHelper().setFreeSkin(path);
            owner.adapter.selectSkin(path);
        }
    }

    public void onStart(String url) {
        // A holder that is no longer in the list has no position, so events for it are dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        String current = owner.adapter.urls[getAdapterPosition()];
        if (current == null) {
            return;
        }
        if (url.equals(current)) {
            progress.setState(DownloadProgressView.STATE_DOWNLOADING);
            progress.setProgress(0.0F);
        }
    }

    public void onProgress(String url, long completedSize, long totalSize) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        String current = owner.adapter.urls[getAdapterPosition()];
        if (current == null) {
            return;
        }
        if (url.equals(current)) {
            progress.setState(DownloadProgressView.STATE_DOWNLOADING);
            // Fraction done, so 300 of 1200 bytes gives 0.25.
            progress.setProgress(completedSize / (float) totalSize);
        }
    }

    public void onFinish(String url, boolean succeed) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        String current = owner.adapter.urls[getAdapterPosition()];
        if (current == null) {
            return;
        }
        if (url.equals(current)) {
            // Success returns the cell to STATE_NONE so that a tap applies the skin. Failure
            // restores STATE_DOWNLOAD so that the user can tap to retry.
            if (succeed) {
                progress.setState(DownloadProgressView.STATE_NONE);
                ToastUtils.showToast(owner.activity, R.string.download_succeed);
            } else {
                progress.setState(DownloadProgressView.STATE_DOWNLOAD);
                ToastUtils.showToast(owner.activity, R.string.download_failed);
            }
        }
    }
}
