package app.av.engine

import lib.av.CallSessionClient
import com.faceunity.nama.ui.FaceUnityView
import com.obvovik.lib_av.AudioStateManager

/** The call session's shared parts. */
class CallSessionHolder private constructor() {
    companion object {
        val instance = CallSessionHolder()
        val session get() = instance
        val current get() = instance
        val rtcEngineManager get() = RtcEngineHolder.engineManager
    }

    /** The voice room that hears the call session's channel. */
    var listener: app.av.callback.TouchIgnoreListener? = null

    /** The calls the user is in now, by their state names (for busy logs). */
    val callingIds: List<String> get() = AudioStateManager.states.map { it.name }

    /**
     * The beauty renderer's module manager; none while the FaceUnity library is not initialised
     * (see the stand-in), so the beauty panel stays unwired.
     */
    fun getModuleManager(): FaceUnityView.ModuleManager? = null

    private val client = CallSessionClient()

    /** The camera preprocessor's session of the call under way. */
    fun currentSession(): CallSessionClient? = client
}
