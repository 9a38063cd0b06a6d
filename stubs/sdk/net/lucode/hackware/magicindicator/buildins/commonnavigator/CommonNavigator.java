/*
 * Stand-in for the MagicIndicator library (not served here): a row of tab title views over an
 * indicator, driven by the app's own ScrollNavigator from the pager's callbacks.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.indicator.ScrollNavigator;
import app.indicator.listener.NavigatorCallback;
import app.indicator.navigator.NavigatorDataListener;
import app.indicator.navigator.ScrollPositionListener;
import app.indicator.navigator.a_2;
import app.indicator.navigator.model.PositionData;

public class CommonNavigator extends FrameLayout implements NavigatorCallback, ScrollNavigator.NavigatorScrollListener {
    private final ScrollNavigator scrollNavigator = new ScrollNavigator();
    private final List<PositionData> positions = new ArrayList<>();
    private final LinearLayout titleContainer;
    private a_2 adapter;
    private NavigatorDataListener indicator;
    private boolean adjustMode;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            scrollNavigator.setItemCount(adapter.getCount());
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        scrollNavigator.setNavigatorScrollListener(this);
    }

    public a_2 getAdapter() {
        return adapter;
    }

    public void setAdapter(a_2 adapter) {
        if (this.adapter != null) {
            this.adapter.dataSetObservable.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.dataSetObservable.registerObserver(observer);
            scrollNavigator.setItemCount(adapter.getCount());
        }
        build();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    private void build() {
        removeAllViews();
        if (titleContainer.getParent() != null) {
            ((ViewGroup) titleContainer.getParent()).removeView(titleContainer);
        }
        titleContainer.removeAllViews();
        indicator = null;
        FrameLayout content = new FrameLayout(getContext());
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            scroll.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adapter == null) {
            return;
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            // Only each title's outer bounds are recorded; the library also fills the text's
            // content bounds from titles that can measure their text, which its wrap-content line
            // indicator uses.
            data.left = title.getLeft();
            data.top = title.getTop();
            data.right = title.getRight();
            data.bottom = title.getBottom();
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onTitlesChanged(positions);
        }
        if (scrollNavigator.scrollState == 0) {
            onPageScrolled(scrollNavigator.currentIndex, 0f, 0);
        }
    }

    @Override
    public void onAttached() {
        build();
    }

    @Override
    public void onDetached() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the scroll position is passed on here; MagicIndicator's CommonNavigator also
        // scrolls its HorizontalScrollView so the selected title stays in view, while in this stub
        // a title outside the visible width stays hidden until the user scrolls the row.
        scrollNavigator.onPageScrolled(position, positionOffset);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollNavigator.scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        scrollNavigator.onPageSelected(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    private ScrollPositionListener title(int index) {
        View view = titleContainer.getChildAt(index);
        return view instanceof ScrollPositionListener ? (ScrollPositionListener) view : null;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (title(index) != null) {
            title(index).onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (title(index) != null) {
            title(index).onDeselected(index, totalCount);
        }
    }

    @Override
    public void onItemSelectProgress(int index, int totalCount, float selectPercent, boolean leftToRight) {
        if (title(index) != null) {
            title(index).onItemSelectProgress(index, totalCount, selectPercent, leftToRight);
        }
    }

    @Override
    public void onItemDeselectProgress(int index, int totalCount, float selectPercent, boolean leftToRight) {
        if (title(index) != null) {
            title(index).onItemDeselectProgress(index, totalCount, selectPercent, leftToRight);
        }
    }
}
