/*
 * Holds the views of one FrameLayout-rooted layout: an AppCompatImageView, a Button, an
 * ImageButton for closing and three TextViews. a() returns the FrameLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ButtonGroupBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final AppCompatImageView imageView;

    public final Button button;

    public final ImageButton closeButton;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    /**
     * Each argument is stored as given, with no null check. The three TextView parameters share
     * one type, so swapping them at a call site still compiles but puts the wrong text view in
     * each field.
     */
    public ButtonGroupBinding(FrameLayout rootView,
            AppCompatImageView imageView,
            Button button,
            ImageButton closeButton,
            TextView textOne,
            TextView textTwo,
            TextView textThree) {
        this.root = rootView;
        this.imageView = imageView;
        this.button = button;
        this.closeButton = closeButton;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    public View a() {
        return root;
    }
}
