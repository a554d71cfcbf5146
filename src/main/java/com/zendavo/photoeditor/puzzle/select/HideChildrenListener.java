/*
 * When the pager's show animation ends, this hides every other child of the container through the
 * pager's setChildrenVisible. After that, only the pager stays drawn in that container.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

class HideChildrenListener extends AnimationListenerAdapter {

    final PuzzleSelectPager owner;
    final ViewGroup container;

    HideChildrenListener(PuzzleSelectPager owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.setChildrenVisible(container, false);
    }
}
