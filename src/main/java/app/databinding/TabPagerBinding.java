/*
 * Holds a LinearLayout root with a MagicIndicator and a ViewPager and returns the root from a().
 * The constructor stores both without connecting the indicator to the pager's page changes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TabPagerBinding implements j1.d0.a_2 {
    public final LinearLayout root;

    public final MagicIndicator indicator;

    public final ViewPager pager;

    public TabPagerBinding(LinearLayout rootView, MagicIndicator indicator, ViewPager pager) {
        this.root = rootView;
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    public View a() {
        return root;
    }
}
