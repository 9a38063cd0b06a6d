/*
 * Loads the "url" argument into a bare WebView that is the dialog's whole view; with no arguments
 * or no url the WebView stays blank.
 */
package com.obvovik.lanling.feature.family.chest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.base.dialog.BaseDialogFragment

/** The family chest's rules: the page at the "url" argument. */
class FamilyChestRuleDialog : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply { arguments?.getString("url")?.let { loadUrl(it) } }
}
