package app.user.data

/** UserData's delegate, set at start-up before UserData's own start. */
class UserDataDelegate
