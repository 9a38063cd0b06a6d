/*
 * Match filter settings read from JSON, with fallbacks when a key is missing: verify "all" and
 * ages "18" to "70", all kept as strings.
 */
package app.user.model

import app.base.user.UserData
import `in`.srain.cube.request.JsonData

class MatchFilter(val data: JsonData) {

    // Defaults to the opposite sex of the current user
    var sex = data.optString("sex", run {
        // If no user is loaded, user is null and the default becomes MAN.
        val user = UserData.getInstance().user
        if (user?.isMale == true) {
            "WOMAN"
        } else {
            "MAN"
        }
    })

    var verify = data.optString("verify", "all")
    var minAge = data.optString("minAge", 18.toString())
    var maxAge = data.optString("maxAge", 70.toString())
    var province = data.optString("province")
    var city = data.optString("city")

}
