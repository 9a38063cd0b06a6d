/*
 * Holds a ConstraintLayout root with two Buttons, a CircleImageView avatar, two ImageViews and an
 * AppCompatTextView label, and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.faceunity.nama.ui.CircleImageView;

public final class CircleAvatarBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final Button actionButton;

    public final CircleImageView avatar;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final Button secondButton;

    public final AppCompatTextView labelText;

    /**
     * Arguments are stored unchecked and by position. actionButton and secondButton are both
     * Button, and imageOne and imageTwo are both ImageView, so swapping either pair still compiles
     * but binds the wrong views.
     */
    public CircleAvatarBinding(
            ConstraintLayout rootView,
            Button actionButton,
            CircleImageView avatar,
            ImageView imageOne,
            ImageView imageTwo,
            Button secondButton,
            AppCompatTextView labelText) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.avatar = avatar;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.secondButton = secondButton;
        this.labelText = labelText;
    }

    @Override
    public View a() {
        return root;
    }
}
