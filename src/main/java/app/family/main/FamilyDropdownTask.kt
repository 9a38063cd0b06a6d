/*
 * Runnable singleton that, when run, passes a_2.h("family_dropdown") to a_2.a.
 */
package app.family.main

import com.uc.webview.export.internal.utility.a_2

object FamilyDropdownTask : Runnable {
	override fun run() {
		a_2.a(a_2.h("family_dropdown"))
	}

}
