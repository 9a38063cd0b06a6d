/*
 * Refreshes the gift receiver chooser on the main thread whenever a receiver item is chosen.
 * FamilyGiftReceiverPageListener triggers the same refresh on page changes.
 */
package app.family.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyGiftReceiverItemChosenEvent
import com.obvovik.lanling.feature.family.activity.FamilyGiftReceiverChooseActivity
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class FamilyGiftReceiverEventHandler  (val activity:FamilyGiftReceiverChooseActivity): SimpleEventHandler() {

    @l(threadMode =  ThreadMode.MAIN)
    fun onEvent(event: FamilyGiftReceiverItemChosenEvent){
        activity.refresh()
    }
}
