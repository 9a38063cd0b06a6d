/*
 * Builds a FrameLayout-rooted item from the media_item layout and holds its views: an avatar, a
 * close button, an EmojiTextView name, a Lottie animation view and three TextViews. inflate()
 * looks each of these up by id, and the constructor also accepts views directly. a() returns the
 * root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.tangyu.yutian.R;

/**
 * lottieView is com.obvovik.lanling.view.LottieAnimationView, not the com.airbnb.lottie class used
 * by other holders. Code shared between them cannot treat the two fields as one type.
 */
public final class MediaItemBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final ShapeableImageView avatar;

    public final ImageButton closeButton;

    public final EmojiTextView name;

    /**
     * The field's type is the imported com.airbnb.lottie.LottieAnimationView, the same class that
     * ChatRoomBinding and ProfileBinding use.
     */
    public final LottieAnimationView lottieView;

    public final TextView title;

    public final TextView tvTorviLinMoney;

    public final TextView tvTorviLinTimer;

    /**
     * Parameter names differ from field names. nameText fills name, textOne fills title, textTwo
     * fills tvTorviLinMoney and textThree fills tvTorviLinTimer, so the three TextViews must
     * arrive in that order.
     */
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
        this.name = nameText;
        this.lottieView = lottieView;
        this.title = textOne;
        this.tvTorviLinMoney = textTwo;
        this.tvTorviLinTimer = textThree;
    }

    /** The live room's watch-mission red packet (layout media_item). */
    public static MediaItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached, and
        // its XML layout_ attributes produce no LayoutParams. The caller adds it to a parent to
        // show it.
        View root = inflater.inflate(R.layout.media_item, null, false);
        // Each findViewById result is cast to its constructor parameter type. A root that is not a
        // FrameLayout throws ClassCastException, while an absent id leaves that field null.
        return new MediaItemBinding((FrameLayout) root, root.findViewById(R.id.avatar), root.findViewById(R.id.close_button),
                root.findViewById(R.id.name), root.findViewById(R.id.lottie_view), root.findViewById(R.id.title),
                root.findViewById(R.id.tv_torvi_lin_money), root.findViewById(R.id.tv_torvi_lin_timer));
    }

    @Override
    public View a() {
        return root;
    }
}
