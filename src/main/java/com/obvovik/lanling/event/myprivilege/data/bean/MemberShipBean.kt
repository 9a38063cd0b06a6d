package com.obvovik.lanling.event.myprivilege.data.bean

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** The membership one holds (kept as its JSON, so that it travels in an Intent): its name and privileges. */
class MemberShipBean(private val json: String) : Serializable {
    val name: String get() = JsonData.create(json).optString("name")
    val privileges: List<PrivilegeBean> get() = JsonData.create(json).optJson("privileges").toArrayList().map { PrivilegeBean(it) }
}
