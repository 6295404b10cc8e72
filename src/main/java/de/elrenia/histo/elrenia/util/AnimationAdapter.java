/*
 * A subclass is passed to Animation.setAnimationListener like any listener, and the callbacks it
 * does not override do nothing.
 */
package de.elrenia.histo.elrenia.util;

import android.view.animation.Animation;

/**
 * An AnimationListener whose methods do nothing, so a caller overrides only the one it needs.
 */
public class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
