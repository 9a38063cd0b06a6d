package app.live.room.click

import d.a.d.message.AppMessage
import app.chat.message.MessageItemFactory
import app.data.user.UserInfoProvider
import e1.a.a.a.k.g

class SessionProvider<T>(
    private val cache: AppMessage
): g<T> {

    override fun get(): T {
        // The item reads its sender from the cache: the sender is fetched first (off the main thread).
        UserInfoProvider.fetchUser(cache.senderUid)
        // This is an unchecked cast, so a wrong T fails only where the caller uses the result.
        return MessageItemFactory.create(cache, true) as T
    }
}
