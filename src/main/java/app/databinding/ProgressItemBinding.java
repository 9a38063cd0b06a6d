/*
 * Holds the views of a ConstraintLayout-rooted item with a ProgressBar and returns the root from
 * a(). The other views are seven TextViews, three ImageViews, a FrameLayout and a LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressItemBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final TextView textOne;

    public final TextView textTwo;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final FrameLayout frame;

    public final TextView textThree;

    public final ImageView imageThree;

    public final TextView textFour;

    public final TextView textFive;

    public final LinearLayout linear;

    /**
     * progressBar is the only ProgressBar here, so progress or max values shown in this item go
     * through this field.
     */
    public final ProgressBar progressBar;

    public final TextView textSix;

    public final TextView textSeven;

    /**
     * Takes 14 views by position with no checks. textOne to textSeven and imageOne to imageThree
     * share types within each group, so only the call site's order keeps them in the right fields;
     * one swapped pair compiles without error.
     */
    public ProgressItemBinding(
            ConstraintLayout rootView,
            TextView textOne,
            TextView textTwo,
            ImageView imageOne,
            ImageView imageTwo,
            FrameLayout frame,
            TextView textThree,
            ImageView imageThree,
            TextView textFour,
            TextView textFive,
            LinearLayout linear,
            ProgressBar progressBar,
            TextView textSix,
            TextView textSeven) {
        this.root = rootView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.frame = frame;
        this.textThree = textThree;
        this.imageThree = imageThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.linear = linear;
        this.progressBar = progressBar;
        this.textSix = textSix;
        this.textSeven = textSeven;
    }

    @Override
    public View a() {
        return root;
    }
}
