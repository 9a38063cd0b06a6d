package lib.av

/** The camera preprocessor's session of a call: face detection on the local frames. */
class CallSessionClient {
    /** Told how many faces a frame shows (1024 for a smile) and the detector's state. */
    interface FaceDetectCallback {
        fun onFaceDetect(faces: Int, state: Int)
    }

    var released = false

    fun release() {
        released = true
    }

    /** Runs the event on the session's thread (here: at once). */
    fun queueEvent(event: Runnable) = event.run()
}
