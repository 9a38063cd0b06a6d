/*
 * Routes child-view clicks in the mic-users list. The action button passes the dialog's request
 * tag and live id, with the row's uid and position, to LiveData.anchorAgreeUserAttach. The avatar
 * posts a LiveUserInfoEvent for the row's user. Other child views are ignored.
 */
package app.live.room.click

import android.view.View
import app.live.room.ui.MicUserAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tangyu.yutian.R
import com.obvovik.lanling.event.live.LiveUserInfoEvent
import com.obvovik.lanling.feature.live.LiveData
import com.obvovik.lanling.feature.live.fragment.LiveMicUsersDialog
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class MicUserItemClickListener(
    private val adapter: MicUserAdapter,
    private val dialog: LiveMicUsersDialog
): OnItemChildClickListener {

    override fun onItemChildClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.action) {
            // This tag lets MicUsersEventHandler drop results that belong to other requests.
            val requestTag = dialog.requestTag
            val liveId = dialog.liveId
            val userId = adapter.data[position].uid
            // userId travels with the request, and a successful result removes that user's row.
            LiveData.anchorAgreeUserAttach(requestTag, liveId, userId, position)
        } else if (view.id == R.id.avatar) {
            LiveUserInfoEvent(adapter.data[position]).post()
        }
    }
}
