/*
 * Serializable list item built from JSON: it reads the "id" and "content" strings and reports one
 * fixed view type.
 */
package com.obvovik.lanling.event.words

import e1.a.a.k.d.d_2 as ViewTypeItem
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class CommonWord(jsonData: JsonData) : Serializable, ViewTypeItem {
    /**
     * 这个 Word 的 Id
     */
    val id = jsonData.optString("id")

    /**
     * 常用语内容
     */
    val content = jsonData.optString("content")


    /**
     * Always 0, so every common word shares a single view type.
     */
    override fun getViewType(): Int {
        return 0
    }
}
