package app.track

import android.view.ViewGroup
import android.widget.TextView
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent

/** Shows who entered with a special effect or mount: a line with its text, gone after three seconds. */
class EffectViewer {
    fun show(container: ViewGroup, event: EntrySpecialEffectOrMountEvent) {
        val line = TextView(container.context)
        line.text = event.desc
        container.addView(line)
        container.postDelayed({ container.removeView(line) }, 3000L)
    }
}
