package com.obvovik.lanling.feature.family.data

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyAppointEvent
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyExitEvent
import com.obvovik.lanling.event.family.FamilyKickOutEvent
import com.obvovik.lanling.event.family.FamilyProfileEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/** The family requests: each answer comes back as an event carrying the caller's request tag. */
class FamilyData {
    companion object {
        const val FAMILY_PROFILE = "/api/family-profile"
        const val FAMILY_JOIN = "/api/family-join"
        const val FAMILY_EXIT = "/api/family-exit"
        const val FAMILY_APPOINT = "/api/family-appoint"
        const val FAMILY_KICK_OUT = "/api/family-kick-out"
        const val FAMILY_MEMBER_LIST = "/api/family-member-list"

        /** The family of familyId, or of the family chat chatId: a FamilyProfileEvent. */
        fun fetchFamily(requestTag: Any, familyId: String? = null, chatId: String? = null) {
            JsonEventRequest(requestTag, FamilyProfileEvent::class.java).setRequestUrl(FAMILY_PROFILE)
                .addQueryData("familyId", familyId ?: "").addQueryData("chatId", chatId ?: "").enqueue()
        }

        /** Joins as role (GUEST at once, MEMBER after the managers approve): a FamilyApplyJoinEvent. */
        fun joinFamily(requestTag: Any, familyId: String, role: FamilyRole, from: String) {
            send(requestTag, FamilyApplyJoinEvent::class.java, FAMILY_JOIN, "familyId", familyId, "role", role.roleName, "from", from) { ok, data ->
                FamilyApplyJoinEvent(requestTag, ok, role, data.optString("chatId"))
            }
        }

        /** The family hall's name for joinFamily. */
        fun applyJoin(requestTag: Any, familyId: String, role: FamilyRole, from: String) = joinFamily(requestTag, familyId, role, from)

        /** Nothing is kept per tag here: each answer goes to its tag's handler as it comes. */
        fun clear(requestTag: Any) {}

        /** Leaves the family: a FamilyExitEvent. */
        fun exitFamily(requestTag: Any, familyId: String) {
            send(requestTag, FamilyExitEvent::class.java, FAMILY_EXIT, "familyId", familyId) { ok, _ ->
                FamilyExitEvent(requestTag, ok, familyId)
            }
        }

        /** Also reached as instance; leaveFamily is exitFamily. */
        val instance get() = this
        fun leaveFamily(requestTag: Any, familyId: String) = exitFamily(requestTag, familyId)

        /** Gives member uid the role (a role name): a FamilyAppointEvent. */
        fun appoint(requestTag: Any, uid: String, familyId: String, role: String) {
            send(requestTag, FamilyAppointEvent::class.java, FAMILY_APPOINT, "familyId", familyId, "uid", uid, "role", role) { ok, _ ->
                FamilyAppointEvent(requestTag, ok, familyId, uid, role)
            }
        }

        /** Puts member uid out of the family (of its chat chatId, when given): a FamilyKickOutEvent. */
        fun kickUserOutOfFamily(requestTag: Any, familyId: String, chatId: String, uid: String) {
            send(requestTag, FamilyKickOutEvent::class.java, FAMILY_KICK_OUT, "familyId", familyId, "chatId", chatId, "uid", uid) { ok, _ ->
                FamilyKickOutEvent(requestTag, ok, familyId, uid)
            }
        }

        private fun <T : BaseEvent> send(requestTag: Any, eventClass: Class<T>, url: String, vararg query: String, make: (Boolean, JsonData) -> T) {
            val request = JsonEventRequest(requestTag, eventClass).setRequestUrl(url)
            for (i in query.indices step 2) request.addQueryData(query[i], query[i + 1])
            request.setRequestHandler(ResultHandler(requestTag, make))
            request.enqueue()
        }
    }

    /**
     * Answers with the event make builds from the answer's data, its result true; a failure posts an
     * ErrorMessageEvent with the server's message and the event with result false.
     */
    open class ResultHandler<T : BaseEvent>(private val requestTag: Any?, private val make: (Boolean, JsonData) -> T) : RequestHandler<T> {
        override fun processOriginData(jsonData: JsonData): T = make(true, jsonData.optJson("data"))

        override fun onRequestFinish(event: T) = event.post()

        override fun onRequestFail(failData: FailData?) {
            val message = if (failData?.errorType == FailData.ERROR_CUSTOMIZED) failData.rawData.toString() else ""
            ErrorMessageEvent(requestTag, message).fail(failData).post()
            make(false, JsonData.newMap()).post()
        }
    }
}
