/*
 * Shows a content view that flips in and out: the int stored under "direction" in the arguments
 * picks the flip that FlipAnimationFactory builds for both entering and leaving. Creating the view
 * registers swipe callbacks on the activity's viewPager, and a swipe down reaches switchToNext,
 * which replaces this fragment in three_d_ani with a new instance. The static transitionDone flag
 * is shared by every instance: newInstance clears it, a switch sets it after committing, and
 * onResume paints the background white once it is set.
 */
package com.android.sourceforge.camera.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import butterknife.ButterKnife;

import com.android.sourceforge.camera.MainActivity;
import com.cameraforphone11.camerapromax.R;

import lib.anim.flip.core.FlipAnimationFactory;

public class AnimFragment extends Fragment {

  private View contentView;

  private MainActivity mainActivity;

  private static boolean transitionDone;

  public static AnimFragment newInstance(int direction) {
    transitionDone = false;
    AnimFragment fragment = new AnimFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    fragment.getArguments().putInt("direction", direction);
    return fragment;
  }

  void switchToNext() {

    // The outgoing fragment animates its exit from this same argument, so the argument is
    // rewritten before the replace to make both halves flip the same way.
    getArguments().putInt("direction", 2);
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.replace(R.id.three_d_ani, newInstance(2), "OLD");
    ft.commit();
    // This must come after newInstance, which clears the flag. commit only schedules the
    // transaction, so the new fragment's onResume still sees true.
    transitionDone = true;

  }

  void switchToPrevious() {

    getArguments().putInt("direction", 1);

    FragmentTransaction ft = getFragmentManager().beginTransaction();

    ft.replace(R.id.three_d_ani, newInstance(1), "OLD");

    ft.commit();

    transitionDone = true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mainActivity = (MainActivity) context;
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    Bundle bundle = getArguments();
    int direction = bundle.getInt("direction");
    switch (direction) {
      case 1:
        return FlipAnimationFactory.create(
          1,
          enter,
          500L);
      case 2:
        return FlipAnimationFactory.create(
          FlipAnimationFactory.DIRECTION_FORWARD,
          enter,
          500L);
    }
    // Any other direction returns null, so the fragment manager's default handling applies. That
    // includes 0, which getInt returns when the key is absent.
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.content_anim, container, false);
    ButterKnife.bind(this, contentView);
    if (mainActivity == null)
      mainActivity = (MainActivity) getActivity();
    // Each created view registers both swipe callbacks again with this instance; a swipe up goes
    // to CallbackForwarder.
    mainActivity.viewPager.setOnSwipeUpListener(
            new CallbackForwarder(this));
    mainActivity.viewPager.setOnSwipeDownListener(new FragmentHideCallback(this));
    return contentView;
  }


  @Override
  public void onResume() {
    super.onResume();
    if (transitionDone)
      contentView.setBackgroundColor(Color.WHITE);
  }

}
