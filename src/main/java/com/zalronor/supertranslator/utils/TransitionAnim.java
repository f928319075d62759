package com.zalronor.supertranslator.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * The shared-element transition between FirstFragment and MainFragment: the shared views move and
 * resize together.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TransitionAnim extends TransitionSet {

    public TransitionAnim() {
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds()).addTransition(new ChangeTransform());
    }
}
