// Stand-in for the list library's ListPositionedItemBase, which the served cube-sdk 1.0.44 lacks:
// a list item that keeps its position in the list and tells its view type.
package in.srain.cube.views.list;

public abstract class ListPositionedItemBase {
    private final int position;

    public ListPositionedItemBase(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public abstract int getViewType();
}
