/*
 * Holds the views of a user card as final fields, filled only through the constructor. Nothing
 * here inflates or looks up views, so the caller supplies them, and a() returns the
 * ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;

/**
 * The card of a user who enters a chat room: avatar, name, VIP icon, generosity level and a line
 * of description.
 */
public final class UserCardBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final UserAvatarDraweeView avatar;

    public final EmojiTextView desc;

    public final TextView generosityLevel;

    public final UserNameTextView userName;

    public final SimpleDraweeView vipIcon;

    /**
     * Stores each argument as given, with no null checks, so a null passed in shows up only when
     * that field is used.
     */
    public UserCardBinding(
            ConstraintLayout rootView,
            UserAvatarDraweeView avatar,
            EmojiTextView desc,
            TextView generosityLevel,
            UserNameTextView userName,
            SimpleDraweeView vipIcon) {
        this.root = rootView;
        this.avatar = avatar;
        this.desc = desc;
        this.generosityLevel = generosityLevel;
        this.userName = userName;
        this.vipIcon = vipIcon;
    }

    @Override
    public View a() {
        return root;
    }
}
