/*
 * Holds a FrameLayout root with two SimpleDraweeViews, an ImageView, a TextView and a
 * ConstraintLayout Guideline, and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

public final class GuidelineBinding implements j1.d0.a_2 {
    public final FrameLayout root;

    public final SimpleDraweeView imageOne;

    public final SimpleDraweeView imageTwo;

    public final ImageView image;

    public final TextView text;

    /**
     * A Guideline draws nothing itself. Moving it through this reference, for example by changing
     * its percent or offset, moves every view constrained to it.
     */
    public final Guideline guideline;

    /**
     * imageOne and imageTwo are both SimpleDraweeView and are told apart only by argument order.
     */
    public GuidelineBinding(FrameLayout rootView,
            SimpleDraweeView imageOne,
            SimpleDraweeView imageTwo,
            ImageView image,
            TextView text,
            Guideline guideline) {
        this.root = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.image = image;
        this.text = text;
        this.guideline = guideline;
    }

    @Override
    public View a() {
        return root;
    }
}
