package lanling.server

import app.font.ApiUrls
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import org.json.JSONArray
import org.json.JSONObject

/**
 * A live room's mic-up, on the rooms LiveEndpoints keeps (and under its lock): the queue of those
 * who applied for a seat, the two audience seats (boothIndex 1 and 2; the anchor holds 0) and the
 * anchor's invitations. One who applies (or attaches uninvited) waits in the queue until the anchor
 * agrees, which seats the user; one the anchor invites accepts (attaches) onto a free seat or
 * refuses. Each change goes into the room's chat room as the attribute messages the rooms read
 * (liveWaitUser, liveRoomQueue, agreeAttach, inviteUser, seatStatus). The anchor's user card takes a
 * guest down from his seat or invites one up (LIVE_OPERATE_USER_VOICE_BAN, hugInviteUser).
 */
class LiveMicEndpoints private constructor(private val server: ApiServer) {

    /** liveId to the uids waiting for a seat, in the order they applied. */
    val queues = HashMap<Int, LinkedHashSet<String>>()
    /** liveId to the uids on the audience seats, boothIndex 1 first. */
    val seats = HashMap<Int, MutableList<String>>()
    /** liveId to the uids the anchor invited who have not answered. */
    val invites = HashMap<Int, MutableSet<String>>()

    companion object {
        const val SEATS = 2

        @JvmStatic
        fun install(server: ApiServer): LiveMicEndpoints {
            val mic = LiveMicEndpoints(server)
            server.on(ApiUrls.LIVE_MIC_QUEUE) { call -> mic.queue(call, call.param("liveId").toInt()) }
            server.on(ApiUrls.LIVE_ACTION_MIC_QUEUE) { call ->
                mic.apply(call.uid(), call.param("liveId").toInt(), call.param("action") == "apply")
            }
            server.on(ApiUrls.LIVE_ANCHOR_AGREE_USER_ATTACH) { call ->
                mic.agree(call.uid(), call.param("liveId").toInt(), call.param("userId"))
            }
            server.on(ApiUrls.LIVE_INVITE_LIST) { call ->
                mic.inviteList(call, call.param("liveId").toInt(), call.params["page"]?.toInt() ?: 0)
            }
            server.on(ApiUrls.LIVE_INVITE_USER_ATTACH) { call ->
                mic.invite(call.uid(), call.param("liveId").toInt(), call.param("userId"))
            }
            server.on(ApiUrls.LIVE_ATTACH) { call -> mic.attach(call.uid(), call.param("liveId").toInt()) }
            server.on(ApiUrls.LIVE_OPERATE_USER_VOICE_BAN) { call ->
                mic.hug(call.uid(), call.param("liveId").toInt(), call.param("userId"), call.param("action") == "kickOutSeat")
            }
            server.on(ApiUrls.inviteRefuseUrl) { call ->
                val liveId = call.param("liveId").toInt()
                val refused = synchronized(server.live) { mic.invites[liveId]?.remove(call.uid()) == true }
                JSONObject().put("result", refused)
            }
            return mic
        }

        private fun answer(result: Boolean, msg: String) = JSONObject().put("result", result).put("msg", msg)
    }

    private fun room(liveId: Int): JSONObject =
        server.live.lives[liveId] ?: throw ApiServer.ApiError(ApiServer.NOT_FOUND, "直播已结束")

    private fun queue(liveId: Int) = queues.getOrPut(liveId) { LinkedHashSet() }

    private fun seats(liveId: Int) = seats.getOrPut(liveId) { ArrayList() }

    /** The uid's place in the room: liveAttach (the anchor or seated), waitQueue or ordinary. */
    private fun status(uid: String, liveId: Int) = when {
        room(liveId).getString("uid") == uid || uid in seats(liveId) -> "liveAttach"
        uid in queue(liveId) -> "waitQueue"
        else -> "ordinary"
    }

    private fun anchor(uid: String, liveId: Int) {
        if (room(liveId).getString("uid") != uid) throw ApiServer.ApiError(ApiServer.BAD_INPUT, "只有主播可以操作")
    }

    private fun queue(call: ApiServer.Call, liveId: Int): JSONObject = synchronized(server.live) {
        val list = JSONArray()
        queue(liveId).forEach { list.put(CoreEndpoints.userJson(server.store, server.store.users[it], call)) }
        JSONObject().put("list", list).put("liveStatus", status(call.uid(), liveId))
    }

    private fun apply(uid: String, liveId: Int, apply: Boolean): JSONObject {
        synchronized(server.live) {
            val status = status(uid, liveId)
            if (apply && status != "ordinary") return answer(false, if (status == "waitQueue") "你已在排队" else "你已在麦上")
            if (!apply && status != "waitQueue") return answer(false, "你不在排队中")
            if (apply) queue(liveId).add(uid) else queue(liveId).remove(uid)
        }
        told(liveId, uid)
        return answer(true, "")
    }

    private fun agree(anchor: String, liveId: Int, uid: String): JSONObject {
        synchronized(server.live) {
            anchor(anchor, liveId)
            if (uid !in queue(liveId)) return answer(false, "该用户已不在排队中")
            if (!seat(liveId, uid)) return answer(false, "麦位已满")
        }
        push(liveId, "agreeAttach", uid)
        told(liveId, uid)
        pushSeats(liveId)
        return answer(true, "")
    }

    /** Seats uid (leaving the queue and any invite) when a seat is free. */
    private fun seat(liveId: Int, uid: String): Boolean {
        if (seats(liveId).size >= SEATS) return false
        queue(liveId).remove(uid)
        invites[liveId]?.remove(uid)
        seats(liveId).add(uid)
        return true
    }

    /** Those watching the room that the anchor may invite (not seated), with "enable" once invited. */
    private fun inviteList(call: ApiServer.Call, liveId: Int, page: Int): JSONObject = synchronized(server.live) {
        anchor(call.uid(), liveId)
        val users = server.live.audience[liveId].orEmpty().filter { status(it, liveId) != "liveAttach" }
        val list = JSONArray()
        users.drop(page * 20).take(20).forEach {
            val invited = invites[liveId]?.contains(it) == true
            list.put(CoreEndpoints.userJson(server.store, server.store.users[it], call).put("inviteStatus", if (invited) "enable" else "disable"))
        }
        JSONObject().put("list", list).put("hasNext", users.size > (page + 1) * 20)
    }

    private fun invite(anchor: String, liveId: Int, uid: String): JSONObject {
        synchronized(server.live) {
            anchor(anchor, liveId)
            if (server.live.audience[liveId]?.contains(uid) != true) return answer(false, "该用户已离开直播间")
            if (status(uid, liveId) == "liveAttach") return answer(false, "该用户已在麦上")
            invites.getOrPut(liveId) { HashSet() }.add(uid)
        }
        push(liveId, "inviteUser", JSONObject().put("userId", uid).put("liveId", liveId).toString())
        return answer(true, "邀请已发送")
    }

    /** The user goes up: one invited (or seated) takes a free seat, anyone else joins the queue. */
    private fun attach(uid: String, liveId: Int): JSONObject {
        val status: String
        synchronized(server.live) {
            if (invites[liveId]?.contains(uid) == true && !seat(liveId, uid)) return answer(false, "麦位已满")
            if (status(uid, liveId) == "ordinary") queue(liveId).add(uid)
            status = status(uid, liveId)
        }
        told(liveId, uid)
        if (status == "liveAttach") pushSeats(liveId)
        return answer(true, "").put("liveStatus", status)
    }

    /** The anchor's card action for uid: down from his seat, or up while a seat is free; none for others. */
    fun seatAction(caller: String, liveId: Int, uid: String): String? = synchronized(server.live) {
        when {
            server.live.lives[liveId]?.getString("uid") != caller || caller == uid -> null
            uid in seats(liveId) -> "kickOutSeat"
            seats(liveId).size < SEATS -> "inviteSeat"
            else -> null
        }
    }

    /** The anchor takes uid down from his seat, or invites him up (hugInviteUser), which his accepting (LIVE_ATTACH) seats. */
    private fun hug(anchor: String, liveId: Int, uid: String, down: Boolean): JSONObject {
        synchronized(server.live) {
            anchor(anchor, liveId)
            if (down && !seats(liveId).remove(uid)) return answer(false, "该用户不在麦上")
            if (!down) invites.getOrPut(liveId) { HashSet() }.add(uid)
        }
        if (!down) {
            push(liveId, "hugInviteUser", JSONObject().put("userId", uid).put("liveId", liveId).toString())
            return answer(true, "邀请已发送")
        }
        told(liveId, uid)
        pushSeats(liveId)
        return answer(true, "已抱下麦")
    }

    /** Tells the room uid's place and how many wait. */
    private fun told(liveId: Int, uid: String) {
        val (status, waiting) = synchronized(server.live) { status(uid, liveId) to queue(liveId).size }
        push(liveId, "liveWaitUser", JSONObject().put("userId", uid).put("liveStatus", status).toString())
        push(liveId, "liveRoomQueue", "${waiting}人申请")
    }

    /** Tells the room its seats (seatStatus): the anchor on booth 0, the guests on 1 and 2, "enable" while held. */
    fun pushSeats(liveId: Int) {
        val list = JSONArray()
        synchronized(server.live) {
            list.put(JSONObject().put("boothIndex", 0).put("id", room(liveId).getString("uid").toLong()).put("status", "enable"))
            for (booth in 1..SEATS) {
                val uid = seats(liveId).getOrNull(booth - 1)
                list.put(JSONObject().put("boothIndex", booth).put("id", uid?.toLong()).put("status", if (uid == null) "disable" else "enable"))
            }
        }
        push(liveId, "seatStatus", list.toString())
    }

    /** A chat-room attribute message (10113) into the room, outside the lock: a receiver may call at once. */
    private fun push(liveId: Int, key: String, value: String) {
        val roomId = synchronized(server.live) { room(liveId).getString("imRoomId") }
        val attrs = JSONObject().put("key", key).put("value", value)
        ChatRoomService.sendAs(ServerPushes.SYSTEM, roomId, JSONObject().put("type", 10113).put("attrs", attrs).toString())
    }
}
