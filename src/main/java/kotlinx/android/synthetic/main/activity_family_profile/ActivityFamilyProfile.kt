/*
 * Extension getters on Activity for the family profile screen. Each runs findViewById with its
 * R.id on every read and forces the result non-null with `!!`. Reading any of them before the
 * layout is set, or on an Activity without that id, throws NullPointerException. The level bar and
 * the decoration come back already typed as ProgressBar and FamilyDecorationLayout, so callers
 * need no cast.
 */
package kotlinx.android.synthetic.main.activity_family_profile

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.view.FamilyDecorationLayout

/**
 * toolbar_back and toolbar_more are plain View here, while the chat layout types them as
 * ImageView. The package imported decides which getter and type a call site sees.
 */
val Activity.toolbar_back: View get() = findViewById<View>(R.id.toolbar_back)!!
val Activity.toolbar_more: View get() = findViewById<View>(R.id.toolbar_more)!!
val Activity.prestige_num_layout: View get() = findViewById<View>(R.id.prestige_num_layout)!!
val Activity.prestige_board_layout: View get() = findViewById<View>(R.id.prestige_board_layout)!!
val Activity.prestige_desc: TextView get() = findViewById<TextView>(R.id.prestige_desc)!!
val Activity.prestige_distribution_desc: TextView get() = findViewById<TextView>(R.id.prestige_distribution_desc)!!
val Activity.family_member_online_desc: TextView get() = findViewById<TextView>(R.id.family_member_online_desc)!!
val Activity.member_go_chat: TextView get() = findViewById<TextView>(R.id.member_go_chat)!!
val Activity.member_check_in: TextView get() = findViewById<TextView>(R.id.member_check_in)!!
val Activity.guest_go_chat: TextView get() = findViewById<TextView>(R.id.guest_go_chat)!!
val Activity.guest_request: TextView get() = findViewById<TextView>(R.id.guest_request)!!
val Activity.family_profile_member_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.family_profile_member_recycler)!!
val Activity.family_profile_voice_room_recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.family_profile_voice_room_recycler)!!
val Activity.family_voice_room: View get() = findViewById<View>(R.id.family_voice_room)!!
val Activity.family_avatar_background: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.family_avatar_background)!!
val Activity.family_avatar: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.family_avatar)!!
/**
 * If the view under family_decoration is not a FamilyDecorationLayout, the cast in this getter
 * throws ClassCastException when it is read.
 */
val Activity.family_decoration: FamilyDecorationLayout get() = findViewById<FamilyDecorationLayout>(R.id.family_decoration)!!
val Activity.ivMedalIcon: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.ivMedalIcon)!!
val Activity.family_name: TextView get() = findViewById<TextView>(R.id.family_name)!!
val Activity.family_id_desc: TextView get() = findViewById<TextView>(R.id.family_id_desc)!!
val Activity.family_level_current_level: TextView get() = findViewById<TextView>(R.id.family_level_current_level)!!
val Activity.family_level_next_level: TextView get() = findViewById<TextView>(R.id.family_level_next_level)!!
val Activity.family_level_text: TextView get() = findViewById<TextView>(R.id.family_level_text)!!
/**
 * Typed as ProgressBar so callers can set progress and max on it directly. The getter does no
 * range checking of its own.
 */
val Activity.family_level_progress: ProgressBar get() = findViewById<ProgressBar>(R.id.family_level_progress)!!
val Activity.family_level_icon: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.family_level_icon)!!
