/*
 * Holds the views of a user list card: a CardView root, two ImageViews, two LinearLayouts, a name
 * view, a photo list, three TextViews, an EmojiTextView and a nested VerifyBinding. Besides
 * getRoot, nine getters expose fields under other names; moreImage and tagLayout have no getter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.emoji.widget.EmojiTextView;

import com.obvovik.lanling.view.UnTouchableRecyclerView;
import com.obvovik.lanling.view.text.UserNameTextView;

public final class UserListItemBinding implements j1.d0.a_2 {
  public final CardView rootView;

  public final ImageView iconImage;

  public final ImageView moreImage;

  public final LinearLayout infoLayout;

  public final LinearLayout tagLayout;

  public final UserNameTextView nameText;

  public final UnTouchableRecyclerView photoList;

  public final TextView ageText;

  public final EmojiTextView signatureText;

  public final TextView locationText;

  public final TextView timeText;

  public final VerifyBinding includedLayout;

  /**
   * Twelve views arrive in declaration order. Several neighbours share a type, such as the two
   * ImageViews and the two LinearLayouts, so a swapped pair compiles but binds the wrong view.
   */
  public UserListItemBinding(CardView rootView, ImageView iconImage, ImageView moreImage,
      LinearLayout infoLayout, LinearLayout tagLayout, UserNameTextView nameText,
      UnTouchableRecyclerView photoList, TextView ageText, EmojiTextView signatureText,
      TextView locationText, TextView timeText, VerifyBinding includedLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.moreImage = moreImage;
    this.infoLayout = infoLayout;
    this.tagLayout = tagLayout;
    this.nameText = nameText;
    this.photoList = photoList;
    this.ageText = ageText;
    this.signatureText = signatureText;
    this.locationText = locationText;
    this.timeText = timeText;
    this.includedLayout = includedLayout;
  }

  @Override
  public View a() {
    return rootView;
  }

  // The names UserCardHolder reads, over the fields its constructor call fills in this order.
  public CardView getRoot() { return rootView; }
  /**
   * Each getter's result is fixed by its body: getIvBg returns iconImage, getLlCardUserMoment
   * returns infoLayout, getTvAddress returns ageText, getTvCardUserDesc returns signatureText,
   * getTvKnowIt returns locationText and getTvSexDesc returns timeText.
   */
  public ImageView getIvBg() { return iconImage; }
  public LinearLayout getLlCardUserMoment() { return infoLayout; }
  public UserNameTextView getName() { return nameText; }
  public UnTouchableRecyclerView getRvCardUserMoment() { return photoList; }
  public TextView getTvAddress() { return ageText; }
  public EmojiTextView getTvCardUserDesc() { return signatureText; }
  public TextView getTvKnowIt() { return locationText; }
  public TextView getTvSexDesc() { return timeText; }
  public VerifyBinding getVerify() { return includedLayout; }
}
