/* Stand-in for the ViewAnimator library (not served here): one stage's animations, as built. */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Only the property, slide, fade and scale setters this app calls exist here; the library's other
 * effects, such as rotation, shake and custom updates, are missing.
 */
public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    private boolean nextValuesInDp;

    AnimationBuilder(ViewAnimator viewAnimator, View[] views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    /** The values of the next property are in dp. */
    public AnimationBuilder dp() {
        nextValuesInDp = true;
        return this;
    }

    public AnimationBuilder property(String propertyName, float... values) {
        for (View view : views) {
            float[] scaled = values.clone();
            if (nextValuesInDp) {
                for (int i = 0; i < scaled.length; i++) {
                    scaled[i] *= view.getResources().getDisplayMetrics().density;
                }
            }
            viewAnimator.animators.add(ObjectAnimator.ofFloat(view, propertyName, scaled));
        }
        nextValuesInDp = false;
        return this;
    }

    public AnimationBuilder translationX(float... x) {
        return property("translationX", x);
    }

    public AnimationBuilder translationY(float... y) {
        return property("translationY", y);
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder scale(float... scale) {
        property("scaleX", scale);
        return property("scaleY", scale);
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder accelerate() {
        return interpolator(new AccelerateInterpolator());
    }

    public AnimationBuilder decelerate() {
        return interpolator(new DecelerateInterpolator());
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        viewAnimator.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        viewAnimator.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start listener) {
        viewAnimator.startListener = listener;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        viewAnimator.stopListener = listener;
        return this;
    }

    public AnimationBuilder andAnimate(View... views) {
        return new AnimationBuilder(viewAnimator, views);
    }

    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.thenAnimate(views);
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }
}
