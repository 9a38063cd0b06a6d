/*
 * Navigator contract: attach and detach hooks plus the three ViewPager-style page callbacks.
 */
package app.indicator.listener;

public interface NavigatorCallback {

    void onAttached();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);

    void onDetached();
}
