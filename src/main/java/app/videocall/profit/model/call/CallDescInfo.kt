/*
 * Holds a call description text and a silent-mode flag, built only through fromJson because the
 * constructor is private.
 */
package app.videocall.profit.model.call

import `in`.srain.cube.request.JsonData

class CallDescInfo private constructor(val callDesc: String, val inSilentMode: Boolean) {
    companion object {
        fun fromJson(jsonData: JsonData): CallDescInfo {
            return CallDescInfo(
                callDesc = jsonData.optString("callDesc"),
                inSilentMode = jsonData.optBoolean("inSilentMode")
            )
        }
    }
}
