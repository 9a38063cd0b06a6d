package lanling.server

import app.font.ApiUrls
import java.util.Collections
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Feedback and reports: a feedback thread (a report of a user among them) is opened with its first
 * message, lists among its writer's threads, newest first, and takes further text and pictures.
 * Also the face verification: its token, and its own state, kept in the profile as "verify" (what a
 * withdrawal and a goddess application ask for).
 */
class MiscEndpoints {

    /** One thread: who wrote it, what it is about (type, reason, the reported uid) and its messages. */
    class Feedback(val fid: String, val uid: String, val type: String, val reason: String, val about: String) {
        /** Each: send (written by the user), text or image, time. */
        val messages = ArrayList<JSONObject>()
    }

    val feedbacks = ArrayList<Feedback>()

    /** uids given a face verification's token, and those whose face the verification service passes: that service is not had here (RPVerify's stand-in answers as a phone without it), so only a test names one. */
    val faceTokens = HashSet<String>()
    val facesPassed = HashSet<String>()

    private fun add(feedback: Feedback, call: ApiServer.Call) {
        val time = System.currentTimeMillis()
        call.params["text"]?.takeIf { it.isNotEmpty() }?.let { feedback.messages.add(JSONObject().put("send", true).put("text", it).put("time", time)) }
        call.params["images"].orEmpty().split(",").filter { it.isNotEmpty() }.forEach {
            feedback.messages.add(JSONObject().put("send", true).put("image", it).put("time", time))
        }
        if (feedback.messages.isEmpty()) throw ApiServer.ApiError(ApiServer.BAD_INPUT, "请填写反馈内容")
    }

    private fun mine(call: ApiServer.Call): Feedback {
        val fid = call.param("fid")
        return feedbacks.firstOrNull { it.fid == fid && it.uid == call.uid() } ?: throw ApiServer.ApiError(ApiServer.NOT_FOUND, "反馈不存在")
    }

    companion object {
        private val INSTALLED = Collections.synchronizedMap(WeakHashMap<ApiServer, MiscEndpoints>())

        @JvmStatic
        fun of(server: ApiServer): MiscEndpoints = INSTALLED[server]!!

        @JvmStatic
        fun install(server: ApiServer): MiscEndpoints {
            val misc = MiscEndpoints()
            INSTALLED[server] = misc
            server.on(ApiUrls.FEEDBACK_SUBMIT) { call ->
                val about = call.params["uid"].orEmpty()
                if (about.isNotEmpty() && server.store.users[about] == null) throw ApiServer.ApiError(ApiServer.NOT_FOUND, "用户不存在")
                synchronized(misc) {
                    val feedback = Feedback("f" + (misc.feedbacks.size + 1), call.uid(), call.params["type"].orEmpty(), call.params["reason"].orEmpty(), about)
                    misc.add(feedback, call)
                    misc.feedbacks.add(feedback)
                    JSONObject().put("fid", feedback.fid)
                }
            }
            server.on(ApiUrls.FEEDBACK_MESSAGE_SUBMIT) { call ->
                synchronized(misc) {
                    misc.add(misc.mine(call), call)
                    JSONObject()
                }
            }
            server.on(ApiUrls.FEEDBACK_HISTORY_LIST) { call ->
                val page = call.params["page"]?.toIntOrNull() ?: 0
                val uid = call.uid()
                synchronized(misc) {
                    val list = JSONArray()
                    misc.feedbacks.filter { it.uid == uid }.reversed().drop(page * 20).take(20).forEach {
                        val last = it.messages.last()
                        list.put(JSONObject().put("fid", it.fid).put("latestContent", last.optString("text", "[图片]")))
                    }
                    JSONObject().put("list", list)
                }
            }
            server.on(ApiUrls.FEEDBACK_MESSAGE_LIST) { call ->
                synchronized(misc) {
                    val page = call.params["page"]?.toIntOrNull() ?: 0
                    JSONObject().put("list", JSONArray(misc.mine(call).messages.drop(page * 20).take(20)))
                }
            }
            // A token for the face verification service, for the caller only.
            server.on(ApiUrls.URL_VERIFY_TOKEN) { call ->
                synchronized(misc) { misc.faceTokens.add(call.uid()) }
                JSONObject().put("verifyToken", call.uid() + "-" + java.util.UUID.randomUUID()).put("ticketId", java.util.UUID.randomUUID().toString())
            }
            // The face verification's state: a check run under a token ends as the service judged the face.
            server.on(ApiUrls.URL_VERIFY_HUMAN_RESULT) { call ->
                val uid = call.uid()
                val passed = synchronized(misc) { uid in misc.faceTokens && uid in misc.facesPassed }
                synchronized(server.store) {
                    val profile = server.store.profiles[uid]!!
                    if (passed) profile["verify"] = "success"
                    JSONObject().put("result", profile.getOrDefault("verify", "unverified"))
                }
            }
            return misc
        }
    }
}
