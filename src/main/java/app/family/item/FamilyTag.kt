/*
 * Holds one tag and value pair read from a family's tags array.
 */
package app.family.item

import `in`.srain.cube.request.JsonData

class FamilyTag(jsonData: JsonData) {

    val tag: String = jsonData.optString("tag")
    val value: String = jsonData.optString("value")
}
