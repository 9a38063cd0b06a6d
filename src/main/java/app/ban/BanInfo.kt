package app.ban

/** Why the account is locked, as the lock-status answer gives it. */
class BanInfo(val message: String)
