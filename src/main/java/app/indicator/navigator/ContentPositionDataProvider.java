/*
 * Adds the pixel bounds of an item's content area to the item progress callbacks.
 */
package app.indicator.navigator;

/**
 * 提供 item 内容区域的边界位置
 */
public interface ContentPositionDataProvider extends ScrollPositionListener {
    int getContentLeft();
    int getContentTop();
    int getContentRight();
    int getContentBottom();
}
