package app.av.message

import `in`.srain.cube.request.JsonData

/** A message the server sends into a running call: its type ("system", "action") and data. */
class CallMessage(val type: String?, val data: JsonData?)
