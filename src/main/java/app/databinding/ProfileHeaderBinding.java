/*
 * Holds the views of the fate header as 24 final fields, all passed through one constructor with
 * no lookups or checks of its own. The caller must find each view and keep the argument order.
 * fateBeOnTvLayout is itself a binding object rather than a view, and a() returns coordinator as
 * the root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The fate tab's header (main_fate_wrapper_fragment). backButton is the chat-room entry and cover the
 * new-user reward icon.
 */
public final class ProfileHeaderBinding implements j1.d0.a_2 {
  public final CoordinatorLayout coordinator;

  public final SVGAImageView sollatixSvga;

  public final AppBarLayout appBarLayout;

  public final LinearLayout boardTop3Layout;

  public final AppCompatImageView backButton;

  public final ConstraintLayout enterLayout;

  /**
   * Typed as another binding class rather than a View, so its views are reached through that
   * object.
   */
  public final MarqueeFlipperBinding fateBeOnTvLayout;

  public final View fateTopLayout;

  public final AppCompatImageView ivGetCoin;

  public final ImageView cover;

  public final MagicIndicator mainFateWrapperMagicIndicator;

  public final ViewPager mainTabFateViewPager;

  public final AppCompatTextView preference;

  /**
   * A second CoordinatorLayout beside coordinator. a() returns coordinator, so this one is the
   * root only if the caller passes the same view for both.
   */
  public final CoordinatorLayout root;

  public final TextView subtitle;

  public final ConstraintLayout tabTitleLayout;

  public final TextView title;

  public final UserAvatarDraweeView top1Avatar;

  public final UserAvatarDraweeView top2Avatar;

  public final UserAvatarDraweeView top3Avatar;

  public final FrameLayout top3AvatarWrapperLayout;

  public final AppCompatTextView tvGetCoin;

  public final AppCompatImageView rallaLiaEnter;

  public final AppCompatImageView lorsaFenEnter;

  /**
   * Several parameters share a type: four AppCompatImageView, three UserAvatarDraweeView, and two
   * each of CoordinatorLayout, ConstraintLayout, TextView and AppCompatTextView. Swapping two of
   * the same type still compiles and binds the wrong view, so keep the declared order. Nothing is
   * null-checked.
   */
  public ProfileHeaderBinding(CoordinatorLayout coordinator, SVGAImageView sollatixSvga,
      AppBarLayout appBarLayout, LinearLayout boardTop3Layout, AppCompatImageView backButton,
      ConstraintLayout enterLayout, MarqueeFlipperBinding fateBeOnTvLayout, View fateTopLayout,
      AppCompatImageView ivGetCoin, ImageView cover, MagicIndicator mainFateWrapperMagicIndicator,
      ViewPager mainTabFateViewPager, AppCompatTextView preference, CoordinatorLayout root,
      TextView subtitle, ConstraintLayout tabTitleLayout, TextView title,
      UserAvatarDraweeView top1Avatar, UserAvatarDraweeView top2Avatar,
      UserAvatarDraweeView top3Avatar, FrameLayout top3AvatarWrapperLayout,
      AppCompatTextView tvGetCoin, AppCompatImageView rallaLiaEnter,
      AppCompatImageView lorsaFenEnter) {
    this.coordinator = coordinator;
    this.sollatixSvga = sollatixSvga;
    this.appBarLayout = appBarLayout;
    this.boardTop3Layout = boardTop3Layout;
    this.backButton = backButton;
    this.enterLayout = enterLayout;
    this.fateBeOnTvLayout = fateBeOnTvLayout;
    this.fateTopLayout = fateTopLayout;
    this.ivGetCoin = ivGetCoin;
    this.cover = cover;
    this.mainFateWrapperMagicIndicator = mainFateWrapperMagicIndicator;
    this.mainTabFateViewPager = mainTabFateViewPager;
    this.preference = preference;
    this.root = root;
    this.subtitle = subtitle;
    this.tabTitleLayout = tabTitleLayout;
    this.title = title;
    this.top1Avatar = top1Avatar;
    this.top2Avatar = top2Avatar;
    this.top3Avatar = top3Avatar;
    this.top3AvatarWrapperLayout = top3AvatarWrapperLayout;
    this.tvGetCoin = tvGetCoin;
    this.rallaLiaEnter = rallaLiaEnter;
    this.lorsaFenEnter = lorsaFenEnter;
  }

  /**
   * Returns coordinator rather than root.
   */
  @Override
  public View a() {
    return coordinator;
  }
}
