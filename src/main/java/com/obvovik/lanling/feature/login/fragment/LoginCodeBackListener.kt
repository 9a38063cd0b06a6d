/*
 * A stateless click handler, shared as a single object, that posts a new LoginCodeClickBackEvent
 * on each click.
 */
package com.obvovik.lanling.feature.login.fragment

import android.view.View
import com.obvovik.lanling.event.login.LoginCodeClickBackEvent

object LoginCodeBackListener : (View) -> Unit {
	override fun invoke(it: View) {
		LoginCodeClickBackEvent().post()
	}
}
