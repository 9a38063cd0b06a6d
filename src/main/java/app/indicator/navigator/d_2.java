package app.indicator.navigator;

/**
 * A tab's title view as the obfuscated files implement it: b(index, count) when it is selected,
 * a(index, count) when deselected, a(..., percent, leftToRight) as it is entered and
 * b(..., percent, leftToRight) as it is left. ScrollNavigator reports leaving as
 * onItemSelectProgress and entering as onItemDeselectProgress (an idle pager brings every other
 * item to 1 through the first and the current one through the second).
 */
public interface d_2 extends ScrollPositionListener {

    void a(int index, int totalCount);

    void b(int index, int totalCount);

    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    void b(int index, int totalCount, float leavePercent, boolean leftToRight);

    @Override
    default void onSelected(int index, int totalCount) {
        b(index, totalCount);
    }

    @Override
    default void onDeselected(int index, int totalCount) {
        a(index, totalCount);
    }

    @Override
    default void onItemSelectProgress(int index, int totalCount, float selectPercent, boolean leftToRight) {
        b(index, totalCount, selectPercent, leftToRight);
    }

    @Override
    default void onItemDeselectProgress(int index, int totalCount, float selectPercent, boolean leftToRight) {
        a(index, totalCount, selectPercent, leftToRight);
    }
}
