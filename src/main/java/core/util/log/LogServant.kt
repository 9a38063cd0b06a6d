package core.util.log

import android.content.Context
import org.json.JSONObject
import java.io.File

/**
 * Keeps the app's log events on the device, one file a service (files/log/<service>.log, a JSON
 * line an event). Events that come before init are dropped.
 */
class LogServant {
    @Volatile var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @Synchronized
    fun write(service: String, event: AppLogEvent) {
        val dir = File(context?.filesDir ?: return, "log").apply { mkdirs() }
        val line = JSONObject().put("name", event.name).put("params", JSONObject(event.params as Map<*, *>))
        File(dir, "$service.log").appendText(line.toString() + "\n")
    }

    companion object {
        private val instance = LogServant()

        @JvmStatic fun getInstance(): LogServant = instance
    }
}
