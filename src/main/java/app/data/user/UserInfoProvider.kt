package app.data.user

import com.obvovik.base.model.User
import java.util.concurrent.ConcurrentHashMap

/**
 * Users met so far (list items, message senders, call peers), kept in memory by uid so that any
 * screen can show a name and avatar for a uid, and the online statuses the IM reports.
 */
object UserInfoProvider {
    @get:JvmName("instanceProperty")
    val instance: UserInfoProvider get() = this
    @get:JvmName("userInfoProviderProperty")
    val userInfoProvider: UserInfoProvider get() = this

    /** Where user info is fetched from. */
    @JvmField var source: String = ""

    /** Online status by IM account. */
    @JvmField val onlineStatuses: MutableMap<String, Any> = ConcurrentHashMap()

    private val users: MutableMap<String, User> = ConcurrentHashMap()

    @JvmStatic fun getInstance(): UserInfoProvider = this
    fun instance(): UserInfoProvider = this
    fun getUserInfoProvider(): UserInfoProvider = this

    fun cacheUser(user: User?) {
        if (user != null && !user.isNobody) users[user.uid] = user
    }

    fun updateUser(user: User?) = cacheUser(user)

    fun getCachedUser(uid: String?): User? = if (uid == null) null else users[uid]
    fun getUserFromCache(uid: String?): User? = getCachedUser(uid)
    fun fetchFromMemory(uid: String?): User? = getCachedUser(uid)

    fun removeFromCache(uid: String?) {
        if (uid != null) users.remove(uid)
    }

    fun clearCache(uid: String?) = removeFromCache(uid)

    /** The cached user, or User.NOBODY for a uid not met yet. */
    fun getUser(uid: String?): User = getCachedUser(uid) ?: User.NOBODY
    fun getUserInfo(uid: String?): User = getUser(uid)
}
