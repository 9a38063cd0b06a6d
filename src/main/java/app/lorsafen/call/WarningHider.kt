/*
 * Hides the voice-match warning text on any tick it receives; the tick's value is not used.
 */
package app.lorsafen.call

import android.view.View
import android.widget.TextView
import com.obvovik.lanling.R
import io.reactivex.functions.Consumer as g

class WarningHider<T : Long>(private val presenter: LorsaFenCallViewController) : g<T> {
    override fun accept(t: T) {
        presenter.activity.findViewById<TextView>(R.id.voice_match_warning).visibility = View.GONE
    }
}
