/*
 * Profession list built once at construction by passing the professionList entries and the shared
 * ProfessionItemBuilder to a_2.a.
 */
package app.user.model

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.user.model.UserProfessionItem
import `in`.srain.cube.request.JsonData

class ProfessionList(jsonData: JsonData) {
    val professions: List<UserProfessionItem> = a_2.a(
        jsonData.optJson("professionList").toList(),
        ProfessionItemBuilder.instance)
}
