/*
 * Builds one ranking row from a zero-based index and a user record. It turns the index into a
 * one-based rank and styles the avatar by position.
 */
package app.family.item

import app.image.UserAvatarParams
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

class RankItem(
    index: Int,
    jsonData: JsonData
) : d_2 {

    /**
     * The rank is one-based, so index 0 shows "1".
     */
    val rank: String = (index + 1).toString()
    val user = User.fromJson(jsonData)

    val count: String = jsonData.optString("count")
    val countName: String = jsonData.optString("countName")

    /**
     * Count and its name sit on two lines, for example count 120 and name "gifts" give
     * "120\ngifts".
     */
    val countText = "${jsonData.optString("count")}\n${jsonData.optString("countName")}"
    val userCard = UserAvatarParams.Builder().apply {
        // gold, silver and bronze borders for the top three
        borderColor = when (index) {
            0 -> a_2.e(R.color.board_gold_crown_border)
            1 -> a_2.e(R.color.board_silver_crown_border)
            2 -> a_2.e(R.color.board_bronze_crown_border)
            else -> a_2.e(R.color.board_silver_crown_border)
        }
        // The top three (index 0 to 2) get a width from a_2.f(3), and all others get 2.
        borderWidth = if (index < 3) a_2.f(3).toInt() else 2
        // Index 0 gets size 80 and all others 62. The user is parsed again from the record here.
        setCircleUser(User.fromJson(jsonData), if (index == 0) 80 else 62)
    }.build()

    override fun getViewType() = 0
}
