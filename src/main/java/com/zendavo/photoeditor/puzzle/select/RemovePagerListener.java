/*
 * At the end of the hide animation, clears the pager's adapter and detaches the pager from its
 * container. Detaching here rather than in hide lets the animation finish, and afterwards the
 * pager counts as hidden for later show and hide calls.
 */
package com.zendavo.photoeditor.puzzle.select;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

class RemovePagerListener extends AnimationListenerAdapter {

    final PuzzleSelectPager owner;
    final ViewGroup container;

    RemovePagerListener(PuzzleSelectPager owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.adapter.clear();
        container.removeView(owner.pager);
    }
}
