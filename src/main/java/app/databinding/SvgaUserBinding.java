/*
 * Holds the views of a user row with an SVGA animation: a UserAvatarDraweeView avatar, an
 * SVGAImageView, and name and description texts under a ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.obvovik.lanling.view.UserAvatarDraweeView;

public final class SvgaUserBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  public final UserAvatarDraweeView avatar;

  public final TextView nameText;

  /**
   * svgaImage plays SVGA animations through the SVGA player library; this class never starts or
   * stops it.
   */
  public final SVGAImageView svgaImage;

  public final TextView descText;

  public SvgaUserBinding(ConstraintLayout rootView, UserAvatarDraweeView avatar,
      TextView nameText, SVGAImageView svgaImage, TextView descText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.svgaImage = svgaImage;
    this.descText = descText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
