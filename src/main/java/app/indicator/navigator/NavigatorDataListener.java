/*
 * Receives page scroll events and the list of title positions, so an indicator can redraw when the
 * titles change.
 */
package app.indicator.navigator;

import app.indicator.navigator.model.PositionData;

import java.util.List;

public interface NavigatorDataListener {
    void onPageScrolled(int index, float percent, int value);
    void onPageScrollStateChanged(int state);
    void onPageSelected(int index);

    void onTitlesChanged(List<PositionData> positionDataList);
}
