package app.av.engine

/** The process's one RtcEngineManager, shared by calls and voice rooms. */
object RtcEngineHolder {
    @JvmField
    val engineManager: RtcEngineManager = RtcEngineManager.instance
}
