/*
 * Stand-in for the MagicIndicator library (not served here): the adapter in its readable form,
 * served to the navigator through the app's a_2.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import app.indicator.navigator.a_2;

public abstract class CommonNavigatorAdapter extends a_2 {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    @Override
    public int a() {
        return getCount();
    }

    @Override
    public IPagerTitleView a(Context context, int index) {
        return getTitleView(context, index);
    }

    @Override
    public IPagerIndicator a(Context context) {
        return getIndicator(context);
    }
}
