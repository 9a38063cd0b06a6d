package com.obvovik.lanling.feature.family.luckyou.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.tangyu.yutian.R
import app.base.dialog.BaseDialogFragment2

/**
 * The luck-you wish draw dialog, opened from the activity banner's "open-luck" link with the page
 * it is opened from and that page's id. No endpoint of the draw is named in the code, so it shows
 * its plainest form: the title.
 */
class LuckYouDialogFragment : BaseDialogFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setText(R.string.luck_you_title)
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        }

    companion object {
        const val TAG = "LuckYouDialogFragment"
        private const val KEY_FROM = "from"
        private const val KEY_ID = "id"

        fun newInstance(from: String?, id: String?) = LuckYouDialogFragment().apply {
            arguments = bundleOf(KEY_FROM to from, KEY_ID to id)
        }

        fun create(from: String?, id: String?) = newInstance(from, id)
    }
}
