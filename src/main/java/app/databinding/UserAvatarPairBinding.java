/*
 * Holds a UserAvatarDraweeView avatar and two texts, nameText and descText, under a
 * ConstraintLayout root that a() returns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.UserAvatarDraweeView;

public final class UserAvatarPairBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final UserAvatarDraweeView avatar;

  public final TextView nameText;

  public final TextView descText;

  /**
   * nameText and descText share a type, so only their order tells them apart: the name is third
   * and the description fourth.
   */
  public UserAvatarPairBinding(ConstraintLayout rootView,
      UserAvatarDraweeView avatar, TextView nameText, TextView descText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.descText = descText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
