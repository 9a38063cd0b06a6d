/*
 * Stand-in for the MagicIndicator tab-indicator library (not served by any registry here):
 * only the members this app calls, written from its callers. The navigator it holds does the work.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.indicator.listener.NavigatorCallback;

public class MagicIndicator extends FrameLayout {
    /** The navigator; app.indicator.IndicatorPageListener hands the pager's callbacks to it. */
    public NavigatorCallback a;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigatorCallback getNavigator() {
        return a;
    }

    public void setNavigator(NavigatorCallback navigator) {
        if (a == navigator) {
            return;
        }
        if (a != null) {
            a.onDetached();
        }
        a = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttached();
        }
    }
}
