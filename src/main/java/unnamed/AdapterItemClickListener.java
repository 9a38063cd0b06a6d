/*
 * Forwards a click from a BaseQuickAdapter row to the adapter's registered listener, after
 * recording the click with ClickTracker. Mode 0 serves a whole-item click and calls the item-click
 * listener; mode 1 serves a click on a child view inside the item and calls the item-child-click
 * listener. The holder supplies the adapter position at click time, so a reused holder always
 * reports its current row.
 */
package unnamed;

import android.view.View;

import app.track.ClickTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class AdapterItemClickListener implements View.OnClickListener {
    /**
     * Picks the behaviour: 0 for item clicks, 1 for child-view clicks; any other value makes
     * onClick throw a NullPointerException.
     */
    public final int mode;
    public final Object adapter;
    public final Object holder;

    public AdapterItemClickListener(int mode, Object adapter, Object holder) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ClickTracker.track(view);
                int position = ((BaseViewHolder) this.holder).getAdapterPosition();
                // -1 is RecyclerView's NO_POSITION, returned while the holder is not bound to a
                // row, for example during a pending layout; such clicks are tracked but dropped.
                if (position != -1) {
                    BaseQuickAdapter baseAdapter = (BaseQuickAdapter) this.adapter;
                    // The header occupies the first adapter position
                    int isHeaderViewEnabled = ((BaseQuickAdapter)this.adapter).hasHeaderLayout() ? 1 : 0;
                    OnItemClickListener listener = baseAdapter.getOnItemClickListener();
                    if (listener != null) {
                        // Converts the adapter position to a data index, e.g. with a header at
                        // adapter position 0, a click on adapter position 3 reaches the listener
                        // as index 2.
                        listener.onItemClick(baseAdapter, view, position - isHeaderViewEnabled);
                    }
                    return;
                }
                return;
            case 1:
                ClickTracker.track(view);
                int position2 = ((BaseViewHolder) this.holder).getAdapterPosition();
                if (position2 != -1) {
                    BaseQuickAdapter baseAdapter2 = (BaseQuickAdapter) this.adapter;
                    int isHeaderViewEnabled2 = ((BaseQuickAdapter)this.adapter).hasHeaderLayout() ? 1 : 0;
                    // A missing listener is not an error; the click is simply ignored after
                    // tracking.
                    OnItemChildClickListener listener2 = baseAdapter2.getOnItemChildClickListener();
                    if (listener2 != null) {
                        listener2.onItemChildClick(baseAdapter2, view, position2 - isHeaderViewEnabled2);
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
