/*
 * Keeps the last profession list in one field that every handler reads, and selects by index into
 * it. A new list selects its first entry by calling the select handler directly rather than
 * posting an event. Selection marks the item whose position field equals the event's position,
 * then reads sub-professions at that same index, so the two must agree. The save is sent with this
 * handler as its request tag, which lets the result handler ignore saves made elsewhere.
 */
package app.profile.support

import app.user.model.NameItem
import app.user.profile.ProfileUpdateRequests
import base.toast.ToastManager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.user.ProfessionListEvent
import com.obvovik.lanling.event.user.UserProfessionSelectEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.event.user.UserSubProfessionSelectEvent
import com.obvovik.lanling.feature.profile.activity.UserProfessionChooseActivity
import com.obvovik.lanling.feature.user.model.UserProfessionItem
import e1.a.a.k.d.b
import kotlinx.android.synthetic.main.profession_choose_activity.profession_recyclerview
import kotlinx.android.synthetic.main.profession_choose_activity.sub_profession_recyclerview
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The profession page's events: the list fills the page with its first profession chosen; a
 * profession tapped shows its sub-professions; a sub-profession tapped is saved as the user's
 * profession (USER_PROFILE_SET), and the page closes once it is.
 */
@Suppress("UNCHECKED_CAST")
class ProfessionEventHandler(private val activity: UserProfessionChooseActivity) : SimpleEventHandler() {

    /**
     * Empty until a ProfessionListEvent arrives, so select events assume the list has already
     * come.
     */
    private var professions: List<UserProfessionItem> = emptyList()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfessionListEvent) {
        professions = event.professions
        (activity.profession_recyclerview.adapter as b<UserProfessionItem>).setItems(professions)
        // With four professions, the first is selected and its sub-professions fill the second
        // list; an empty list leaves the second list as it was.
        if (professions.isNotEmpty()) onEvent(UserProfessionSelectEvent(0))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserProfessionSelectEvent) {
        // For position 2, only the item whose position is 2 ends up selected, and every other item
        // is cleared.
        professions.forEach { it.selected = it.position == event.position }
        (activity.profession_recyclerview.adapter as b<UserProfessionItem>).b()
        (activity.sub_profession_recyclerview.adapter as b<NameItem>).setItems(professions[event.position].subProfessionLList)
    }

    /**
     * Passing this handler as the tag ties the later UserSetProfileEvent to this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSubProfessionSelectEvent) =
        ProfileUpdateRequests.updateField(this, "profession", event.professionName)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        // Results of saves sent under other tags are skipped, so they neither close the page nor
        // show a toast.
        if (event.isNotFromThisRequestTag(this)) return
        // A failure whose rawData is not a String gives the toast null text.
        if (event.isFailed) ToastManager.getInstance().show(event.failData?.rawData as? String, true) else activity.finish()
    }
}
