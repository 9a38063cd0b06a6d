package app.indicator.navigator;

import android.content.Context;

/**
 * The tab navigator's adapter as the obfuscated files call it: a() is the count, a(context, index)
 * the title view, a(context) the indicator. It serves NavigatorAdapter's readable form from them.
 */
public abstract class a_2 extends NavigatorAdapter {

    public abstract int a();

    public abstract d_2 a(Context context, int index);

    public abstract c a(Context context);

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public ScrollPositionListener getTitleView(Context context, int index) {
        return a(context, index);
    }

    @Override
    public NavigatorDataListener getIndicator(Context context) {
        return a(context);
    }

    public final void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
