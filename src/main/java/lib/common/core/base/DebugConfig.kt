package lib.common.core.base

/** Whether this is a debug build (it is not) and which server environment it talks to. */
object DebugConfig {
    @JvmField var debug: Boolean = false
    @JvmField val DEBUG: Boolean = false
    @JvmField val DEV_MODE: Boolean = false
    @JvmField val isDebug: Boolean = false
    @JvmField val isEnabled: Boolean = false
    @JvmField var debugLogEnabled: Boolean = false
    /** Set from AppConfig.envKey() at start: "prod", "test", "dev02" or "qa". */
    @JvmField var envKey: String = "prod"

    @JvmStatic fun isDebug(): Boolean = debug
    @JvmStatic fun isLoggable(): Boolean = debug || debugLogEnabled
    @JvmStatic fun isTestEnv(): Boolean = envKey == "test"
}
