/*
 * Wraps one love-board couple, built at construction from the entry's maleUser and femaleUser
 * objects, with the display strings and avatar requests read once.
 */
package com.obvovik.lanling.feature.board.model

import app.image.ImageLoadParam
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/** One couple of the love board: the man and the woman, their place (rank) and intimacy (index). */
class LoveBoardItem(jsonData: JsonData, val type: String) {
    val maleUser: User = User.fromJson(jsonData.optJson("maleUser"))
    val femaleUser: User = User.fromJson(jsonData.optJson("femaleUser"))
    val rank: String = jsonData.optString("rank")
    /**
     * The name and number are joined with no space, e.g. "Intimacy" and "520" give "Intimacy520".
     */
    val index: String = jsonData.optString("indexName") + jsonData.optString("indexNum")
    /**
     * For example, users named A and B give "A & B".
     */
    val loverDisplayName: String = maleUser.name + " & " + femaleUser.name
    /**
     * The voice-room flag is read from the raw user JSON, not from the parsed User.
     */
    val maleVoiceRoomOpen: Boolean = jsonData.optJson("maleUser").optBoolean("voiceRoom")
    val femaleVoiceRoomOpen: Boolean = jsonData.optJson("femaleUser").optBoolean("voiceRoom")
    val maleLoadParam: ImageLoadParam = ImageLoadParam.Builder<Any>().apply { url = maleUser.avatar }.build()
    val femaleLoadParam: ImageLoadParam = ImageLoadParam.Builder<Any>().apply { url = femaleUser.avatar }.build()
}
