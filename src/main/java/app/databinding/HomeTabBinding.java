/*
 * Holds the views of a ConstraintLayout-rooted tab screen and returns the root from a(). The views
 * are an AppCompatTextView title, five SimpleDraweeViews, nested FrameLayouts, LinearLayouts and
 * ConstraintLayouts, a label, two icons, a Button, a MagicIndicator, a ViewPager, two more text
 * views and a plain divider View.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class HomeTabBinding implements j1.d0.a_2 {
    public final ConstraintLayout root;

    public final AppCompatTextView titleView;

    public final SimpleDraweeView imageOne;

    public final SimpleDraweeView imageTwo;

    public final SimpleDraweeView imageThree;

    public final SimpleDraweeView imageFour;

    public final SimpleDraweeView imageFive;

    public final FrameLayout frameTop;

    public final LinearLayout linearTop;

    public final TextView textTop;

    public final FrameLayout frameBottom;

    public final ConstraintLayout layoutMiddle;

    public final ConstraintLayout layoutBottom;

    public final AppCompatTextView labelView;

    public final ImageView iconView;

    public final AppCompatImageView iconImage;

    public final ConstraintLayout layoutSide;

    public final LinearLayout linearBottom;

    public final Button actionButton;

    /**
     * The constructor only stores indicator and pager and registers no listener between them, so
     * the indicator follows page changes only if other code links the two.
     */
    public final MagicIndicator indicator;

    public final TextView textBody;

    public final AppCompatTextView textFooter;

    /**
     * dividerView is typed as plain View, so only View methods such as visibility, background and
     * size are available without a cast.
     */
    public final View dividerView;

    public final ViewPager pager;

    /**
     * Takes 24 views by position, with no null checks. imageOne to imageFive share a type, as do
     * frameTop and frameBottom, and rootView, layoutMiddle, layoutBottom and layoutSide are all
     * ConstraintLayout. An order slip among these compiles and binds the wrong view. The
     * dividerView slot is typed View, so any view passed there compiles.
     */
    public HomeTabBinding(
            ConstraintLayout rootView,
            AppCompatTextView titleView,
            SimpleDraweeView imageOne,
            SimpleDraweeView imageTwo,
            SimpleDraweeView imageThree,
            SimpleDraweeView imageFour,
            SimpleDraweeView imageFive,
            FrameLayout frameTop,
            LinearLayout linearTop,
            TextView textTop,
            FrameLayout frameBottom,
            ConstraintLayout layoutMiddle,
            ConstraintLayout layoutBottom,
            AppCompatTextView labelView,
            ImageView iconView,
            AppCompatImageView iconImage,
            ConstraintLayout layoutSide,
            LinearLayout linearBottom,
            Button actionButton,
            MagicIndicator indicator,
            TextView textBody,
            AppCompatTextView textFooter,
            View dividerView,
            ViewPager pager) {
        this.root = rootView;
        this.titleView = titleView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.frameTop = frameTop;
        this.linearTop = linearTop;
        this.textTop = textTop;
        this.frameBottom = frameBottom;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.labelView = labelView;
        this.iconView = iconView;
        this.iconImage = iconImage;
        this.layoutSide = layoutSide;
        this.linearBottom = linearBottom;
        this.actionButton = actionButton;
        this.indicator = indicator;
        this.textBody = textBody;
        this.textFooter = textFooter;
        this.dividerView = dividerView;
        this.pager = pager;
    }

    @Override
    public View a() {
        return root;
    }
}
