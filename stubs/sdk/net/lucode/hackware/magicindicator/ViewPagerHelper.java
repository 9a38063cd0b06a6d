/*
 * Stand-in for the MagicIndicator library (not served here): ties a pager to an indicator through
 * the app's own IndicatorPageListener.
 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import app.indicator.IndicatorPageListener;

public class ViewPagerHelper {
    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new IndicatorPageListener(indicator));
    }
}
