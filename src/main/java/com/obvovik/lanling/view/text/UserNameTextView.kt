/*
 * Shows a user's remark as emoji-capable text capped at 10 characters by the filter every
 * constructor installs. setUser, or assigning user, sets the text and passes the uid to a_2.a with
 * 12. While attached, the view is registered on AppEventBus, and a UserNameUpdateEvent whose uid
 * equals what a_2.a(this, 12) returns replaces the text.
 */
package com.obvovik.lanling.view.text

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet

import androidx.emoji.widget.EmojiTextView

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserNameUpdateEvent
import com.obvovik.base.model.User

import org.greenrobot.eventbus.Subscribe

class UserNameTextView : EmojiTextView {
    constructor(context: Context) : super(context) {
        initFilters()
    }

    private fun initFilters() {
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppEventBus.getInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppEventBus.getInstance().unregister(this)
    }

    @Subscribe
    fun onEvent(event: UserNameUpdateEvent) {
        // Only update when the event is about the user this view was bound to
        val uid = a_2.a(this, 12) as String?
        if (TextUtils.equals(uid, event.user.uid)) {
            // EventBus calls subscribers on the posting thread by default, so post moves the text
            // change onto the UI thread.
            post { text = event.user.remark }
        }
    }

    /** The user shown, in the form the rows set it (nameView.user = user). */
    var user: User? = null
        /**
         * The JVM name keeps this setter from clashing with setUser(User); assigning null clears
         * the field but keeps the shown text.
         */
        @JvmName("bindUser") set(value) {
            field = value
            value?.let { setUser(it) }
        }

    fun setUser(user: User) {
        text = user.remark
        a_2.a(this, 12, user.uid)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFilters()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initFilters()
    }
}
