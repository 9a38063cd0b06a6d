/*
 * RxJava consumer that calls the fragment's dismissProgress, then prints the value's stack trace;
 * values must be Throwable, or the cast fails.
 */
package app.family.main

import com.obvovik.lanling.feature.family.MainFamilyFragment
import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(val fragment: MainFamilyFragment) : Consumer<T> {
	override fun accept(data: T) {
		MainFamilyFragment.dismissProgress(fragment)
		(data as Throwable).printStackTrace()
	}
}
