/*
 * Holds the views of a call dialog layout: a root, a Lottie animation, a Fresco avatar, an action
 * button, a close image and four text views. Every field is public and final, so callers read the
 * views straight off the object, and a() hands out the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;

public final class CallDialogBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final SimpleDraweeView avatar;

  public final Button actionButton;

  public final ImageView closeImage;

  public final TextView titleText;

  public final TextView nameText;

  public final TextView descText;

  public final TextView tipText;

  /**
   * Arguments are stored as given, with no null checks, so a caller must pass views already found
   * in the inflated layout.
   */
  public CallDialogBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      SimpleDraweeView avatar, Button actionButton, ImageView closeImage, TextView titleText,
      TextView nameText, TextView descText, TextView tipText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.avatar = avatar;
    this.actionButton = actionButton;
    this.closeImage = closeImage;
    this.titleText = titleText;
    this.nameText = nameText;
    this.descText = descText;
    this.tipText = tipText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
