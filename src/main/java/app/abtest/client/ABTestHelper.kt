package app.abtest.client

import com.obvovik.lanling.feature.user.model.UserExtra

/** The user's group in an experiment, as the server hands it in the user's extra (userGroup). */
object ABTestHelper {
    @JvmStatic
    fun getValue(key: String, default: String): Any = UserExtra.getInstance().userGroup?.get(key) ?: default
}
