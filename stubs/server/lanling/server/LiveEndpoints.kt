package lanling.server

import org.json.JSONArray
import org.json.JSONObject

/**
 * The live-room (video blind-date) endpoints: opening a live room (one per anchor), the list of the
 * rooms live now (all, or those of the anchors the caller follows).
 */
class LiveEndpoints private constructor(private val server: ApiServer) {

    /** liveId to the room: liveId, uid (the anchor), title, type, imRoomId, rtmpPullUrl. */
    val lives = LinkedHashMap<Int, JSONObject>()
    /** liveId to the users watching it now. */
    val audience = HashMap<Int, MutableSet<String>>()
    private var nextLiveId = 30001

    companion object {
        @JvmStatic
        fun install(server: ApiServer): LiveEndpoints {
            val live = LiveEndpoints(server)
            server.on(app.font.ApiUrls.LIVE_OPEN) { call ->
                live.open(call.uid(), call.param("name"), call.params["type"] ?: "public")
            }
            server.on("/api/live-list") { call -> live.list(call.uid(), call.params["type"] ?: "live", call.params["page"]?.toInt() ?: 0) }
            return live
        }
    }

    /** The anchor uid opens a live room named title (or reopens the one open); answers the room. */
    @Synchronized
    fun open(uid: String, title: String, type: String): JSONObject {
        val room = lives.values.firstOrNull { it.getString("uid") == uid } ?: JSONObject().also {
            val liveId = nextLiveId++
            it.put("liveId", liveId).put("uid", uid).put("imRoomId", "live-$liveId")
                .put("rtmpPullUrl", "rtmp://127.0.0.1/live/$liveId")
            lives[liveId] = it
        }
        return room.put("title", title).put("type", type)
    }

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
