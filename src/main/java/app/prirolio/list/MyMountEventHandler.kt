/*
 * Subscribes to MyMountEvent on the main thread and passes each event unchanged to the mount list
 * presenter's handleListEvent, so list updates run on the UI thread.
 */
package app.prirolio.list

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.prirolio.MyMountEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc: 座驾event处理
 */
class MyMountEventHandler(private val mountList :MyMountList) : SimpleEventHandler() {
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : MyMountEvent) {
        mountList.handleListEvent(event)
    }

}
