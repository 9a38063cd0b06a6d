/*
 * Turns an action key into a DialogAction bound to the factory's context, request tag, source and
 * target user. Subclasses may override createAction to add or change keys. Paired keys share one
 * class and differ only by the boolean: "follow" and "unfollow" both build SubscribeAction, with
 * false and true.
 */
package com.obvovik.lanling.feature.user.options

import android.content.Context
import app.user.action.BlockUserAction
import app.user.action.ChatAction
import app.user.action.CloseAction
import app.user.action.DialogAction
import app.user.action.ReportAction
import app.user.action.SubscribeAction
import com.obvovik.base.model.User

abstract class AbstractActionFactory(
        protected val requestTag: Any,
        protected val from: String,
        protected val context: Context,
        protected val user: User
) {

    /**
     * Matching is exact and case-sensitive, so "Follow" or any unknown key returns null, and
     * callers must handle that.
     */
    open fun createAction(action: String): DialogAction? {
        return when (action) {
            "follow" -> SubscribeAction(context, requestTag, user.uid, false)
            "unfollow" -> SubscribeAction(context, requestTag, user.uid, true)
            "chat" -> ChatAction(context, user, from)
            "black" -> BlockUserAction(context, requestTag, user.uid, false)
            "unblack" -> BlockUserAction(context, requestTag, user.uid, true)
            "report" -> ReportAction(context, user, from, null)
            "close" -> CloseAction(context)
            else -> null
        }
    }

    enum class OperateVoiceTypeEnum(val value: String) {
        DISABLE("disable"),
        ENABLE("enable")
    }
}
