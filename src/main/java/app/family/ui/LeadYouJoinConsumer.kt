package app.family.ui

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.obvovik.lanling.feature.family.controller.LeadYouJoinPopupCoroutine
import io.reactivex.functions.Consumer

class LeadYouJoinConsumer<T>(val controller: FamilyViewController, val joinPopup: String) : Consumer<T> {
    override fun accept(it: T) {
        j1.q.m.a(controller.activity).a(LeadYouJoinPopupCoroutine(this, null))
    }
}
