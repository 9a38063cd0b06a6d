/*
 * Receives whether this is the first entry into the live room and, on success, passes the room id,
 * room kind, entry source and that flag to a_2 before the final a_2.a call.
 */
package app.live.room.click

import com.uc.webview.export.internal.utility.a_2

class FirstEnterCallback(private val parent: RoomJoinObserver<*>) : e1.a.a.a.k.b<Boolean> {
    override fun onSuccess(isFirstEnter: Boolean) {
        val event = a_2.h("av_studio_enter")
        a_2.a(event, "studio_id", parent.fragment.liveId)
        // Any non-null type other than ROOM_TYPE_STUDIO maps to dating, and a null type falls back
        // to studio.
        a_2.a(event, "studio_type", parent.fragment.type?.let { type -> if (type == "ROOM_TYPE_STUDIO") "studio" else "dating" }
                ?: "studio")
        a_2.a(event, "from", parent.fragment.from)
        a_2.a(event, "type", if (isFirstEnter) "av_studio_enter_first" else "not_for_studio_enter_first")
        a_2.a(event)
    }

    override fun onError(throwable: Throwable) {

    }

}
