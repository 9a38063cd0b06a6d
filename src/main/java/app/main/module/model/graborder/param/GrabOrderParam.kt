package app.main.module.model.graborder.param

import com.obvovik.base.model.User
import com.obvovik.lib_av.datamodel.CallParams
import java.io.Serializable

/** A call order dispatched to the user to grab: its id, the user who placed it, and the call's params (type lorsaFen or rallaLia). */
class GrabOrderParam(val orderId: String, val user: User, val callParams: CallParams) : Serializable
