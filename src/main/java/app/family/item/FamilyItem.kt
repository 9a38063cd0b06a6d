/*
 * Wraps one family record for a list. It reads status, room type and tags from the JSON, prepares
 * a 72 by 72 rounded icon request, and picks a row type from the list kind passed in.
 */
package app.family.item

import app.image.ImageLoadParam
import app.image.ImageLoadParam.ImageRequestBuilder
import com.obvovik.lanling.feature.family.model.Family
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

class FamilyItem(
    jsonData: JsonData,
    val familyType: String
) : d_2 {

    val family: Family = Family(jsonData)

    val status: String = jsonData.optString("status")
    /**
     * Only the exact status "join" counts as joined, and any other or missing status gives false.
     */
    val joined = status == "join"

    val roomType: String = jsonData.optString("roomType")
    /**
     * Every tags entry must be non-null, or the !! throws while the item is built.
     */
    val tags = jsonData.optJson("tags").toArrayList().map { json -> FamilyTag(json!!) }
    val icon: ImageLoadParam =
        ImageRequestBuilder().apply {
            setUrl(family.icon)
            setWidth(72)
            setHeight(72)
            setRadius(8f)
        }.build()

    /**
     * Day and week lists use view type 2, and any other familyType uses 1.
     */
    override fun getViewType() = when (familyType) {
        "day", "week" -> 2
        else -> 1
    }
}
