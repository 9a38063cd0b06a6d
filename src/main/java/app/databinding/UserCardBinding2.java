/*
 * Holds a ConstraintLayout-rooted user card and returns the root from a(). It keeps a
 * RecyclerView, a UserAvatarDraweeView, a UserNameTextView, a UserSexAgeTextView, five plain
 * TextViews, a Placeholder and an extra ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;
import com.obvovik.lanling.widget.UserSexAgeTextView;

public final class UserCardBinding2 implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public final UserAvatarDraweeView avatar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView infoText;

    public final TextView tagText;

    public final UserNameTextView nameView;

    /**
     * A ConstraintLayout Placeholder moves the view set as its content into its own position, so
     * changing its content here rearranges the card.
     */
    public final Placeholder placeholder;

    public final UserSexAgeTextView sexAgeView;

    public final TextView timeText;

    public final ConstraintLayout extraLayout;

    /**
     * Takes 12 views by position. titleText, subtitleText, infoText, tagText and timeText are all
     * TextView and are told apart only by order, so a swap compiles and puts text in the wrong
     * view. No argument is checked.
     */
    public UserCardBinding2(
            ConstraintLayout rootView,
            RecyclerView recyclerView,
            UserAvatarDraweeView avatar,
            TextView titleText,
            TextView subtitleText,
            TextView infoText,
            TextView tagText,
            UserNameTextView nameView,
            Placeholder placeholder,
            UserSexAgeTextView sexAgeView,
            TextView timeText,
            ConstraintLayout extraLayout) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.avatar = avatar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.tagText = tagText;
        this.nameView = nameView;
        this.placeholder = placeholder;
        this.sexAgeView = sexAgeView;
        this.timeText = timeText;
        this.extraLayout = extraLayout;
    }

    @Override
    public View a() {
        return root;
    }
}
