/*
 * Reads one banner entry's link, icon, visibility flag, SVGA key, name and permission list from
 * JsonData once, at construction. The fields never change after that.
 */
package app.activity.model

import `in`.srain.cube.request.JsonData

class CommonActivityItem(val jsonData: JsonData) {
    val url: String? = jsonData.optString("activityUrl")
    val icon: String? = jsonData.optString("activityIcon")
    val isShow: Boolean = jsonData.optBoolean("activityIsShow")
    val svgaKey: String? = jsonData.optString("activitySvgaKey")
    val activityName: String? = jsonData.optString("activityName")
    val placeholder: String? = jsonData.optString("")
    /**
     * BannerController's permission filter checks this list against the current user's permission.
     */
    val permissions = jsonData.optJson("permission").asList<String>()

    override fun toString(): String {
        return "CommonActivityItem(url='" + url + "', icon='" + icon + "', isShow=" + isShow + "" + svgaKey + "', activityName='" + activityName + ""
    }

}
