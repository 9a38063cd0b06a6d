package app.av.camera

import android.content.Context
import lib.av.CallSessionClient

/** The camera manager's frame preprocessor; its session runs the call's face detection. */
class AgoraCameraEventHandler(val context: Context) {
    val sessionClient = CallSessionClient()
}
