package com.zendavo.photoeditor.puzzle.editor.free;

import app.image.ImageLoader;

class ImageRequestListener implements b.b.a.h.d_2 {
    final FreeEditor owner;
    final String url;

    /**
     * On a failed load, falls back to the default skin and stores it. A failure of the default
     * path itself does not reload it, which avoids a retry loop.
     */
    @Override
    public boolean a(Exception e, Object model, b.b.a.h.b.a_2 target, boolean isFirstResource) {
        String current = owner.getDefaultPath();
        if (!current.equals(url)) {
            ImageLoader.loadSticker(owner.sticker, current, null);
            owner.activity.getHelper().setFreeSkin(current);
        }
        return true;
    }

    @Override
    public boolean a(Object resource, Object model, b.b.a.h.b.a_2 target, boolean isFirstResource, boolean isFromMemoryCache) {
        return false;
    }

    ImageRequestListener(FreeEditor owner, String url) {
        this.owner = owner;
        this.url = url;
    }
}
