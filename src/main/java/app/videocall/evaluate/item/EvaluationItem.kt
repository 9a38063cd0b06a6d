/*
 * One selectable reason in the evaluation list, always of view type 0.
 */
package app.videocall.evaluate.item

import e1.a.a.k.d.d_2 as ViewTypeItem

class EvaluationItem(val reason: String) : ViewTypeItem {

    var isSelected = false

    override fun getViewType(): Int {
        return 0
    }
}
