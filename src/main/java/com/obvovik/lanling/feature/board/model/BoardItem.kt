package com.obvovik.lanling.feature.board.model

import app.image.ImageLoadParam
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * One user of a board (rich or goddess): the user, place (rank), the value that placed them
 * (indexNum, shown with its name indexName, or together as index), whether their voice room is open,
 * and the board (type) it stands on, which is also where an opened page is told it came from.
 */
class BoardItem(jsonData: JsonData, val type: String) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val rank: String = jsonData.optString("rank")
    val indexNum: String = jsonData.optString("indexNum")
    val indexName: String = jsonData.optString("indexName")
    val index: String = indexName + indexNum
    val voiceRoomOpen: Boolean = jsonData.optJson("user").optBoolean("voiceRoom")
    @get:JvmName("loadParam")
    val loadParam: ImageLoadParam = ImageLoadParam.Builder<Any>().apply { url = user.avatar }.build()

    fun getLoadParam(): ImageLoadParam = loadParam
}
