package app.indicator.navigator;

/**
 * 导航 item 的选中状态及滚动进度回调
 */
public interface ScrollPositionListener {

    /**
     * @param index 刚被选中的 item 的索引
     * @param totalCount 总的item个数
     */
    void onSelected(int index, int totalCount);

    /**
     * @param index 刚被取消选中的 item 的索引
     * @param totalCount 总的 item 个数
     */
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
