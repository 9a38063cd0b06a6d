/*
 * Event that carries a nullable pay way, JSON params and a JS callback.
 */
package com.obvovik.lanling.event.web

import app.web.bridge.js.JsCallback
import com.obvovik.base.event.BaseEvent
import `in`.srain.cube.request.JsonData

class WebPayGetTransactionEvent(val payWay: String?, val params: JsonData?, val jsCallback: JsCallback?) : BaseEvent() {

}
