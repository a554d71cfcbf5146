/*
 * Glide listener for loading a free-layout skin. If the requested skin fails, it loads the
 * editor's default skin instead and saves that as the chosen skin. Returning true from onException
 * tells Glide the failure is handled. Returning false from onResourceReady lets Glide display the
 * image as usual.
 */
package com.zendavo.photoeditor.puzzle.editor.free;

import app.image.ImageLoader;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageRequestListener implements RequestListener {
    final FreeEditor owner;
    final String url;

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        String current = owner.getDefaultPath();
        // The fallback is skipped when the failing skin is the default itself, so the same path is
        // not loaded again.
        if (!current.equals(url)) {
            ImageLoader.loadSticker(owner.sticker, current, null);
            owner.activity.getHelper().setFreeSkin(current);
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFirstResource, boolean isFromMemoryCache) {
        return false;
    }

    ImageRequestListener(FreeEditor owner, String url) {
        this.owner = owner;
        this.url = url;
    }
}
