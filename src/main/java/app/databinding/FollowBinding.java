/*
 * Holds the views of a follow row: a root, a Lottie animation, a Fresco avatar and five text
 * views. Getters expose these views under a second set of names.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.airbnb.lottie.LottieAnimationView;

public final class FollowBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final SimpleDraweeView avatar;

  public final TextView nameText;

  public final TextView descText;

  public final TextView followText;

  public final TextView tagText;

  public final TextView timeText;

  public FollowBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      SimpleDraweeView avatar, TextView nameText, TextView descText, TextView followText,
      TextView tagText, TextView timeText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.descText = descText;
    this.followText = followText;
    this.tagText = tagText;
    this.timeText = timeText;
  }

  // The row's views under their layout ids, in the order the constructor takes them.
  public ConstraintLayout getRoot() { return rootView; }
  /**
   * animationView has no getter. The mapping is fixed by the method bodies: getDesc returns
   * nameText, getIsShowing returns descText, getName returns followText, getRoomTagIcon returns
   * tagText and getRoomTagIconText returns timeText.
   */
  public SimpleDraweeView getCover() { return avatar; }
  public TextView getDesc() { return nameText; }
  public TextView getIsShowing() { return descText; }
  public TextView getName() { return followText; }
  public TextView getRoomTagIcon() { return tagText; }
  public TextView getRoomTagIconText() { return timeText; }

  /**
   * a() and getRoot both return rootView; a() declares it only as a View.
   */
  @Override
  public View a() {
    return rootView;
  }
}
