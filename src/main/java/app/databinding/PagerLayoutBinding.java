/*
 * Holds a RelativeLayout root, a ViewPagerCompat stored as chatEmojiViewPager and a second
 * RelativeLayout, and returns the root from a().
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvovik.base.view.ViewPagerCompat;

public final class PagerLayoutBinding implements j1.d0.a_2 {
    public final RelativeLayout root;

    public final ViewPagerCompat chatEmojiViewPager;

    public final RelativeLayout layout;

    /**
     * The pager parameter is stored in chatEmojiViewPager; rootView and layout are both
     * RelativeLayout and are told apart only by position.
     */
    public PagerLayoutBinding(
            RelativeLayout rootView,
            ViewPagerCompat pager,
            RelativeLayout layout) {
        this.root = rootView;
        this.chatEmojiViewPager = pager;
        this.layout = layout;
    }

    @Override
    public View a() {
        return root;
    }
}
