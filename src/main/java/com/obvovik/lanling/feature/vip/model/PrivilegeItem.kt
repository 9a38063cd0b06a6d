/*
 * Reads one privilege entry from JSON into read-only fields, including lit and unlit icon URLs
 * chosen by litStatus. It is Serializable, so the whole item can be passed along.
 */
package com.obvovik.lanling.feature.vip.model

import e1.a.a.k.d.d_2 as ViewTypeItem

import `in`.srain.cube.request.JsonData

import java.io.Serializable

class PrivilegeItem(jsonData: JsonData) : ViewTypeItem, Serializable{

    val id = jsonData.optString("id")
    val iconUrl = jsonData.optString("iconUrl")
    val notLitIconUrl = jsonData.optString("notLitIconUrl")
    val litStatus = jsonData.optBoolean("litStatus")
    val name = jsonData.optString("name")
    val description = jsonData.optString("description")
    //头像框地址
    val frameIconUrl = jsonData.optString("frameIconUrl")

    /**
     * Every privilege reports view type 0, so all of them share one layout.
     */
    override fun getViewType() = 0
}
