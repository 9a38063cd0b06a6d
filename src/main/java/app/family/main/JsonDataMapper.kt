/*
 * Stateless RxJava mapper that wraps each JsonData in a new CommonActivityItem through its
 * constructor.
 */
package app.family.main

import app.activity.model.CommonActivityItem
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

object JsonDataMapper : Function<JsonData, CommonActivityItem> {
	override fun apply(data: JsonData): CommonActivityItem {
		return CommonActivityItem(data)
	}
}
