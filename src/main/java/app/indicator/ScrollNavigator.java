/*
 * Turns pager scroll positions into per-item selection callbacks on a NavigatorScrollListener.
 * onPageSelected moves currentIndex and lastIndex. onPageScrolled works out the direction and the
 * two moving items from position plus offset. Both progress methods record what they sent in
 * itemProgress, and notifiedItems limits onDeselected to once per deselection. setItemCount must
 * run before scrolling, because every loop is bounded by itemCount. scrollState is read here but
 * never written by this class.
 */
package app.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.viewpager.widget.ViewPager;

public class ScrollNavigator {
    public int itemCount;
    public boolean smoothScroll;
    /**
     * This is the previous currentIndex. With smoothScroll off, setItemProgress still reports it,
     * so the item being left keeps getting progress.
     */
    public int lastIndex;
    public int currentIndex;
    public int scrollState;
    public float scrollOffset;
    /**
     * Missing keys read as 0 through get(i, 0f). A stored 1 makes the idle and move loops skip
     * that item.
     */
    public SparseArray<Float> itemProgress;// key 表示子 item 的索引下标
    public SparseBooleanArray notifiedItems = new SparseBooleanArray();// key表示子 item 的索引下标
    public NavigatorScrollListener scrollListener;

    public ScrollNavigator(){
        itemProgress = new SparseArray<>();
    }

    /**
     * @param position 最顶部的左边的 item 索引下标
     * @param positionOffset 最顶部的左边的 item 在屏幕上的偏移量比率
     */
    public void onPageScrolled(int position, float positionOffset) {
        // Example: position 2 with offset 0.25 gives 2.25. After a stored 2.0, that counts as left
        // to right.
        float newOffset = position + positionOffset;
        boolean leftToRight = scrollOffset <= newOffset;
        // While idle, this block runs on every call, so onSelected for currentIndex repeats each
        // time. onDeselected is held to once per item by notifiedItems.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {// 松手
            for (int i = 0; i < itemCount; i++) {// 循环所有子 item
                if (i != currentIndex) {
                    if (!notifiedItems.get(i)) {// 尚未通知过取消选中
                        if (scrollListener != null) {
                            scrollListener.onDeselected(i, itemCount);
                        }
                        notifiedItems.put(i, true);
                    }
                    if (itemProgress.get(i, 0f) != 1f) {// 进度不为 1 时置为 1
                        setItemProgress(i, 1f, false, true);
                    }
                }
            }
            dispatchItemScroll(currentIndex, 1f, false, true);

            int currentIndex = this.currentIndex;
            if (scrollListener != null) {
                scrollListener.onSelected(currentIndex, itemCount);
            }
            // Clearing the flag lets this item receive onDeselected again after another item is
            // selected.
            notifiedItems.put(currentIndex, false);
        } else if (newOffset != scrollOffset) {// 移动
            //  最顶部的左边的 item, 最顶部的左边的 item 的右边的 item
            int leftIndex = position, rightIndex = position + 1;
            boolean normalScroll = true;
            // Example: moving from 1.9 to 2.0 gives leftIndex 1 and rightIndex 2 with percent 1.
            // Item 1 then gets progress 1 and item 2 stores 0.
            if (positionOffset == 0 && leftToRight) {// 偏移量为 0 且从左往右时，改为处理 position 及其左边的 item
                rightIndex = position;
                leftIndex = position - 1;
                normalScroll = false;
            }
            // 其他 item 的进度置为 1
            for (int i = 0; i < itemCount; i++) {
                if (i != leftIndex && i != rightIndex// 直接排除正在滚动的两个 item
                        && itemProgress.get(i, 0f) != 1f) {
                    setItemProgress(i, 1f, leftToRight, true);
                }
            }
            if (normalScroll) {
                if (leftToRight) {
                    // Example: position 1 with offset 0.3 gives item 1 the value 0.3, and item 2
                    // stores 0.7.
                    setItemProgress(leftIndex, positionOffset, true, false);
                    dispatchItemScroll(rightIndex, positionOffset, true, false);
                } else {
                    // Example: offset 0.3 while moving right to left gives 0.7. Item 2 gets 0.7
                    // and item 1 stores 0.3.
                    float percent = 1.0f - positionOffset;
                    setItemProgress(rightIndex, percent, false, false);
                    dispatchItemScroll(leftIndex, percent, false, false);
                }
            } else {
                float percent = 1.0f - positionOffset;
                setItemProgress(leftIndex, percent, true, false);
                dispatchItemScroll(position, percent, true, false);
            }
        }
        // This is stored on every call, idle ones included, so the next direction test has a
        // baseline.
        scrollOffset = newOffset;
    }

    /**
     * Sends onItemSelectProgress and stores percent. With smoothScroll off, lastIndex and drag
     * updates always pass. Neighbours of currentIndex pass unless they already hold 1 and force is
     * false. Any other unforced index is dropped.
     */
    public final void setItemProgress(int index, float percent, boolean leftToRight, boolean force) {
        // smoothScroll 表示是否平滑滚动 item
        if (!smoothScroll) {
            if (index == lastIndex
                    || scrollState == ViewPager.SCROLL_STATE_DRAGGING) {// 拖拽
                // do nothing
            } else if (index == currentIndex - 1 || index == currentIndex + 1) {// 选中 item 的相邻 item
                if (itemProgress.get(index, 0f) == 1f && !force) {
                    return;
                }
            } else if (!force) {
                return;
            }
        }
        if (scrollListener != null) {
            scrollListener.onItemSelectProgress(index, itemCount, percent, leftToRight);
        }
        itemProgress.put(index, percent);
    }

    /**
     * @param scrollListener item 的滚动回调
     */
    public void setNavigatorScrollListener(NavigatorScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Clears both maps so flags and progress from the old count don't carry over. currentIndex and
     * lastIndex keep their values.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        notifiedItems.clear();
        itemProgress.clear();
    }

    /**
     * Sends onItemDeselectProgress and stores 1 minus percent, so percent 1 stores 0. With
     * smoothScroll off, currentIndex and drag updates pass, and other unforced indices are
     * dropped.
     */
    public final void dispatchItemScroll(int index, float percent, boolean leftToRight, boolean force) {
        if (smoothScroll) {
            // do nothing
        } else if (index == currentIndex) {// 选中的 item
            // do nothing
        } else if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {// 拖拽
            // do nothing
        } else if (!force) {// 是其他未选中 item，且不是拖拽中的状态
            return;
        }
        if (scrollListener != null) {
            scrollListener.onItemDeselectProgress(index, itemCount, percent, leftToRight);
        }
        itemProgress.put(index, 1f - percent);// 表示未选中的程度
    }

    /**
     * @param position 选中的 item 索引下标
     */
    public void onPageSelected(int position) {
        // lastIndex must be copied before currentIndex is overwritten. The loop below tells only
        // items not yet flagged, so an item deselected earlier is not told again.
        lastIndex = currentIndex;
        currentIndex = position;

        int currentIndex = position;
        if (scrollListener != null) {
            scrollListener.onSelected(currentIndex, itemCount);
        }
        notifiedItems.put(currentIndex, false);// 表示刚刚选中过的 item 的下标 index

        // 循环所有非选中的 item，更换标志位
        for (int i = 0; i < itemCount; i++) {
            if (i != currentIndex && !notifiedItems.get(i)) {
                if (scrollListener != null) {
                    scrollListener.onDeselected(i, itemCount);
                }
                notifiedItems.put(i, true);
            }
        }
    }


    /**
     * Declares the same four callbacks as ScrollPositionListener as a separate type. This is the
     * type setNavigatorScrollListener accepts.
     */
    public interface NavigatorScrollListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        /**
         * 从未选中到选中的进度
         *
         * @param index item 的索引
         * @param totalCount 总的 item 个数
         * @param selectPercent 滚动的百分比
         * @param leftToRight 是否从左往右滚动
         */
        void onItemSelectProgress(int index, int totalCount, float selectPercent, boolean leftToRight);

        /**
         * 从完全选中到未选中的进度
         *
         * @param index item 的索引
         * @param totalCount 总的 item 个数
         * @param selectPercent 滚动的百分比
         * @param leftToRight 是否从左往右滚动
         */
        void onItemDeselectProgress(int index, int totalCount, float selectPercent, boolean leftToRight);
    }
}
