/*
 * Keeps the room timer running: each RxJava item adds one second to the caller's shared timeRef
 * and shows the formatted value in tvTimer.
 */
package app.live.room.ui.listener

import android.view.View
import android.widget.TextView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class TimerTickConsumer<T>(private val activity: LiveRoomActivity, private val timeRef: Ref.LongRef) :
    Consumer<Any> {

    override fun accept(o: Any) {
        // The emitted item is ignored; only the number of items matters.
        timeRef.element += 1000
        activity.findViewById<TextView>(R.id.tvTimer).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tvTimer).text = a_2.a(timeRef.element)
    }
}
