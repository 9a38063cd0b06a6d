/*
 * Holds the views of a profile header: a LinearLayout root, a ConstraintLayout header, a Fresco
 * avatar, a divider and four text views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ProfileHeaderBinding2 implements j1.d0.a_2 {
  public final LinearLayout rootView;

  public final ConstraintLayout headerLayout;

  public final SimpleDraweeView avatar;

  public final TextView nameText;

  /**
   * divider is typed as a plain View, so without a cast only View methods, such as those for
   * visibility and background, can be called on it.
   */
  public final View divider;

  public final TextView descText;

  public final TextView tagText;

  public final TextView countText;

  public ProfileHeaderBinding2(LinearLayout rootView, ConstraintLayout headerLayout,
      SimpleDraweeView avatar, TextView nameText, View divider, TextView descText,
      TextView tagText, TextView countText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.avatar = avatar;
    this.nameText = nameText;
    this.divider = divider;
    this.descText = descText;
    this.tagText = tagText;
    this.countText = countText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
