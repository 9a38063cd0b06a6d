/*
 * Flattens the answer's grouped missions into one flat list. Each group adds a MissionTitleItem
 * built from its "title", followed by one MissionActionItem for each of its missions.
 */
package com.obvovik.lanling.event.task

import app.mission.item.MissionActionItem
import app.mission.item.MissionItem
import app.mission.item.MissionTitleItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The missions by group: each group's title, then its missions. */
class MissionListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * For example, groups [A with 2 missions, B with 0] give [title A, mission, mission, title B],
     * so a group with no missions still shows its title.
     */
    val list: List<MissionItem> = jsonData.optJson("list").let { groups ->
        (0 until groups.length()).flatMap { index ->
            val group = groups.optJson(index)
            val missions = group.optJson("missions")
            listOf<MissionItem>(MissionTitleItem(group.optString("title"))) +
                (0 until missions.length()).map { MissionActionItem(missions.optJson(it)) }
        }
    }
}
