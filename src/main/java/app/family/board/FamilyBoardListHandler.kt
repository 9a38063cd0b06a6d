/*
 * Fills one board page of a FamilyBoardTimeSubFragment when a FamilyBoardListEvent arrives on the
 * main thread. Replies not tagged for that fragment's request are dropped. The first three entries
 * go to the gold, silver and bronze podium views through bindBoardItem, and the rest go to the
 * fragment's list adapter. A footer row shows the current user, with their own rank and desc if
 * they appear anywhere in the list.
 */
package app.family.board

import android.widget.TextView
import app.image.AvatarBinder
import com.tangyu.yutian.R as AppR
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyBoardListEvent
import com.obvovik.lanling.feature.family.fragment.board.FamilyBoardTimeSubFragment
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.base.user.UserData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyBoardListHandler(
    private val fragment: FamilyBoardTimeSubFragment
) : SimpleEventHandler() {

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FamilyBoardListEvent) {
    // The event type alone does not say which page asked, so replies sent without this fragment's
    // requestTag are dropped here.
    if (event.isNotFromThisRequestTag(fragment.requestTag)) {
      return
    }
    val list = event.list
    // take(3) copes with short lists. With two entries only gold and silver are bound, and the
    // bronze views are left as they were.
    list.take(3).forEachIndexed { index, item ->
      when (index) {
        0 -> {
          fragment.bindBoardItem(
              item, fragment.requireView().findViewById(R.id.gold_avatar),
              fragment.requireView().findViewById(R.id.goldAgeSex),
              fragment.requireView().findViewById(R.id.gold_user_name),
              fragment.requireView().findViewById(R.id.gold_desc)
          )
        }
        1 -> {
          fragment.bindBoardItem(
              item, fragment.requireView().findViewById(R.id.silver_avatar),
              fragment.requireView().findViewById(R.id.silverAgeSex),
              fragment.requireView().findViewById(R.id.silver_user_name),
              fragment.requireView().findViewById(R.id.silver_desc)
          )
        }
        2 -> {
          fragment.bindBoardItem(
              item, fragment.requireView().findViewById(R.id.bronze_avatar),
              fragment.requireView().findViewById(R.id.bronzeAgeSex),
              fragment.requireView().findViewById(R.id.bronze_user_name),
              fragment.requireView().findViewById(R.id.bronze_desc)
          )
        }
      }
    }
    // drop(3) keeps the entries from fourth place on. With three or fewer entries the adapter
    // receives an empty list.
    fragment.adapter.setItems(list.drop(3))
    fragment.adapter.notifyDataSetChanged()
    // Searches the full list by uid, podium included; null means the current user is not ranked.
    val selfItem = list.find { UserData.getInstance().isSelf(it.user.uid) }

    val user = UserData.getInstance().user
    AvatarBinder.displayAvatar(
        fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar), user, 40, animate = true)
    // Without a self entry the rank shows "---", and desc below falls back to the not-aboard tip
    // string.
    fragment.requireView().findViewById<TextView>(R.id.rank).text =
        selfItem?.let { it.rank } ?: "---"
    fragment.requireView().findViewById<UserNameTextView>(R.id.name).setUser(user)
    fragment.requireView().findViewById<TextView>(R.id.desc).text =
        selfItem?.let { it.desc } ?: fragment.getString(AppR.string.family_board_self_not_aboard_tip)
    // The icon depends on the self entry's boardType. "girl" gets the girl icon; any other value,
    // and no entry at all, get the boy icon.
    fragment.requireView().findViewById<TextView>(R.id.desc)
        .setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (selfItem?.boardType == "girl") AppR.drawable.family_girl_board_num_icon else AppR.drawable.family_boy_board_num_icon,
            0, 0, 0)
    // When the user is not ranked, the icon set just above is removed again, so the tip text shows
    // without a drawable.
    if (selfItem == null) {
      fragment.requireView().findViewById<TextView>(R.id.desc).setCompoundDrawablesRelative(
          null, null, null, null
      )
    }
  }
}
