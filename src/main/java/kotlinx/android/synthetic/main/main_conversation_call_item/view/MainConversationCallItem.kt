/*
 * View extensions for one call entry in the conversation list. Each finds a child of the receiver
 * view by id on every access and throws through `!!` when it is missing.
 */
package kotlinx.android.synthetic.main.main_conversation_call_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

val View.icon: UserAvatarDraweeView get() = findViewById<UserAvatarDraweeView>(R.id.icon)!!
val View.avatar_decoration: DecorationLayout get() = findViewById<DecorationLayout>(R.id.avatar_decoration)!!
val View.name: UserNameTextView get() = findViewById<UserNameTextView>(R.id.name)!!
val View.call_status_icon: ImageView get() = findViewById<ImageView>(R.id.call_status_icon)!!
/**
 * desc is an EmojiTextView here, not the plain TextView that the board row package uses.
 */
val View.desc: EmojiTextView get() = findViewById<EmojiTextView>(R.id.desc)!!
val View.time: TextView get() = findViewById<TextView>(R.id.time)!!
