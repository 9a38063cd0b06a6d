/*
 * Holds the views of a user card: a CardView root, an avatar, a signature EmojiTextView, a photo
 * list, an icon, a name view and a nested VerifyBinding. Getters expose most fields again under
 * other names; avatar has no getter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.emoji.widget.EmojiTextView;

import com.obvovik.lanling.view.UnTouchableRecyclerView;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;

public final class UserCardItemBinding implements j1.d0.a_2 {
  public final CardView rootView;

  public final UserAvatarDraweeView avatar;

  public final EmojiTextView signatureText;

  public final UnTouchableRecyclerView photoList;

  public final ImageView iconImage;

  public final UserNameTextView nameText;

  /**
   * includedLayout is another binding object rather than a View, so the views it holds are reached
   * through it.
   */
  public final VerifyBinding includedLayout;

  public UserCardItemBinding(CardView rootView, UserAvatarDraweeView avatar,
      EmojiTextView signatureText, UnTouchableRecyclerView photoList, ImageView iconImage,
      UserNameTextView nameText, VerifyBinding includedLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.signatureText = signatureText;
    this.photoList = photoList;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.includedLayout = includedLayout;
  }

  @Override
  public View a() {
    return rootView;
  }

  // The names UserCardHolder reads, over the fields its constructor call fills in this order.
  public CardView getRoot() { return rootView; }
  /**
   * The method bodies fix the mapping: getBasicInfoDesc returns signatureText, getInfoRecyclerView
   * returns photoList, getIvSexDesc returns iconImage, getName returns nameText and getVerify
   * returns includedLayout.
   */
  public EmojiTextView getBasicInfoDesc() { return signatureText; }
  public UnTouchableRecyclerView getInfoRecyclerView() { return photoList; }
  public ImageView getIvSexDesc() { return iconImage; }
  public UserNameTextView getName() { return nameText; }
  public VerifyBinding getVerify() { return includedLayout; }
}
