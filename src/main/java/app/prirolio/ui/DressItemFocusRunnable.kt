package app.prirolio.ui

import androidx.constraintlayout.widget.ConstraintLayout

/** Gives focus to the first item of the list and clears it on all others. */
class DressItemFocusRunnable : Runnable {
    private val layout: ConstraintLayout
    private val holder: DressItemViewHolder

    constructor(view: ConstraintLayout, holder: DressItemViewHolder) {
        this@DressItemFocusRunnable.layout = view
        this@DressItemFocusRunnable.holder = holder
    }

    /**
     * This runs once per created view. Only the row at position 0 ends up requesting focus.
     */
    override fun run() {
        if (holder.mPosition == 0) {
            layout.requestFocus()
        } else {
            layout.clearFocus()
        }
    }
}
