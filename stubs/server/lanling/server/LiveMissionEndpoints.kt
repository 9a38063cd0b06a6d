package lanling.server

import app.font.ApiUrls
import org.json.JSONObject

/**
 * The viewers' watch missions in the live rooms LiveEndpoints keeps: each viewer goes through
 * [missions] in order in each room; a mission's red packet opens once the viewer has watched its
 * seconds (since joining, or since opening the one before) and adds its coins to the balance.
 */
class LiveMissionEndpoints private constructor(private val server: ApiServer) {

    /** A mission: watch seconds, then the red packet gives coins. */
    class Mission(val id: Int, val seconds: Int, val coins: Long)

    val missions = mutableListOf(Mission(1, 60, 10), Mission(2, 300, 30), Mission(3, 600, 60))
    /** "liveId/uid" to when the viewer began watching for the current mission (ms). */
    val joins = HashMap<String, Long>()
    /** "liveId/uid" to how many of the missions the viewer has opened. */
    val done = HashMap<String, Int>()

    companion object {
        @JvmStatic
        fun install(server: ApiServer): LiveMissionEndpoints {
            val m = LiveMissionEndpoints(server)
            server.on(ApiUrls.LIVE_MISSION_INFO) { call -> m.info(call.uid(), call.param("liveId").toInt()) }
            server.on(ApiUrls.FINISH_MISSION) { call ->
                m.finish(call.uid(), call.param("liveId").toInt(), call.param("missionId").toInt())
            }
            return m
        }
    }

    /** The viewer uid joined the room: watching starts now (the join endpoint calls this). */
    fun joined(liveId: Int, uid: String) = synchronized(server.live) { joins["$liveId/$uid"] = System.currentTimeMillis() }

    /** The viewer's mission in the room now (watching counts from the first ask if no join was told). */
    private fun info(uid: String, liveId: Int): JSONObject = synchronized(server.live) {
        val key = "$liveId/$uid"
        val mission = missions.getOrNull(done[key] ?: 0) ?: return JSONObject()
        JSONObject().put("watchLiveMission", json(liveId, mission, left(key, mission)))
    }

    /** Opens the mission's red packet once watched long enough: its coins go to the viewer's balance. */
    private fun finish(uid: String, liveId: Int, missionId: Int): JSONObject {
        val key = "$liveId/$uid"
        val mission = synchronized(server.live) {
            val mission = missions.getOrNull(done[key] ?: 0)
            if (mission?.id != missionId) throw ApiServer.ApiError(ApiServer.BAD_INPUT, "红包已领过")
            if (left(key, mission) > 0) throw ApiServer.ApiError(ApiServer.BAD_INPUT, "观看时长还不够")
            done[key] = (done[key] ?: 0) + 1
            joins[key] = System.currentTimeMillis()
            mission
        }
        val balance = synchronized(server.store) { server.store.coins.merge(uid, mission.coins) { a, b -> a + b } }
        return JSONObject().put("watchLiveMission", json(liveId, mission, 0)).put("coinBalance", balance)
    }

    private fun left(key: String, mission: Mission): Int {
        val watched = (System.currentTimeMillis() - joins.getOrPut(key) { System.currentTimeMillis() }) / 1000
        return maxOf(0, mission.seconds - watched.toInt())
    }

    private fun json(liveId: Int, mission: Mission, left: Int): JSONObject {
        val room = server.live.lives[liveId] ?: throw ApiServer.ApiError(ApiServer.NOT_FOUND, "直播已结束")
        val anchor = server.store.users[room.getString("uid")]
        return JSONObject().put("id", mission.id).put("liveId", liveId).put("liveType", room.optString("type"))
            .put("countdownSeconds", mission.seconds).put("leftCountdownSeconds", left)
            .put("redPackageInfo", JSONObject().put("avatar", anchor?.avatar ?: "").put("title", anchor?.name ?: "")
                .put("desc", "观看直播领红包").put("tipDesc", "看满${mission.seconds}秒领${mission.coins}金币")
                .put("coins", mission.coins))
    }
}
