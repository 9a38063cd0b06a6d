/*
 * RxJava action that calls dismissProgress on the fragment, then looks up the conversation by id
 * and, if one is found, opens its family using the payload's familyId.
 */
package app.family.main

import app.im.conversation.ConversationManager
import com.obvovik.lanling.feature.family.MainFamilyFragment
import com.obvovik.lanling.router.Router
import io.reactivex.functions.Action

class OpenFamilyAction(
	val fragment: MainFamilyFragment,
	private val conversationId: String
) : Action {
	override fun run() {
		MainFamilyFragment.dismissProgress(fragment)
		val entity = ConversationManager.getInstance().getConversation(conversationId)
		if (entity != null) {
			val familyId = entity.payload.optString("familyId")
			Router.getInstance().openFamily(conversationId, familyId, "family")
		}
	}
}
