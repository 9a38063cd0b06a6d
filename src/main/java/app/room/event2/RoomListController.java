/*
 * Builds a room list on a two-column vertical staggered grid and keeps its empty-state text in
 * step with list events. createRoomList sets up the layout, adapter and controller, then registers
 * a main-thread RoomListEvent handler bound to the given context. The handler drops events whose
 * request tag differs from the list data's. It shows or hides the empty view based on the event's
 * total, then passes the event to the base presenter's handleListEvent.
 */
package app.room.event2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.room.item.RoomItemHolder;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.base.view.list.SafeStaggeredGridLayoutManager;
import com.obvovik.lanling.event.room.RoomListEvent;
import com.obvovik.lanling.feature.room.model.RoomItem;

import e1.a.a.k.d.a_2;
import e1.a.a.k.d.b;
import e1.a.a.k.d.h;

import base.list.BaseListPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomListController extends BaseListPresenter {

    public RoomListController(Context context, h<RoomItem, Object> listData,
                              a_2<RoomItem> adapter,
                              SwipeRefreshLayout refreshLayout, RecyclerView listView) {
        super(context, listData, adapter, refreshLayout, listView);
    }

    public static RoomListController createRoomList(Context context, final h<RoomItem, Object> listData,
                                                    SwipeRefreshLayout refreshLayout, RecyclerView recyclerView,
                                                    final TextView emptyView) {
        StaggeredGridLayoutManager layoutManager = new SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With a null animator, item changes appear without move or fade animations.
        recyclerView.setItemAnimator(null);

        final a_2<RoomItem> adapter = new b<>();
        // Registers view type 0 with RoomItemHolder as its holder class.
        adapter.addViewType(0, null, RoomItemHolder.class, 20);

        final RoomListController controller = new RoomListController(context, listData, adapter,
                refreshLayout, recyclerView);

        emptyView.setText("暂无更多房间");

        AppEventBus.bindContainerAndHandler(context, new SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onEvent(RoomListEvent event) {
                // An event carrying another request's tag is ignored, so lists sharing the event
                // bus do not update each other.
                if (event.isNotFromThisRequestTag(listData.getRequestTag())) {
                    return;
                }
                // A total of 0 or less shows the empty text; any positive total hides it.
                if (event.getTotal() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                controller.handleListEvent(event);
            }
        });
        return controller;
    }

}
