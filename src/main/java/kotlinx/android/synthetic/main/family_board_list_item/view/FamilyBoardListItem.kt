/*
 * Extensions on View for one row of the family board list. Each reads a child of the receiver view
 * by id on every access, so it must be called on the row's root view. It throws
 * NullPointerException if that child is absent.
 */
package kotlinx.android.synthetic.main.family_board_list_item.view

import android.view.View
import android.widget.TextView
import com.obvovik.lanling.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView

val View.rank: TextView get() = findViewById<TextView>(R.id.rank)!!
val View.avatar: UserAvatarDraweeView get() = findViewById<UserAvatarDraweeView>(R.id.avatar)!!
val View.name: UserNameTextView get() = findViewById<UserNameTextView>(R.id.name)!!
val View.ageSex: UserSexAgeTextView get() = findViewById<UserSexAgeTextView>(R.id.ageSex)!!
val View.desc: TextView get() = findViewById<TextView>(R.id.desc)!!
