/*
 * Holds a dialog title and content read from JSON, and valid is the negation of h.a applied to
 * both.
 */
package com.obvovik.lanling.feature.chat.model.intimacy

import e1.a.a.a.h

import `in`.srain.cube.request.JsonData

import java.io.Serializable

class DialogContent(jsonData: JsonData) : Serializable {

    val title = jsonData.optString("title")
    val content = jsonData.optString("content")
    val valid: Boolean = !h.a(title, content)

}
