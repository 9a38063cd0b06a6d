/*
 * Wraps one mission entry from JSON as list view type 1. It copies its fields as strings and
 * derives whether the mission is completed.
 */
package app.mission.item

import app.image.ImageLoadParam
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData

class MissionActionItem(jsonData: JsonData) : MissionItem() {
    override fun getViewType(): Int {
        return 1
    }

    val title = jsonData.optString("title")
    val icon = jsonData.optString("icon")
    val desc = jsonData.optString("desc")
    val awardDesc = jsonData.optString("awardDesc")
    val status = jsonData.optString("status")
    val action = jsonData.optString("action")
    val url = jsonData.optString("url")
    val text = jsonData.optString("text")
    val payload = jsonData.optString("payload")


    val completed: Boolean

    init {
        // Only the exact status "COMPLETE" counts as completed. Any other status value is treated
        // as not completed.
        completed = status == "COMPLETE"
        // Builds an image request for the icon URL, with its size taken from a_2.f(40).
        ImageLoadParam.ImageRequestBuilder().apply {
            setUrl(icon)
            size = a_2.f(40).toInt()
        }.build()
    }
}
