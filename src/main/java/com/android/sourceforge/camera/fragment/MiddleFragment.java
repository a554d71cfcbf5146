/*
 * Fragment whose only job is to inflate the fragment_middle layout as its view.
 */
package com.android.sourceforge.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cameraforphone11.camerapromax.R;

public class MiddleFragment extends android.support.v4.app.Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // No parent is passed, so the root's layout_ attributes are not applied.
        return layoutInflater.inflate(R.layout.fragment_middle, null);
    }
}
