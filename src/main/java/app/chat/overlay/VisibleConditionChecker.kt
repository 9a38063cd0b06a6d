/*
 * Checks each message payload's attrs against the user's extra data; true means some
 * visibleCondition entry differs from the user's value.
 */
package app.chat.overlay

import d.a.d.message.MessagePayload
import com.obvovik.lanling.feature.user.model.UserExtra
import kit.core.function.ValueMapper

class VisibleConditionChecker : ValueMapper<MessagePayload, Boolean> {
    override fun invoke(payload: MessagePayload): Boolean {
        val allVisible = payload.attrsCopy.optBoolean("allShow")
        val hasCondition = payload.attrsCopy.has("allShow")
        val extras = UserExtra.getInstance().extraData
        // A missing allShow key, allShow set to true, or no user extras all give false.
        if (!hasCondition || allVisible || extras == null) {
            return false
        }

        val condition = payload.attrsCopy.optJson("visibleCondition")
        for (key in condition.keys()) {
            // Example: a condition of vip 1 against extras where vip is 0 returns true at once; if
            // every key matches, the loop ends and false is returned.
            if (condition.optMapOrNew().opt("$key") != extras["$key"]) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        val instance = VisibleConditionChecker()
    }
}
