package d.g.a.a

import app.request.RequestBuilder

/** RequestBuilder's event log under the obfuscated name some files call it by. */
object a_2 {
    /** The activity on top when it can show dialogs (a FragmentActivity), else null. */
    @JvmStatic
    fun c(name: String) = RequestBuilder.findActivity(name)

    /** Logs eventName with key = paramValue, once value (named name) is checked to be there. */
    @JvmStatic
    fun a(value: Any?, name: String, eventName: String, key: String, paramValue: Any?) =
        RequestBuilder.logEvent(value, name, eventName, key, paramValue)
}
