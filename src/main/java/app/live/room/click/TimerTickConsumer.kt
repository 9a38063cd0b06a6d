/*
 * On each tick adds one second to the shared elapsed counter. It then shows tvTimer with the
 * counter formatted by a_2.a.
 */
package app.live.room.click

import android.view.View
import android.widget.TextView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer as g

class TimerTickConsumer<T>(
    private val fragment: LiveRoomPlayerFragment,
    private val elapsedMillis: Ref.LongRef
): g<T> {

    override fun accept(t: T) {
        // The LongRef belongs to the creator and persists across ticks, so three ticks from 0 give
        // 3000.
        elapsedMillis.element = elapsedMillis.element + 1000L
        // requireView throws if the fragment has no view when a tick arrives.
        val tvTimer = fragment.requireView().findViewById<TextView>(R.id.tvTimer)
        tvTimer.visibility = View.VISIBLE
        fragment.requireView().findViewById<TextView>(R.id.tvTimer).text =
            a_2.a(elapsedMillis.element)
    }
}
