/*
 * Base for the popup models. Every field is read once from JSON at construction, except isActive,
 * which starts true and can be changed. isDisplayable combines that flag with the visible flag
 * from the JSON.
 */
package app.notice.model

import com.obvovik.base.utils.time.CountDown
import `in`.srain.cube.request.JsonData

public abstract class PopupInfo(jsonData: JsonData) {

    @JvmField
    val available: Boolean
    @JvmField
    val visible: Boolean
    @JvmField
    val dialogMessage: String
    @JvmField
    val countDown: CountDown?
    @JvmField
    val tip: String
    @JvmField
    val isFree: Boolean
    @JvmField
    var isActive: Boolean = true

    init {
        // available and visible are true when the JSON leaves them out.
        available = jsonData.optBoolean("available", true)
        visible = jsonData.optBoolean("visible", true)
        dialogMessage = jsonData.optString("dialogMessage")
        countDown = CountDown.createFromJson(jsonData.optJson("countDown"))
        tip = jsonData.optString("tip", "")
        isFree = jsonData.optBoolean("free")
    }

    /**
     * Both flags must hold: for example, visible true with isActive set false gives false.
     * available plays no part here.
     */
    fun isDisplayable(): Boolean {
        return isActive && visible
    }
}
