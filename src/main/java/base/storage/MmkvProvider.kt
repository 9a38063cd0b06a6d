package base.storage

import app.base.user.UserData
import com.tencent.mmkv.MMKV

/**
 * The app's MMKV stores: one default store for the device, and one per user id for what belongs to
 * an account (so a second account on the same phone starts clean).
 */
object MmkvProvider {
    val instance: MmkvProvider get() = this

    @JvmStatic fun getDefault(): MMKV = MMKV.defaultMMKV()
    fun defaultMmkv(): MMKV = getDefault()
    fun getDefaultMmkv(): MMKV = getDefault()
    fun getMmkv(): MMKV = getDefault()
    fun mmkv(): MMKV = getDefault()

    /** Null before MMKV.initialize has run. */
    fun getMmkvOrNull(): MMKV? = try {
        getDefault()
    } catch (e: IllegalStateException) {
        null
    }

    @JvmStatic fun forUser(uid: String?): MMKV = MMKV.mmkvWithID("user_" + (uid ?: ""))
    fun getUserMmkv(uid: String?): MMKV = forUser(uid)

    /** The store of the user logged in now. */
    fun currentMmkv(): MMKV = forUser(UserData.getInstance().uid)
}
