package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class AnimatorFactory {
    /**
     * A repeating pulse: the view grows to the given scale while fading to the given alpha.
     */
    public static AnimatorSet pulse(View view, float scaleX, float scaleY, float alpha) {
        AnimatorSet set = new AnimatorSet();
        set.play(repeat(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, alpha)));
        return set;
    }

    /**
     * A repeating breath between the view's size and the given scale.
     */
    public static Animator scale(View view, float scaleX, float scaleY) {
        return repeat(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY, 1f));
    }

    static ObjectAnimator repeat(View view, PropertyValuesHolder... values) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, values);
        animator.setDuration(1000L);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }
}
