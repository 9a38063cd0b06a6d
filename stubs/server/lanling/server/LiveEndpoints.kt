package lanling.server

import org.json.JSONArray
import org.json.JSONObject

/**
 * The live-room (video blind-date) endpoints: opening a live room (one per anchor), the list of the
 * rooms live now (all, or those of the anchors the caller follows), the room's tag (public or private),
 * the mic's mute, the user's mask and the gifts given in the room. A private room's charge by the minute is not kept.
 */
class LiveEndpoints private constructor(private val server: ApiServer) {

    /** liveId to the room: liveId, uid (the anchor), title, type, imRoomId, rtmpPullUrl. */
    val lives = LinkedHashMap<Int, JSONObject>()
    /** liveId to the users watching it now. */
    val audience = HashMap<Int, MutableSet<String>>()
    /** uid to whether the user's face is masked in live rooms. */
    val masked = HashMap<String, Boolean>()
    private var nextLiveId = 30001

    companion object {
        @JvmStatic
        fun install(server: ApiServer): LiveEndpoints {
            val live = LiveEndpoints(server)
            server.on(app.font.ApiUrls.LIVE_OPEN) { call ->
                live.open(call.uid(), call.param("name"), call.params["type"] ?: "public")
            }
            server.on(app.font.ApiUrls.LIVE_CLOSE) { call -> live.close(call.uid(), call.param("liveId").toInt()) }
            server.on(app.font.ApiUrls.LIVE_RANDOM_NAME) { call ->
                val name = server.store.users[call.uid()]?.name ?: ""
                val mood = listOf("快乐", "温暖", "深夜", "周末", "星光").random()
                JSONObject().put("name", name + "的" + mood + if (call.params["type"] == "ROOM_TYPE_ATTACH") "相亲房" else "直播间")
            }
            server.on(app.font.ApiUrls.LIVE_INFO) { call ->
                val info = live.info(call.param("liveId").toInt())
                info.put("isFollowed", server.store.follows(call.uid(), info.getJSONObject("liveInfo").getString("ownerId")))
            }
            server.on("/api/live-list") { call -> live.list(call.uid(), call.params["type"] ?: "live", call.params["page"]?.toInt() ?: 0) }
            server.on(app.font.ApiUrls.LIVE_MASK_STATUS) { call ->
                val status = call.param("maskedStatus").toBoolean()
                synchronized(live) { live.masked[call.uid()] = status }
                JSONObject().put("maskedStatus", status).put("userInfo", CoreEndpoints.userJson(server.store, server.store.users[call.uid()], call))
            }
            server.on(app.font.ApiUrls.LIVE_CAN_CHANGE_TAG) { call -> JSONObject().put("result", live.guestsCanPay(live.own(call.uid(), call.param("liveId").toInt()))) }
            server.on(app.font.ApiUrls.LIVE_CHANGE_TAG) { call -> live.changeTag(call.uid(), call.param("liveId").toInt(), call.param("tag")) }
            server.on(app.font.ApiUrls.LIVEROOM_GIVE_GIFT) { call -> live.giveGift(call) }
            server.on(app.font.ApiUrls.LIVE_USER_VOICE_URL) { call -> live.voice(call.uid(), call.param("liveId").toInt()) }
            return live
        }
    }

    /** The anchor uid opens a live room named title (or reopens the one open); answers the room. */
    @Synchronized
    fun open(uid: String, title: String, type: String): JSONObject {
        val room = lives.values.firstOrNull { it.getString("uid") == uid } ?: JSONObject().also {
            val liveId = nextLiveId++
            it.put("liveId", liveId).put("uid", uid).put("imRoomId", "live-$liveId")
                .put("rtmpPullUrl", "rtmp://127.0.0.1/live/$liveId").put("pushUrl", "rtmp://127.0.0.1/push/$liveId")
            lives[liveId] = it
        }
        return room.put("title", title).put("type", type)
    }

    /** The anchor ends the room: it leaves the list. */
    @Synchronized
    fun close(uid: String, liveId: Int): JSONObject {
        lives.remove(own(uid, liveId))
        audience.remove(liveId)
        return JSONObject()
    }

    /** The room liveId, which uid must be the anchor of. */
    @Synchronized
    fun own(uid: String, liveId: Int): Int {
        if (lives[liveId]?.getString("uid") != uid) throw ApiServer.ApiError(403, "不是你的直播间")
        return liveId
    }

    /** A private room is paid by the minute: it needs guests seated, each with 20 coins at least. */
    @Synchronized
    fun guestsCanPay(liveId: Int): Boolean {
        val seated = server.liveMic.seats[liveId].orEmpty()
        return seated.isNotEmpty() && seated.all { (server.store.coins[it] ?: 0L) >= 20 }
    }

    /** The anchor turns the room public or private (ROOM_TAG_PRIVACY), the latter while its guests can pay. */
    @Synchronized
    fun changeTag(uid: String, liveId: Int, tag: String): JSONObject {
        val room = lives[own(uid, liveId)]!!
        if (tag == "ROOM_TAG_PRIVACY" && !guestsCanPay(liveId)) {
            return JSONObject().put("result", false).put("msg", "男嘉宾不足20金币")
        }
        room.put("tag", tag)
        return JSONObject().put("result", true)
    }

    /** The anchor or a seated guest may mute or unmute the own mic (the mute itself is the phone's). */
    @Synchronized
    fun voice(uid: String, liveId: Int): JSONObject {
        if (lives[liveId]?.getString("uid") != uid && server.liveMic.seats[liveId]?.contains(uid) != true) {
            return JSONObject().put("result", false).put("msg", "你不在麦上")
        }
        return JSONObject().put("result", true)
    }

    /** Gifts in a room live now: productCount of the gift to each of toUids, paid from the giver's coins (or backpack). */
    fun giveGift(call: ApiServer.Call): JSONObject {
        val count = call.param("productCount").toInt()
        val toUids = call.param("toUids").split(",").map { it.trim() }
        if (count < 1 || toUids.any { server.store.users[it] == null }) throw ApiServer.ApiError(ApiServer.BAD_INPUT, "参数错误")
        synchronized(this) { lives[call.param("relationId").toInt()] ?: throw ApiServer.ApiError(ApiServer.NOT_FOUND, "直播已结束") }
        val id = call.param("productId")
        val giftType = call.params["giftWay"] ?: "normal"
        val gift = server.gifts.take(server, call.uid(), id, giftType, count * toUids.size)
        val list = JSONArray()
        for (toUid in toUids) {
            synchronized(server.store) { server.store.giftsGiven.add(Store.GiftGiven(call.uid(), toUid, gift.coin.toLong() * count, System.currentTimeMillis())) }
            repeat(count) {
                list.put(server.gifts.giftJson(id, giftType).put("toUid", toUid).put("billId", java.util.UUID.randomUUID().toString()))
            }
        }
        return JSONObject().put("list", list).put("from", call.params["from"] ?: "")
    }

    /** A room as its bars show it: the room and its anchor, how many watch, and its tag. */
    @Synchronized
    fun info(liveId: Int): JSONObject {
        val room = lives[liveId] ?: throw ApiServer.ApiError(404, "直播已结束")
        val live = item(room)
        return JSONObject().put("tag", room.optString("tag", "ROOM_TAG_PUBLIC")).put("liveInfo", JSONObject()
            .put("liveId", liveId).put("ownerId", room.getString("uid").toInt()).put("name", live.getString("nickName"))
            .put("coverUrl", live.getString("avatar")).put("online", live.getInt("online")))
    }

    /** The room uid is live in now, as the list gives it; null when uid is not live. */
    @Synchronized
    fun roomOf(uid: String): JSONObject? = lives.values.firstOrNull { it.getString("uid") == uid }?.let { item(it) }

    /** The rooms live now, as the list gives them. */
    @Synchronized
    fun rooms(): List<JSONObject> = lives.values.map { item(it) }

    @Synchronized
    private fun list(uid: String, type: String, page: Int): JSONObject {
        val rooms = lives.values.filter { type != "follow" || server.store.follows(uid, it.getString("uid")) }
        val list = JSONArray()
        rooms.drop(page * 20).take(20).forEach { list.put(item(it)) }
        return JSONObject().put("list", list).put("total", rooms.size)
    }

    /** A room as the list and the join give it: with its anchor's name and how many watch. */
    private fun item(room: JSONObject): JSONObject {
        val anchor = server.store.users[room.getString("uid")]
        return JSONObject(room.toString()).put("nickName", anchor?.name ?: "").put("avatar", anchor?.avatar ?: "")
            .put("online", audience[room.getInt("liveId")]?.size ?: 0)
    }
}
