/*
 * Stand-in for the MagicIndicator library (not served here): a frame around a tab's title view
 * that hands the tab's callbacks on to it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView innerPagerTitleView;
    private boolean autoCancelBadge;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView titleView) {
        removeAllViews();
        innerPagerTitleView = titleView;
        if (titleView instanceof View) {
            addView((View) titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * This stub keeps no badge view, so the flag has no effect; the library's BadgePagerTitleView
     * removes its badge when the tab is selected and this flag is set.
     */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    public void a(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.a(index, totalCount);
    }

    @Override
    public void b(int index, int totalCount) {
        if (innerPagerTitleView != null) innerPagerTitleView.b(index, totalCount);
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.a(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) innerPagerTitleView.b(index, totalCount, leavePercent, leftToRight);
    }
}
