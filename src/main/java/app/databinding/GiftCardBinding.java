/*
 * Holds the views of a gift card layout: a CardView root and a second cardView, three Lottie
 * animation fields, a Fresco cover image, a content layout and five text views. Nothing is derived
 * or checked. Each constructor argument goes into the field with the same name, and a() returns
 * rootView.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.airbnb.lottie.LottieAnimationView;

public final class GiftCardBinding implements j1.d0.a_2 {
  public final CardView rootView;

  /**
   * The simple name LottieAnimationView resolves to the imported com.obvovik.lanling.view class.
   * The two fields below are the com.airbnb.lottie class and need full names to avoid the clash.
   */
  public final LottieAnimationView animationView;

  public final com.airbnb.lottie.LottieAnimationView effectAnimationView;

  public final com.airbnb.lottie.LottieAnimationView bannerAnimationView;

  /**
   * cardView is a separate field from rootView even though both are CardView; the constructor does
   * not require them to differ.
   */
  public final CardView cardView;

  public final SimpleDraweeView coverImage;

  public final TextView titleText;

  public final ConstraintLayout contentLayout;

  public final TextView descText;

  public final TextView nameText;

  public final TextView priceText;

  public final TextView statusText;

  /**
   * Three animation parameters come one after another, so argument order alone decides which view
   * becomes animationView, effectAnimationView or bannerAnimationView.
   */
  public GiftCardBinding(CardView rootView, LottieAnimationView animationView,
      com.airbnb.lottie.LottieAnimationView effectAnimationView,
      com.airbnb.lottie.LottieAnimationView bannerAnimationView,
      CardView cardView, SimpleDraweeView coverImage, TextView titleText,
      ConstraintLayout contentLayout, TextView descText, TextView nameText,
      TextView priceText, TextView statusText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.effectAnimationView = effectAnimationView;
    this.bannerAnimationView = bannerAnimationView;
    this.cardView = cardView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.statusText = statusText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
