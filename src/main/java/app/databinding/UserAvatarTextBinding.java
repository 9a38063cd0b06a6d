/*
 * Holds a UserAvatarDraweeView avatar and one name text under a ConstraintLayout root, with no
 * description text, unlike UserAvatarPairBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.UserAvatarDraweeView;

public final class UserAvatarTextBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final UserAvatarDraweeView avatar;

  public final TextView nameText;

  /**
   * Stores the three views as given; a() later returns rootView.
   */
  public UserAvatarTextBinding(ConstraintLayout rootView,
      UserAvatarDraweeView avatar, TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
