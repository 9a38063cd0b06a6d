/*
 * Fragment getters for a board screen's list, its empty hint and the three top-ranked avatars.
 * Each is resolved through requireView() and findViewById on every read. They throw when the
 * Fragment has no view or an id is missing. The rich board package declares the same names and
 * ids.
 */
package kotlinx.android.synthetic.main.fragment_goddess_board

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.view.UserAvatarDraweeView

val Fragment.board_recyclerview: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.board_recyclerview)!!
val Fragment.board_empty_hint_layout: View get() = requireView().findViewById<View>(R.id.board_empty_hint_layout)!!
val Fragment.gold_avatar: UserAvatarDraweeView get() = requireView().findViewById<UserAvatarDraweeView>(R.id.gold_avatar)!!
val Fragment.silver_avatar: UserAvatarDraweeView get() = requireView().findViewById<UserAvatarDraweeView>(R.id.silver_avatar)!!
val Fragment.bronze_avatar: UserAvatarDraweeView get() = requireView().findViewById<UserAvatarDraweeView>(R.id.bronze_avatar)!!
