/*
 * View extensions for one family member row. Each calls findViewById on the receiver view at every
 * access, so binding a row repeats these tree walks. `!!` turns any missing id into a
 * NullPointerException. avatar, name, role, verify and sex_and_age also exist in the gift receiver
 * row package, and avatar, name and desc-like names appear in other row packages with different
 * types.
 */
package kotlinx.android.synthetic.main.family_member_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.view.OnlineView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView

val View.avatar: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.avatar)!!
/**
 * avatar_decoration is a plain View here but a DecorationLayout in the conversation call item.
 */
val View.avatar_decoration: View get() = findViewById<View>(R.id.avatar_decoration)!!
val View.name: UserNameTextView get() = findViewById<UserNameTextView>(R.id.name)!!
val View.self: TextView get() = findViewById<TextView>(R.id.self)!!
val View.role: TextView get() = findViewById<TextView>(R.id.role)!!
val View.verify: ImageView get() = findViewById<ImageView>(R.id.verify)!!
val View.sex_and_age: UserSexAgeTextView get() = findViewById<UserSexAgeTextView>(R.id.sex_and_age)!!
val View.user_family_generosity_level: TextView get() = findViewById<TextView>(R.id.user_family_generosity_level)!!
val View.generosityLevel: TextView get() = findViewById<TextView>(R.id.generosityLevel)!!
val View.online_status: OnlineView get() = findViewById<OnlineView>(R.id.online_status)!!
val View.co_owner_button: TextView get() = findViewById<TextView>(R.id.co_owner_button)!!
val View.kick_out_button: TextView get() = findViewById<TextView>(R.id.kick_out_button)!!
