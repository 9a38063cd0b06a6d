/*
 * Shows a user's online status as styled text. Each constructor calls applyAttributes, which reads
 * the borderless flag and the text size once and sets padding, colour selector and background from
 * them. setOnlineInfo then hides the view when there is no status. Otherwise it shows the text,
 * marks the view selected when online and, in borderless mode only, adds a leading dot for online
 * users.
 */
package com.obvovik.lanling.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.lanling.R.styleable
import app.fate.tv.OnlineInfo
import com.obvovik.base.app.App

class OnlineView : AppCompatTextView {
    private var borderless = false

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    fun setOnlineInfo(onlineInfo: OnlineInfo) {
        if (!onlineInfo.hasStatus) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // Selection puts online into the drawable state, which the selector colours and
            // background can read.
            isSelected = onlineInfo.online
            text = onlineInfo.statusDesc

            // Passing 0 also clears a dot left by an earlier online call.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (borderless && onlineInfo.online) R.drawable.online_dot_indicator else 0, 0, 0, 0
            )
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, styleable.OnlineView)
        // Index 1 of the styleable sets the text size; when unset it is 10dp by system metrics,
        // for example 30px at density 3.
        val defSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, Resources.getSystem().displayMetrics)
        val size = a.getDimensionPixelSize(1, defSize.toInt())

        borderless = a.getBoolean(0, false)

        val padding = if (borderless) 0 else ViewUtils.dpToPx(4).toInt()

        setPaddingRelative(padding, 0, padding, 0)
        compoundDrawablePadding = ViewUtils.dpToPx(4).toInt()

        val colorRes =
            if (borderless) R.color.online_text_borderless_selector else R.color.online_text_selector
        setTextColor(ContextCompat.getColorStateList(App.getInstance().context, colorRes))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        setBackgroundResource(if (!borderless) R.drawable.online_background_selector else 0)
        a.recycle()
    }
}
