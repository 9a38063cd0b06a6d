/*
 * Styles a label by a user's sex and shows their age. The two-argument constructor reads colors,
 * backgrounds and icons from the UserSexAgeTextView styleable, falling back to the field defaults,
 * and sets size, padding and gravity; the one-argument constructor skips all of that. bindUser
 * then picks the male set when isMale is true and the female set otherwise.
 */
package com.obvovik.lanling.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User

import `in`.srain.cube.request.JsonData

class UserSexAgeTextView : AppCompatTextView {
    var textColorMale: Int = -65536
    var textColorFemale: Int = -16776961
    var backgroundMale: Int = R.drawable.user_sex_male_background_shape
    var backgroundFemale: Int = R.drawable.user_sex_female_background_shape
    var iconMale: Int = R.drawable.user_sex_male_icon
    var iconFemale: Int = R.drawable.user_sex_female_icon

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, com.obvovik.lanling.R.styleable.UserSexAgeTextView)
        // Styleable indices are read by position: 5 and 2 are the male and female text colors, 3
        // and 0 the backgrounds, 4 and 1 the icons.
        textColorMale = a.getColor(5, a_2.e(R.color.user_sex_male))
        textColorFemale = a.getColor(2, a_2.e(R.color.user_sex_female))
        backgroundMale = a.getResourceId(3, backgroundMale)
        backgroundFemale = a.getResourceId(0, backgroundFemale)
        iconMale = a.getResourceId(4, iconMale)
        iconFemale = a.getResourceId(1, iconFemale)
        a.recycle()
        // setTextSize(float) takes scaled pixels, so this is 12sp.
        textSize = 12f
        setPadding(a_2.f(2).toInt(), 0, a_2.f(4).toInt(), 0)
        gravity = Gravity.CENTER
        compoundDrawablePadding = a_2.f(2).toInt()

        // In the layout editor a sample female user aged 32 is bound so the preview shows styled
        // content.
        if (isInEditMode) {
            val json = JsonData.newMap()
            json.put("id", "13331")
            json.put("sex", "WOMAN")
            json.put("age", "32")
            val user = User.fromJson(json)
            bindUser(user, "")
        }
    }

    fun bindUser(user: User, age: String = "") {
        setTextColor(if (user.isMale) textColorMale else textColorFemale)
        setCompoundDrawablesRelativeWithIntrinsicBounds(if (user.isMale) iconMale else iconFemale, 0, 0, 0)
        // user.age wins when non-empty; with user.age "" and age "18" the label shows 18.
        text = if (user.age.isNullOrEmpty()) { age } else { user.age }
        setBackgroundResource(if (user.isMale) backgroundMale else backgroundFemale)
    }
}
