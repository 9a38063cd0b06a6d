package lanling.server

import app.font.ApiUrls
import org.json.JSONObject

/**
 * The viewer's side of a live room: whether it may be watched, joining it (the viewer counts in
 * LiveEndpoints.audience) and leaving it (which also frees the viewer's seat or queue place).
 */
class LiveWatchEndpoints private constructor(private val server: ApiServer) {

    companion object {
        @JvmStatic
        fun install(server: ApiServer): LiveWatchEndpoints {
            val watch = LiveWatchEndpoints(server)
            server.on(ApiUrls.MOBILE_API_LIVE_CAN_JOIN) { call -> watch.canJoin(call.param("liveId").toInt()) }
            server.on(ApiUrls.joinLiveRoomUrl) { call -> watch.join(call.uid(), call.param("liveId").toInt()) }
            server.on(ApiUrls.liveLeaveUrl) { call -> watch.leave(call.uid(), call.param("liveId").toInt()) }
            return watch
        }
    }

    /** A room live now may be watched (play); an ended one answers play false. */
    private fun canJoin(liveId: Int): JSONObject = synchronized(server.live) {
        val room = server.live.lives[liveId] ?: return JSONObject().put("result", false).put("play", false).put("message", "直播已结束")
        JSONObject().put("result", true).put("play", true).put("url", room.optString("cover"))
            .put("liveInfo", server.live.info(liveId).getJSONObject("liveInfo").put("tag", room.optString("tag", "ROOM_TAG_PUBLIC")))
    }

    /** The viewer enters: one more watching, its watch mission's time begins; answers the room as the list gives it. */
    private fun join(uid: String, liveId: Int): JSONObject = synchronized(server.live) {
        val room = server.live.lives[liveId] ?: throw ApiServer.ApiError(ApiServer.NOT_FOUND, "直播已结束")
        server.live.audience.getOrPut(liveId) { HashSet() }.add(uid)
        server.liveMission.joined(liveId, uid)
        JSONObject(room.toString()).put("online", server.live.audience[liveId]!!.size)
    }

    private fun leave(uid: String, liveId: Int): JSONObject {
        val seated = synchronized(server.live) {
            server.live.audience[liveId]?.remove(uid)
            server.liveMic.queues[liveId]?.remove(uid)
            server.liveMic.invites[liveId]?.remove(uid)
            server.liveMic.seats[liveId]?.remove(uid) == true && server.live.lives.containsKey(liveId)
        }
        if (seated) server.liveMic.pushSeats(liveId)
        return JSONObject()
    }
}
