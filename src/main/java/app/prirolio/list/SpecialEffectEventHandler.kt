/*
 * Forwards each SpecialEffectEvent, delivered on the main thread, unchanged to the special-effect
 * list presenter's handleListEvent.
 */
package app.prirolio.list

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.prirolio.SpecialEffectEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpecialEffectEventHandler(private val specialEffectList :SpecialEffectList) : SimpleEventHandler(){
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : SpecialEffectEvent){
        specialEffectList.handleListEvent(event)
    }
}
