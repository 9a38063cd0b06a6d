package core.util

import android.content.Context
import com.obvovik.base.app.App

/** The analytics channel and the tracker events are reported to, set at privacy start-up. */
class UTUtil {
    val context: Context? get() = App.getInstance().context
    @JvmField var channel: String? = null
    @JvmField var reportHandler: Any? = null

    fun getChannel(): String? = channel

    companion object {
        private val INSTANCE = UTUtil()

        @JvmStatic fun getInstance(): UTUtil = INSTANCE
    }
}
