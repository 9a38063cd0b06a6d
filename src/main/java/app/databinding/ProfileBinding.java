/*
 * Holds the views of a ConstraintLayout-rooted profile layout and returns the root from a(). These
 * are an ImageView, three titled TextViews, a QMUILinearLayout, five more TextViews, a
 * RecyclerView, a LottieAnimationView and a ViewPager2.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ProfileBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final ImageView image;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView descriptionText;

    public final QMUILinearLayout tagLayout;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final RecyclerView recyclerView;

    public final LottieAnimationView animationView;

    public final ViewPager2 pager;

    /**
     * Takes 14 views by position, with no null checks. Eight of the parameters are TextView:
     * titleText, subtitleText, descriptionText and textOne to textFive. A shifted argument among
     * them still compiles and puts text in the wrong place.
     */
    public ProfileBinding(ConstraintLayout rootView,
            ImageView image,
            TextView titleText,
            TextView subtitleText,
            TextView descriptionText,
            QMUILinearLayout tagLayout,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            RecyclerView recyclerView,
            LottieAnimationView animationView,
            ViewPager2 pager) {
        this.root = rootView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.tagLayout = tagLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.recyclerView = recyclerView;
        // animationView is the com.airbnb.lottie class, so playback is started or stopped through
        // this reference.
        this.animationView = animationView;
        // pager is a ViewPager2, not the older ViewPager used by HomeTabBinding and
        // TabPagerBinding, so adapters and page callbacks follow the ViewPager2 API.
        this.pager = pager;
    }

    @Override
    public View a() {
        return root;
    }
}
