/*
 * Splash fragment that only inflates fragment_splash, with no state or listeners. LaunchTest shows
 * it first after a plain launch, before FirstFragment replaces it.
 */
package com.zalronor.supertranslator.screens.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronor.supertranslator.R;

/**
 * The app's name, shown for the first 2000 ms after a launch.
 */
public class SplashFragment extends Fragment {

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }
}
