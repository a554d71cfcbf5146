/*
 * Runs once posted to the GPU view. It keeps the view's current filter as the original for
 * compare, then wraps the fragment's effects in a FilterGroup and applies it so the effects render
 * together.
 */
package com.zendavo.photoeditor.photoeditor.fragment;

import app.media.gpu.effect.filter.FilterGroup;

class EffectSetupRunnable implements Runnable {
    final EffectFragment fragment;

    EffectSetupRunnable(EffectFragment effectFragment) {
        fragment = effectFragment;
    }

    @Override
    public void run() {
        fragment.originalFilter = fragment.gpuImageView.getFilter();
        fragment.filterGroup = new FilterGroup(fragment.effects);
        fragment.gpuImageView.setFilter(fragment.filterGroup);
    }
}
