package com.obvovik.lanling.feature.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView

/** The frame drawn around a family's avatar: the family's dress-up image, given by its address. */
class FamilyDecorationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val decoration = SimpleDraweeView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the dress-up at url; an empty or null one clears it. */
    fun updateVirDressUpUse(url: String?) = decoration.setImageURI(if (url.isNullOrEmpty()) null else Uri.parse(url))

    fun setFamilyDressUp(url: String?) = updateVirDressUpUse(url)

    fun updateView(url: String?) = updateVirDressUpUse(url)

    fun a(url: String?) = updateVirDressUpUse(url)
}
