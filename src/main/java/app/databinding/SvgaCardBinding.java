/*
 * Holds a ConstraintLayout root with three ImageViews, an inner ConstraintLayout and an
 * SVGAImageView, and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;

public final class SvgaCardBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final ConstraintLayout layoutInner;

    public final SVGAImageView svgaView;

    /**
     * root and layoutInner are both ConstraintLayout and the three ImageViews share a type, so the
     * constructor relies on argument order alone. Nothing is null-checked.
     */
    public SvgaCardBinding(
            ConstraintLayout rootView,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ConstraintLayout layoutInner,
            SVGAImageView svgaView) {
        this.root = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.layoutInner = layoutInner;
        // svgaView is the only animated view in this holder.
        this.svgaView = svgaView;
    }

    @Override
    public View a() {
        return root;
    }
}
