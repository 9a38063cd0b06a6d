package com.obvovik.lanling.widget.prioritydialog.decorator

import d.a.a.r.priority.PriorityDialog
import com.obvovik.base.app.App
import j1.o.a.b
import j1.q.m

class PriorityDialogFragmentDecorator(
    private val dialog: b,
    priority: Int,
    private val tag: String
) : PriorityDialog(priority) {

    override fun show() {
        // Nothing is shown when no activity is on top; the fragment is added to that activity's
        // fragment manager under tag.
        val topActivity = App.getInstance().topActivity ?: return
        m.a(topActivity).a {
            dialog.a(topActivity.supportFragmentManager, tag)
        }
    }

}
