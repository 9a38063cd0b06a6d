/*
 * BiFunction that turns one JSON entry and its index into a UserProfessionItem; ProfessionList
 * hands its shared instance to a_2.a.
 */
package app.user.model

import com.obvovik.lanling.feature.user.model.UserProfessionItem
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.BiFunction

class ProfessionItemBuilder : BiFunction<JsonData, Int, UserProfessionItem> {
    companion object {
        val instance = ProfessionItemBuilder()
    }

    override fun apply(jsonData: JsonData, index: Int): UserProfessionItem {
        return UserProfessionItem(index, jsonData)
    }
}
