package com.obvovik.lanling.feature.live.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/**
 * The anchor's page before the live starts (LiveRoomActivity's preview): the room's name (typed or
 * drawn at random), its type (live studio or blind date), the beauty panel and the start button.
 * It posts the room's LiveOperateEvent actions: 5 beauty, 6 random name, 7 start ("type", "name").
 */
class LiveRoomPreviewView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val etName = EditText(context)
    private val controls = LinearLayout(context)
    private val types = mapOf(
        "ROOM_TYPE_STUDIO" to TextView(context).apply { setText(R.string.live_view_type_studio) },
        "ROOM_TYPE_ATTACH" to TextView(context).apply { setText(R.string.live_view_type_attach) }
    )
    private var type = "ROOM_TYPE_STUDIO"

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        controls.orientation = VERTICAL
        addView(controls)
        val nameRow = LinearLayout(context)
        etName.setHint(R.string.live_view_name_hint)
        etName.setTextColor(-1)
        nameRow.addView(etName, LayoutParams(0, -2, 1f))
        nameRow.addView(button(R.string.live_view_random_name) {
            LiveOperateEvent(6, Bundle().apply { putString("type", type) }).post()
        })
        controls.addView(nameRow)
        val typeRow = LinearLayout(context)
        types.forEach { (key, view) ->
            view.setPadding(a_2.f(12).toInt(), a_2.f(8).toInt(), a_2.f(12).toInt(), a_2.f(8).toInt())
            a_2.a(view) { chooseType(key) }
            typeRow.addView(view)
        }
        typeRow.addView(button(R.string.live_view_beauty) {
            // The beauty panel takes the place of these controls until stop() brings them back.
            controls.visibility = View.GONE
            LiveOperateEvent(5).post()
        })
        controls.addView(typeRow)
        controls.addView(button(R.string.live_view_start) {
            LiveOperateEvent(7, Bundle().apply {
                putString("type", type)
                putString("name", etName.text.toString().trim())
            }).post()
        })
        chooseType(type)
    }

    private fun button(text: Int, click: (View) -> Unit) = TextView(context).apply {
        setText(text)
        setTextColor(-1)
        gravity = Gravity.CENTER
        setPadding(a_2.f(12).toInt(), a_2.f(8).toInt(), a_2.f(12).toInt(), a_2.f(8).toInt())
        setBackgroundResource(R.drawable.rooms_button)
        a_2.a(this, click)
    }

    private fun chooseType(key: String) {
        type = key
        types.forEach { (k, view) -> view.setTextColor(if (k == key) -1 else 0x80FFFFFF.toInt()) }
    }

    /** The room's name drawn at random (action 6's answer). */
    fun setRoomName(name: String?) = etName.setText(name)

    /** The beauty panel closed: the name, type and start controls show again. */
    fun stop() {
        controls.visibility = View.VISIBLE
    }
}
