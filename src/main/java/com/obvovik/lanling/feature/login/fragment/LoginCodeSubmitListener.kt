/*
 * Forwards each click to submitCode on the LoginCodeFragment given at construction, and keeps a
 * reference to that fragment for as long as the listener lives.
 */
package com.obvovik.lanling.feature.login.fragment

import android.view.View
import app.main.module.feature.login.fragment.LoginCodeFragment

class LoginCodeSubmitListener(fragment: LoginCodeFragment) : (View) -> Unit {

	private var mFragment = fragment

	override fun invoke(it: View) {
		mFragment.submitCode()
	}
}
