package com.obvovik.lanling.feature.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obvovik.lanling.R

/**
 * A button of the main screen's bottom bar: an icon (normal, or checked while selected) over a
 * label. A tap selects it; each change of selection (a tap or the screen's) tells the listener.
 */
class MainBottomAnimButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onBottomButtonChecked(view: MainBottomAnimButton, isChecked: Boolean)
    }

    val bottomImageView: ImageView
    var normalDrawable: Drawable? = null
    var checkedDrawable: Drawable? = null

    /** True while the icon shows checkedDrawable set by the screen, not the selection's own. */
    var drawableApplied = false

    /** True while the icon shows a user's avatar (the message button shows the last sender's). */
    var isShowAvatar = false

    private var listener: OnCheckedChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_main_bottom_button, this, true)
        bottomImageView = findViewById(R.id.item_main_bottom_image)
        val a = context.obtainStyledAttributes(attrs, R.styleable.MainBottomAnimButton)
        normalDrawable = a.getDrawable(R.styleable.MainBottomAnimButton_mbabNormalIcon)
        checkedDrawable = a.getDrawable(R.styleable.MainBottomAnimButton_mbabCheckedIcon)
        findViewById<TextView>(R.id.item_main_bottom_text).text = a.getText(R.styleable.MainBottomAnimButton_mbabLabel)
        a.recycle()
        bottomImageView.setImageDrawable(normalDrawable)
        setOnClickListener { isSelected = true }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun setSelected(selected: Boolean) {
        val changed = selected != isSelected
        super.setSelected(selected)
        if (!isShowAvatar) {
            bottomImageView.setImageDrawable(if (selected) checkedDrawable else normalDrawable)
            drawableApplied = selected
        }
        if (changed) listener?.onBottomButtonChecked(this, selected)
    }
}
