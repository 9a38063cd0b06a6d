/*
 * Menu action that shows a close title and does nothing when performed.
 */
package app.user.action

import android.content.Context
import com.tangyu.yutian.R

class CloseAction(context: Context) : DialogAction(context) {

    private val context2 = context

    override fun getTitle(): CharSequence = context2.getString(R.string.family_action_close)

    override fun performAction() {}
}
