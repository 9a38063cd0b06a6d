/*
 * A shared alert-action handler that NimInitializer installs as AlertAction.LISTENER; accept
 * ignores its argument.
 */
package app.chat.overlay

import d.a.d.message.MessagePayload
import kit.core.function.ValueCallback

class ActionValidator : ValueCallback<MessagePayload.AlertAction> {

    override fun accept(action: MessagePayload.AlertAction) {
    }

    companion object {
        @JvmField
        val instance = ActionValidator()
    }
}
