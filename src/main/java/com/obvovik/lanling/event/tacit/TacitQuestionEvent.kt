package com.obvovik.lanling.event.tacit

import android.text.TextUtils
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * A tacit question with its answers and the two users' picks. The chat sends it on as a game
 * message (JSON of this event), and the message holder builds it again from that JSON, so each
 * field is read under its own name.
 */
class TacitQuestionEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val questionContent: String = jsonData.optString("questionContent")
    val answers: List<AnswerData> = jsonData.optJson("answers").toArrayList().map { AnswerData(it) }
    val myAnswer = AnswerData(jsonData.optJson("myAnswer"))
    val otherAnswer = AnswerData(jsonData.optJson("otherAnswer"))
    val from: String = jsonData.optString("from")

    class AnswerData(jsonData: JsonData) {
        val key: String = jsonData.optString("key")
        val content: String = jsonData.optString("content")
        val avatar: String = jsonData.optString("avatar")

        /** No pick yet. */
        fun isEmpty() = TextUtils.isEmpty(key)
    }
}
