package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * lottieView is com.obvovik.lanling.view.LottieAnimationView, not the com.airbnb.lottie class used
 * by other holders. Code shared between them cannot treat the two fields as one type.
 */
public final class MediaItemBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final ShapeableImageView avatar;

    public final ImageButton closeButton;

    public final EmojiTextView nameText;

    public final LottieAnimationView lottieView;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public MediaItemBinding(FrameLayout rootView,
            ShapeableImageView avatar,
            ImageButton closeButton,
            EmojiTextView nameText,
            LottieAnimationView lottieView,
            TextView textOne,
            TextView textTwo,
            TextView textThree) {
        this.root = rootView;
        this.avatar = avatar;
        this.closeButton = closeButton;
        this.nameText = nameText;
        this.lottieView = lottieView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    public View a() {
        return root;
    }
}
