/*
 * Holds the views of a user profile header: an avatar, an icon, a RelativeLayout info block and
 * four texts, under a ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.view.UserAvatarDraweeView;

public final class UserProfileHeaderBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final UserAvatarDraweeView avatar;

  public final TextView nameText;

  public final ImageView iconView;

  public final RelativeLayout infoLayout;

  public final TextView descText;

  public final TextView tagText;

  public final TextView statusText;

  /**
   * Arguments map one to one onto fields in declaration order. The TextViews sit at positions
   * three, six, seven and eight, so reordering them means changing every call.
   */
  public UserProfileHeaderBinding(ConstraintLayout rootView, UserAvatarDraweeView avatar,
      TextView nameText, ImageView iconView, RelativeLayout infoLayout, TextView descText,
      TextView tagText, TextView statusText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.iconView = iconView;
    this.infoLayout = infoLayout;
    this.descText = descText;
    this.tagText = tagText;
    this.statusText = statusText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
