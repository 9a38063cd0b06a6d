package core.app.base.push.event

import app.core.base.push.handler.PushMessageHandler
import `in`.srain.cube.request.JsonData

/**
 * A push the server sends as an IM message (payload type 2): [takeAction] does what it carries and
 * calls [complete] when the next push may run.
 */
abstract class ServerPush(jsonData: JsonData) {
    abstract fun takeAction()

    fun complete() = PushMessageHandler.completed(this)
}
