/*
 * Each time the RxJava stream emits, ignores the value and launches LeadYouJoinPopupCoroutine in
 * the activity's lifecycle scope once the activity is at least created.
 */
package app.family.ui

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import androidx.lifecycle.lifecycleScope
import com.obvovik.lanling.feature.family.controller.LeadYouJoinPopupCoroutine
import io.reactivex.functions.Consumer

class LeadYouJoinConsumer<T>(val controller: FamilyViewController, val joinPopup: String) : Consumer<T> {
    override fun accept(it: T) {
        controller.activity.lifecycleScope.launchWhenCreated(LeadYouJoinPopupCoroutine(this, null))
    }
}
