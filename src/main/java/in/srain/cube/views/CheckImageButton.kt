package `in`.srain.cube.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.ImageButton

/**
 * An ImageButton that keeps a checked state: a click toggles it, and the listener hears each
 * change. Not in the served cube-sdk 1.0.44; written under the package its importers name.
 */
class CheckImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageButton(context, attrs), Checkable {
    interface a_2 {
        fun a(checkImageButton: CheckImageButton, bool: Boolean)
    }

    private var checked = false
    private var listener: a_2? = null

    fun setOnCheckedChangeListener(listener: a_2?) {
        this.listener = listener
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        refreshDrawableState()
        listener?.a(this, checked)
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        isChecked = !checked
    }

    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
