/*
 * Passes every ViewPager page-change callback unchanged to the object in the MagicIndicator's
 * field a, with the same arguments. While that field is null, each callback is dropped, so the
 * listener can be registered before the indicator has one.
 */
package app.indicator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 将 ViewPager 的页面变化转发给指示器的导航
 */
public final class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final MagicIndicator indicator;

    public IndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator.a != null) {
            indicator.a.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.a != null) {
            indicator.a.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator.a != null) {
            indicator.a.onPageSelected(position);
        }
    }
}
