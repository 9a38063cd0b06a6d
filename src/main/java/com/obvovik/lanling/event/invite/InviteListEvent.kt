/*
 * Builds one InviteListItem for each element of the response's "list" array, once, when the event
 * is constructed.
 */
package com.obvovik.lanling.event.invite

import app.invite.model.InviteListItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The users the caller invited. */
class InviteListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val list: List<InviteListItem> = jsonData.optJson("list").toArrayList().map { InviteListItem(it) }
}
