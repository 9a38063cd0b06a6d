/*
 * Consumer that reads a PageResult's timestamp and calls fetchFamilyList with the stored chat id,
 * putting that timestamp before the stored time.
 */
package app.family.main

import app.im.message.page.PageResult
import com.obvovik.lanling.feature.family.MainFamilyFragment
import io.reactivex.functions.Consumer

class FamilyInfoConsumer<T>(
	val fragment: MainFamilyFragment,
	private val chatId: String,
	private val time: Long,
) : Consumer<T> {
	override fun accept(data: T) {
		val endTime = (data as PageResult).timestamp
		MainFamilyFragment.fetchFamilyList(fragment, chatId, endTime, time)
	}
}
