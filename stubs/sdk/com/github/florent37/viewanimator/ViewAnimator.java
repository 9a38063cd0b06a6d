/*
 * Stand-in for the ViewAnimator library (not served by any registry here), written from this
 * app's calls: a chain of stages, each a set of property animations of some views run together
 * over the platform's ObjectAnimator; thenAnimate starts the next stage when one ends.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's start delay and wait-for-layout options are missing, so each stage runs as soon as
 * start or the end of the stage before it calls it.
 */
public class ViewAnimator {
    final List<Animator> animators = new ArrayList<>();
    private ViewAnimator previous;
    private ViewAnimator next;
    private AnimatorSet running;
    long duration = 3000;
    Interpolator interpolator;
    int repeatCount;
    int repeatMode = ValueAnimator.RESTART;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new ViewAnimator(), views);
    }

    AnimationBuilder thenAnimate(View... views) {
        ViewAnimator following = new ViewAnimator();
        following.previous = this;
        next = following;
        return new AnimationBuilder(following, views);
    }

    /** Starts the chain from its first stage. */
    public ViewAnimator start() {
        if (previous != null) {
            previous.start();
        } else {
            run();
        }
        return this;
    }

    private void run() {
        running = new AnimatorSet();
        for (Animator animator : animators) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
        }
        running.playTogether(animators);
        running.setDuration(duration);
        if (interpolator != null) {
            running.setInterpolator(interpolator);
        }
        running.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null && running != null) {
                    next.run();
                }
            }
        });
        running.start();
    }

    /** Cancels whichever stage of the chain is running. */
    public void cancel() {
        for (ViewAnimator stage = first(); stage != null; stage = stage.next) {
            AnimatorSet set = stage.running;
            stage.running = null;
            if (set != null) {
                set.cancel();
            }
        }
    }

    private ViewAnimator first() {
        ViewAnimator stage = this;
        while (stage.previous != null) {
            stage = stage.previous;
        }
        return stage;
    }

    public ViewAnimator onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }
}
