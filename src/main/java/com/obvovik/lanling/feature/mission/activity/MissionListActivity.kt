package com.obvovik.lanling.feature.mission.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.common.main.ui.base.BaseActivity
import app.mission.event.MissionListEventHandler
import app.mission.item.MissionItem
import app.mission.view.MissionTitleViewHolder
import app.mission.view.MissionViewHolder
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.task.MissionListEvent
import com.tangyu.yutian.R
import e1.a.a.k.d.b as MultiTypeAdapter

/**
 * The missions (任务): group titles and their missions, each acted on by a tap (check in, turn on
 * the sign-in reminder, open a page); a check-in or a reminder change reloads the list.
 */
class MissionListActivity : BaseActivity() {

    val requestTag = Any()
    val dataHolder = DataHolder()

    /** The rows shown and their adapter. */
    class DataHolder {
        val adapter = MultiTypeAdapter<MissionItem>().apply {
            a(0, null, MissionTitleViewHolder::class.java, 4)
            a(1, null, MissionViewHolder::class.java, 10)
        }

        fun setData(list: List<MissionItem>) = adapter.a(list)
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_mission_list)
        initToolbar()
        title = getString(R.string.area_title_mission_list_activity)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = dataHolder.adapter
        AppEventBus.bindContainerAndHandler(this, MissionListEventHandler(this))
        loadData(this)
    }

    companion object {
        const val MISSION_LIST_URL = "/api/mission-list"

        @JvmStatic
        fun loadData(activity: MissionListActivity) {
            JsonEventRequest(activity.requestTag, MissionListEvent::class.java).apply {
                requestData.setRequestUrl(MISSION_LIST_URL)
            }.enqueue()
        }
    }
}
