/*
 * Receives each PriroLioAvatarEvent from the bus on the main thread and hands it unchanged to the
 * avatar list presenter's handleListEvent.
 */
package app.prirolio.list

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.prirolio.PriroLioAvatarEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAvatarEventHandler(private val avatarList :AvatarDressList) : SimpleEventHandler(){
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : PriroLioAvatarEvent){
        avatarList.handleListEvent(event)
    }
}
