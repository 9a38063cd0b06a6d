package com.obvovik.lanling.app

import android.app.Activity
import app.av.engine.RtcEngineHolder
import app.base.user.UserData
import app.im.client.IMClient
import base.storage.KvStore
import com.obvovik.base.app.App
import com.obvovik.base.model.User

/** What follows a logout: the session of the account named is dropped (its IM and signalling logins too), then `next` runs. */
object AppHelper {
    @JvmStatic
    @JvmOverloads
    fun afterLogout(account: String?, next: Runnable? = null) {
        val userData = UserData.getInstance()
        userData.uid = ""
        userData.token = ""
        userData.user = User.NOBODY
        KvStore.getDefault().putString("key_user_id", "")
        IMClient.instance.client.logout2()
        RtcEngineHolder.engineManager.rtmClient.logout(null)
        next?.run()
    }

    /** The Activity on top (null when none); from names the caller's context, as the callers give it. */
    @JvmStatic
    fun getTopActivity(from: String?): Activity? = App.getInstance().topActivity()

    /** The Activity on top when it is a FragmentActivity, else null. */
    @JvmStatic
    fun topActivity(from: String?): androidx.fragment.app.FragmentActivity? = getTopActivity(from) as? androidx.fragment.app.FragmentActivity
}
