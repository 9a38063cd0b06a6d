/*
 * Holds a ConstraintLayout root and a nested contentLayout, two ImageViews and three TextViews,
 * and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InfoCardBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final ConstraintLayout contentLayout;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    /**
     * root and contentLayout are both ConstraintLayout, and the three TextViews share one type, so
     * argument order alone decides which view lands in which field. Nothing is null-checked.
     */
    public InfoCardBinding(
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            ImageView imageOne,
            ImageView imageTwo,
            TextView textOne,
            TextView textTwo,
            TextView textThree) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    public View a() {
        return root;
    }
}
