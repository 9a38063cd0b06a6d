/*
 * Binds one moment card. inflate creates the view tree, and the private constructor looks up each
 * child by id once and keeps it in a final field, so callers read fields instead of searching the
 * tree again. The verify and sollatix_text views are each wrapped in a small nested holder, and
 * a() returns the card's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.widget.UserSexAgeTextView;
import com.tangyu.yutian.R;

import moment.item.MomentImageGridView;

/** A moment card of the feeds (layout moment_item); the greet button and the verify mark are reached through their own small bindings. */
public final class MomentItemBinding implements j1.d0.a_2 {
    public final LinearLayout root;
    public final ImageView avatar;
    public final SimpleDraweeView vipAvatar;
    public final LottieAnimationView voiceRoomAnim;
    public final TextView name;
    public final UserSexAgeTextView ageText;
    public final Verify verify;
    public final ImageView userIvLabel;
    public final TextView address;
    public final Sollatix sollatixBinding;
    public final TextView actionButton;
    public final TextView contentText;
    public final MomentImageGridView imageGrid;
    public final RecyclerView topicRecyclerView;
    public final TextView like;
    public final TextView comment;

    /**
     * Private, so inflate is the only way to build one. Nothing here checks the lookups, so any id
     * absent from the layout leaves its field null.
     */
    private MomentItemBinding(LinearLayout root) {
        this.root = root;
        avatar = root.findViewById(R.id.avatar);
        vipAvatar = root.findViewById(R.id.vip_avatar);
        voiceRoomAnim = root.findViewById(R.id.voice_room_anim);
        name = root.findViewById(R.id.name);
        ageText = root.findViewById(R.id.age_text);
        // The wrapper is created even when the lookup returns null, so verify itself is non-null
        // while verify.verify may be null.
        verify = new Verify(root.findViewById(R.id.verify));
        userIvLabel = root.findViewById(R.id.user_iv_label);
        address = root.findViewById(R.id.address);
        // Same rule as verify: sollatixBinding exists even if sollatixBinding.sollatixText is
        // null.
        sollatixBinding = new Sollatix(root.findViewById(R.id.sollatix_text));
        actionButton = root.findViewById(R.id.action_button);
        contentText = root.findViewById(R.id.content_text);
        imageGrid = root.findViewById(R.id.image_grid);
        topicRecyclerView = root.findViewById(R.id.topic_recycler_view);
        like = root.findViewById(R.id.like);
        comment = root.findViewById(R.id.comment);
    }

    @Override
    public View a() {
        return root;
    }

    public static MomentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToParent decides separately whether the
        // card joins it. The cast below needs the layout root to be a LinearLayout, or it throws
        // ClassCastException.
        View view = inflater.inflate(R.layout.moment_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new MomentItemBinding((LinearLayout) view);
    }

    /**
     * Holds only the sollatix_text view, reached as sollatixBinding.sollatixText. Its constructor
     * is package-private.
     */
    public static final class Sollatix {
        public final TextView sollatixText;

        Sollatix(TextView sollatixText) {
            this.sollatixText = sollatixText;
        }
    }

    /**
     * Holds only the verify view, reached as verify.verify. Its constructor is package-private.
     */
    public static final class Verify {
        public final TextView verify;

        Verify(TextView verify) {
            this.verify = verify;
        }
    }
}
