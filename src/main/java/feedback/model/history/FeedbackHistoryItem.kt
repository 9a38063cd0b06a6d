package feedback.model.history

import `in`.srain.cube.request.JsonData
import e1.a.a.k.d.d_2 as ViewItem

/** One of the user's feedback threads: its id and its latest message. */
class FeedbackHistoryItem(json: JsonData) : ViewItem {
    val fid: String = json.optString("fid")
    val latestContent: String = json.optString("latestContent")

    override fun getViewType() = 0
}
