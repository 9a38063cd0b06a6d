/*
 * Holds the views of an animated badge layout: a root ConstraintLayout, a second ConstraintLayout
 * named badgeLayout, a Lottie animation view and a text label, all fixed at construction.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedBadgeBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final ConstraintLayout badgeLayout;

  /**
   * This is the app's LottieAnimationView from com.obvovik.lanling.view.
   */
  public final LottieAnimationView animationView;

  public final AppCompatTextView badgeText;

  public AnimatedBadgeBinding(ConstraintLayout rootView,
      ConstraintLayout badgeLayout, LottieAnimationView animationView, AppCompatTextView badgeText) {
    this.rootView = rootView;
    this.badgeLayout = badgeLayout;
    this.animationView = animationView;
    this.badgeText = badgeText;
  }

  /**
   * Returns the same rootView passed to the constructor; the other views are read straight from
   * the public fields.
   */
  @Override
  public View a() {
    return rootView;
  }
}
