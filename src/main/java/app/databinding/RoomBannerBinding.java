/*
 * Holds the views of a room banner: a close button, a title, four image views, count and
 * description texts and a MarqueeTextView, in a ConstraintLayout that also has a Barrier.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvovik.lanling.widget.textview.MarqueeTextView;

public final class RoomBannerBinding implements j1.d0.a_2 {
  public final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that takes its position from the edge of a set of
   * referenced views, so other views can be placed against it; it draws nothing itself.
   */
  public final Barrier barrier;

  public final AppCompatImageButton closeButton;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconImage;

  public final AppCompatImageView levelImage;

  public final AppCompatImageView tagImage;

  public final AppCompatImageView badgeImage;

  public final AppCompatTextView countText;

  public final AppCompatTextView descText;

  public final MarqueeTextView marqueeText;

  /**
   * Four AppCompatImageView parameters come one after another, so their order alone decides which
   * becomes the icon, level, tag and badge image.
   */
  public RoomBannerBinding(ConstraintLayout rootView, Barrier barrier,
      AppCompatImageButton closeButton, AppCompatTextView titleText, AppCompatImageView iconImage,
      AppCompatImageView levelImage, AppCompatImageView tagImage, AppCompatImageView badgeImage,
      AppCompatTextView countText, AppCompatTextView descText, MarqueeTextView marqueeText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.levelImage = levelImage;
    this.tagImage = tagImage;
    this.badgeImage = badgeImage;
    this.countText = countText;
    this.descText = descText;
    this.marqueeText = marqueeText;
  }

  @Override
  public View a() {
    return rootView;
  }
}
