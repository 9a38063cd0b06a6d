package app.launch

import `in`.srain.cube.request.JsonData

/**
 * The promoting image shown on the launch screen: its picture, where a tap leads, how many
 * seconds it stays and the key its show and click events carry. An empty url means none is due.
 */
class PromotingImage(val url: String, val link: String, val durationSeconds: Long, val traceKey: String?) {
    companion object {
        fun fromJson(json: JsonData) = PromotingImage(
            json.optString("url"), json.optString("link"), json.optInt("duration", 3).toLong(), json.optString("traceKey")
        )
    }
}
