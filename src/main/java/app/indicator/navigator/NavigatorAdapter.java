/*
 * Supplies a navigator with an item count, one title view per index and a single indicator.
 * dataSetObservable carries data-change notifications to registered observers.
 */
package app.indicator.navigator;

import android.content.Context;
import android.database.DataSetObservable;

public abstract class NavigatorAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();
    public abstract ScrollPositionListener getTitleView(Context context, int index);
    public abstract NavigatorDataListener getIndicator(Context context);
}
