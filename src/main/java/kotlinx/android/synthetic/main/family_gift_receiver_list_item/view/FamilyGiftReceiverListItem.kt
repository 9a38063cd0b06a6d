/*
 * View extensions for one gift receiver row. Each searches the receiver view by id on every access
 * and throws NullPointerException through `!!` if the id is missing. self is a plain View here but
 * a TextView in the member list row, so the import decides what a call site can do with it.
 */
package kotlinx.android.synthetic.main.family_gift_receiver_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView

val View.avatar: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.avatar)!!
val View.name: UserNameTextView get() = findViewById<UserNameTextView>(R.id.name)!!
val View.sex_and_age: UserSexAgeTextView get() = findViewById<UserSexAgeTextView>(R.id.sex_and_age)!!
val View.self: View get() = findViewById<View>(R.id.self)!!
val View.role: TextView get() = findViewById<TextView>(R.id.role)!!
val View.verify: ImageView get() = findViewById<ImageView>(R.id.verify)!!
val View.member_select_indicator: ImageView get() = findViewById<ImageView>(R.id.member_select_indicator)!!
