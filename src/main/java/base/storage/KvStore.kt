package base.storage

import com.tencent.mmkv.MMKV

/**
 * Key-value storage of the app: the device-wide MMKV store under each of the names the callers use,
 * and the per-user stores of [MmkvProvider].
 */
object KvStore {
    val instance: KvStore get() = this
    val MmkvProvider: base.storage.MmkvProvider get() = base.storage.MmkvProvider
    @get:JvmName("mmkvProviderProperty")
    val mmkvProvider: base.storage.MmkvProvider get() = base.storage.MmkvProvider

    @JvmStatic fun getDefault(): MMKV = MmkvProvider.getDefault()
    fun get(): MMKV = getDefault()
    fun getStore(): MMKV = getDefault()
    fun getMmkv(): MMKV = getDefault()
    fun defaultMmkv(): MMKV = getDefault()
    fun mmkv(): MMKV = getDefault()
    @get:JvmName("mmkvOrNull")
    val mmkv: MMKV? get() = MmkvProvider.getMmkvOrNull()
    val shared: MMKV get() = getDefault()
    val coreMmkv: MMKV get() = getDefault()

    @JvmStatic fun forUser(uid: String?): MMKV = MmkvProvider.forUser(uid)
}
