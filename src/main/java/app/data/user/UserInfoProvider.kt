package app.data.user

import core.task.TaskExecutor
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler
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

    /** Drops the cached copy and fetches the user anew (blocking: run it off the main thread). */
    fun clearCache(uid: String?) {
        removeFromCache(uid)
        fetchUser(uid)
    }

    /** The cached user, or User.NOBODY for a uid not met yet. */
    fun getUser(uid: String?): User = getCachedUser(uid) ?: User.NOBODY
    fun getUserInfo(uid: String?): User = getUser(uid)

    /**
     * Asks the server at [source] for the user, blocking, and caches the answer. Throws when the
     * server refuses or cannot be reached, so run it off the main thread.
     */
    fun fetchFromServer(uid: String?): User {
        val request = JsonEventRequest(this, User::class.java)
        request.setRequestHandler(UserAnswerHandler)
        request.setRequestUrl(source).addQueryData("uid", uid)
        val user = request.requestSync()
            ?: throw IllegalStateException("user $uid not fetched: " + request.failData?.rawData)
        cacheUser(user)
        return user
    }

    fun fetchAndCache(uid: String?): User = fetchFromServer(uid)
    fun fetchUserInfo(uid: String?): User = fetchUser(uid)

    /** The cached user, else the server's; User.NOBODY when neither has one. */
    fun fetchUser(uid: String?): User {
        if (uid.isNullOrEmpty()) return User.NOBODY
        getCachedUser(uid)?.let { return it }
        return try {
            fetchFromServer(uid)
        } catch (e: Exception) {
            User.NOBODY
        }
    }

    /** Fetches the user into the cache off the main thread. */
    fun requestUser(uid: String?) = TaskExecutor.execute { fetchUser(uid) }

    fun loadUser(uid: String?): User = fetchUser(uid)
    fun ensureUser(uid: String?): User = fetchUser(uid)

    fun loadUsers(uids: Collection<String?>) {
        uids.forEach { fetchUser(it) }
    }

    /** Reads the user out of the answer's data; the caller takes it, nothing is posted. */
    private object UserAnswerHandler : RequestHandler<User> {
        override fun processOriginData(jsonData: JsonData): User = User.fromJson(jsonData.optJson("data").optJson("user"))
        override fun onRequestFinish(data: User?) {}
        override fun onRequestFail(failData: FailData?) {}
    }
}
