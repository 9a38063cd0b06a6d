/*
 * Holds the views of a gift animation layout: two Lottie views, an icon, a Fresco gift image, and
 * name and count texts. Besides getRoot, five getters expose views under other names;
 * animationView is reached only through its field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Both animation fields use the app's LottieAnimationView, imported from com.obvovik.lanling.view,
 * not the com.airbnb.lottie class.
 */
public final class GiftAnimationBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final ImageView iconImage;

  public final SimpleDraweeView giftImage;

  public final TextView nameText;

  public final TextView countText;

  public final LottieAnimationView effectAnimationView;

  public GiftAnimationBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      ImageView iconImage, SimpleDraweeView giftImage, TextView nameText,
      TextView countText, LottieAnimationView effectAnimationView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconImage = iconImage;
    this.giftImage = giftImage;
    this.nameText = nameText;
    this.countText = countText;
    this.effectAnimationView = effectAnimationView;
  }

  // The names the family room row reads these views by.
  public ConstraintLayout getRoot() { return rootView; }
  /**
   * The getter names differ from the fields: getAvatar returns giftImage, getTitleText returns
   * nameText, getDescText returns countText, getIconView returns iconImage and getAnimationTwo
   * returns effectAnimationView.
   */
  public SimpleDraweeView getAvatar() { return giftImage; }
  public TextView getTitleText() { return nameText; }
  public TextView getDescText() { return countText; }
  public ImageView getIconView() { return iconImage; }
  public LottieAnimationView getAnimationTwo() { return effectAnimationView; }

  /**
   * Returns the same root as getRoot, declared only as a View.
   */
  @Override
  public View a() {
    return rootView;
  }
}
