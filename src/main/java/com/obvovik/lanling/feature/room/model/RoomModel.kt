package com.obvovik.lanling.feature.room.model

/**
 * A room's game model, one row of the edit screen's model list: type is the value the server
 * knows, decs the title the row shows (the tag holder reads it as tag).
 */
class RoomModel(val roomModel: RoomModelEnum) {
    var isSelected = false
    val tag: RoomModelEnum get() = roomModel

    enum class RoomModelEnum(val type: String, val decs: String) {
        COMMON_GAME("COMMON_GAME", "普通模式"),
        AUCTION_GAME("AUCTION_GAME", "拍卖模式")
    }
}
