package app.av.engine

import com.faceunity.nama.ui.FaceUnityView

/** The call session's shared parts. */
class CallSessionHolder private constructor() {
    companion object {
        val instance = CallSessionHolder()
    }

    /**
     * The beauty renderer's module manager; none while the FaceUnity library is not initialised
     * (see the stand-in), so the beauty panel stays unwired.
     */
    fun getModuleManager(): FaceUnityView.ModuleManager? = null
}
