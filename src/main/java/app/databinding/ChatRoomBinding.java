/*
 * Holds the views of a ConstraintLayout-rooted room screen in public final fields, filled once by
 * a single positional constructor, and hands each of them out again through named getters. Most
 * getters map to one field each, but some fields have several: three getters return frameTop, two
 * return inputField and two return textSeven, so a change made through any of these names shows
 * through the others. Every field except root has at least one getter, and root is reached only
 * through a().
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ChatRoomBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final LinearLayout leftLayout;

    public final TextView titleText;

    public final FrameLayout frameTop;

    public final LinearLayout rightLayout;

    public final ConstraintLayout container;

    public final TextView nameText;

    public final ImageButton actionButton;

    public final FrameLayout frameBottom;

    public final EmojiEditText inputField;

    public final TextView textOne;

    public final TextView textTwo;

    public final ImageView imageOne;

    public final SimpleDraweeView avatarOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final SimpleDraweeView avatarTwo;

    public final ImageView imageFour;

    public final SimpleDraweeView avatarThree;

    public final ImageView imageFive;

    public final LinearLayout linearOne;

    public final LinearLayout linearTwo;

    public final LottieAnimationView lottieView;

    public final ImageView imageSix;

    public final RecyclerView recyclerView;

    public final ImageView imageSeven;

    public final TextView textThree;

    public final TextView textFour;

    public final LinearLayout linearThree;

    public final TextView textFive;

    public final TextView textSix;

    public final TextView textSeven;

    public final ConstraintLayout layoutTwo;

    public final TextView textEight;

    public final ImageButton imageButton;

    public final SVGAImageView svgaOne;

    public final SVGAImageView svgaTwo;

    public final SVGAImageView svgaThree;

    public final ImageView imageEight;

    public final ConstraintLayout layoutThree;

    public final TextView textNine;

    public final ImageView imageNine;

    public final TextView textTen;

    /**
     * Takes 43 views purely by position, with no null checks. Many neighbouring parameters share a
     * type, including twelve TextViews and nine ImageViews. An argument shifted by one place
     * therefore still compiles and binds, for example, textSix's view into textSeven, which
     * changes what getOwnerName and getRoomName return.
     */
    public ChatRoomBinding(ConstraintLayout rootView,
            LinearLayout leftLayout,
            TextView titleText,
            FrameLayout frameTop,
            LinearLayout rightLayout,
            ConstraintLayout container,
            TextView nameText,
            ImageButton actionButton,
            FrameLayout frameBottom,
            EmojiEditText inputField,
            TextView textOne,
            TextView textTwo,
            ImageView imageOne,
            SimpleDraweeView avatarOne,
            ImageView imageTwo,
            ImageView imageThree,
            SimpleDraweeView avatarTwo,
            ImageView imageFour,
            SimpleDraweeView avatarThree,
            ImageView imageFive,
            LinearLayout linearOne,
            LinearLayout linearTwo,
            LottieAnimationView lottieView,
            ImageView imageSix,
            RecyclerView recyclerView,
            ImageView imageSeven,
            TextView textThree,
            TextView textFour,
            LinearLayout linearThree,
            TextView textFive,
            TextView textSix,
            TextView textSeven,
            ConstraintLayout layoutTwo,
            TextView textEight,
            ImageButton imageButton,
            SVGAImageView svgaOne,
            SVGAImageView svgaTwo,
            SVGAImageView svgaThree,
            ImageView imageEight,
            ConstraintLayout layoutThree,
            TextView textNine,
            ImageView imageNine,
            TextView textTen) {
        this.root = rootView;
        this.leftLayout = leftLayout;
        this.titleText = titleText;
        this.frameTop = frameTop;
        this.rightLayout = rightLayout;
        this.container = container;
        this.nameText = nameText;
        this.actionButton = actionButton;
        this.frameBottom = frameBottom;
        this.inputField = inputField;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.imageOne = imageOne;
        this.avatarOne = avatarOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.avatarTwo = avatarTwo;
        this.imageFour = imageFour;
        this.avatarThree = avatarThree;
        this.imageFive = imageFive;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.lottieView = lottieView;
        this.imageSix = imageSix;
        this.recyclerView = recyclerView;
        this.imageSeven = imageSeven;
        this.textThree = textThree;
        this.textFour = textFour;
        this.linearThree = linearThree;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.layoutTwo = layoutTwo;
        this.textEight = textEight;
        this.imageButton = imageButton;
        this.svgaOne = svgaOne;
        this.svgaTwo = svgaTwo;
        this.svgaThree = svgaThree;
        this.imageEight = imageEight;
        this.layoutThree = layoutThree;
        this.textNine = textNine;
        this.imageNine = imageNine;
        this.textTen = textTen;
    }

    @Override
    public View a() {
        return root;
    }

    // The room screen reads its views under the names of room_activity's ids (RoomActivity passes
    // them in that order); the getters hand on to the fields above.
    public LinearLayout getAllChannelMessagesLayout() { return leftLayout; }
    public TextView getAnnouncementButton() { return titleText; }
    /**
     * getAuctionAnimLayout, getAnimationLayout and getAnimationContainer all return frameTop. A
     * child added through one getter is seen through the others, and removing views through any of
     * them clears children added through all three.
     */
    public FrameLayout getAuctionAnimLayout() { return frameTop; }
    public FrameLayout getAnimationLayout() { return frameTop; }
    public FrameLayout getAnimationContainer() { return frameTop; }
    public LinearLayout getAvRoomBarrageLevelLayout() { return rightLayout; }
    /**
     * The chat button is the ConstraintLayout container rather than a Button, and its count is the
     * TextView nameText; they are held in two separate fields.
     */
    public ConstraintLayout getChatButton() { return container; }
    public TextView getChatButtonCount() { return nameText; }
    /**
     * getClose returns actionButton, and getShare further down returns the other ImageButton
     * field, imageButton.
     */
    public ImageButton getClose() { return actionButton; }
    public FrameLayout getContainerLayout() { return frameBottom; }
    /**
     * getEditTextview and getInputEdit are two names for the same inputField, so text, focus or
     * listeners set through one are seen through the other.
     */
    public EmojiEditText getEditTextview() { return inputField; }
    public EmojiEditText getInputEdit() { return inputField; }
    public TextView getFamilyButton() { return textOne; }
    public TextView getFollowButton() { return textTwo; }
    public ImageView getGiftButton() { return imageOne; }
    /**
     * The numbers in the rank getters do not follow the field numbers. getIvOneRank returns
     * avatarOne, but getIvThreeRank returns avatarTwo and getIvTwoRank returns avatarThree. Their
     * frames are imageTwo, imageFour and imageFive. Pick a rank slot by its getter, not by the
     * field name.
     */
    public SimpleDraweeView getIvOneRank() { return avatarOne; }
    public ImageView getIvOneRankFrame() { return imageTwo; }
    public ImageView getIvSendRed() { return imageThree; }
    public SimpleDraweeView getIvThreeRank() { return avatarTwo; }
    public ImageView getIvThreeRankFrame() { return imageFour; }
    public SimpleDraweeView getIvTwoRank() { return avatarThree; }
    public ImageView getIvTwoRankFrame() { return imageFive; }
    /**
     * getLlRedTimer and getLlTopRank return linearOne and linearTwo; the third LinearLayout,
     * linearThree, comes back from getMissionLayout.
     */
    public LinearLayout getLlRedTimer() { return linearOne; }
    public LinearLayout getLlTopRank() { return linearTwo; }
    public LottieAnimationView getLottieTorviLin() { return lottieView; }
    public ImageView getLuckYouButton() { return imageSix; }
    /**
     * getMessageRecyclerview returns recyclerView, the only RecyclerView held by this binding.
     */
    public RecyclerView getMessageRecyclerview() { return recyclerView; }
    public ImageView getMicButton() { return imageSeven; }
    /**
     * The mission views are textThree for getMissionCountdown, textFour for getMissionDesc and
     * linearThree for getMissionLayout.
     */
    public TextView getMissionCountdown() { return textThree; }
    public TextView getMissionDesc() { return textFour; }
    public LinearLayout getMissionLayout() { return linearThree; }
    /**
     * getOnlinePeople, getOwnerName and getRoomName return textFive, textSix and textSeven, in
     * that order.
     */
    public TextView getOnlinePeople() { return textFive; }
    public TextView getOwnerName() { return textSix; }
    public TextView getRoomName() { return textSeven; }
    /**
     * getRoomInfoLayout returns the same textSeven as getRoomName, typed as a TextView, so setting
     * the room name also changes what this getter shows.
     */
    public TextView getRoomInfoLayout() { return textSeven; }
    /**
     * getRootLayout returns layoutTwo, not the root field that a() returns, so code that needs the
     * binding's top view should call a().
     */
    public ConstraintLayout getRootLayout() { return layoutTwo; }
    public TextView getSetSeatButton() { return textEight; }
    public ImageButton getShare() { return imageButton; }
    /**
     * getSvgaAnimationMount, getSvgaAnimationRiding and getSvgaAnimationView return svgaOne,
     * svgaTwo and svgaThree respectively.
     */
    public SVGAImageView getSvgaAnimationMount() { return svgaOne; }
    public SVGAImageView getSvgaAnimationRiding() { return svgaTwo; }
    public SVGAImageView getSvgaAnimationView() { return svgaThree; }
    /**
     * The tips group is imageEight from getTipsBg, layoutThree from getTipsLayout and textNine
     * from getTipsText.
     */
    public ImageView getTipsBg() { return imageEight; }
    public ConstraintLayout getTipsLayout() { return layoutThree; }
    public TextView getTipsText() { return textNine; }
    /**
     * getTvGame returns the ImageView imageNine, so it offers no TextView methods;
     * getTvTorviLinTime returns the TextView textTen.
     */
    public ImageView getTvGame() { return imageNine; }
    public TextView getTvTorviLinTime() { return textTen; }
}
