package com.obvovik.lanling.feature.live.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.common.main.ui.base.BaseActivity
import com.obvovik.base.model.User
import com.obvovik.lanling.event.live.LiveItemInfo
import com.obvovik.lanling.feature.live.fragment.LiveBottomInputFragment
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import com.tangyu.yutian.databinding.ActivityLiveRoomBinding
import `in`.srain.cube.request.JsonData
import org.json.JSONObject

/**
 * The viewer's live room: a vertical pager of the rooms the join gave ("key_payload", a list of
 * LiveItemInfo; "index" the one tapped), each page a LiveRoomPlayerFragment playing its room; the
 * room's bottom input comes once its chat room is joined.
 */
class LiveRoomAudienceActivity : BaseActivity() {
    val requestOwner = Any()
    val viewBinding by lazy { ActivityLiveRoomBinding.inflate(layoutInflater) }
    /** Where the join began (live_list, system_push, outerInviteAttach, ...). */
    val from: String by lazy { intent.getStringExtra("from") ?: "" }
    @Suppress("UNCHECKED_CAST")
    val items: List<LiveItemInfo> by lazy { intent.getSerializableExtra("key_payload") as? ArrayList<LiveItemInfo> ?: arrayListOf() }
    val liveItemInfo: LiveItemInfo? get() = items.getOrNull(currentIndex())
    var allChannelMessageShowing = false
    var inSeat = false
    internal var bottomInputFragment: LiveBottomInputFragment? = null
    /** The page shown now (ViewPager2's adapter tags each page "f" and its position). */
    val playerFragment: Fragment? get() = supportFragmentManager.findFragmentByTag("f${currentIndex()}")

    fun currentIndex() = viewBinding.viewPager.currentItem

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.groupSeat.visibility = View.GONE
        viewBinding.liveTopView.visibility = View.GONE
        val pager = viewBinding.viewPager
        pager.visibility = View.VISIBLE
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = items.size

            override fun createFragment(position: Int) = LiveRoomPlayerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("key_payload", items[position])
                    putInt("index", position)
                    putString("from", this@LiveRoomAudienceActivity.from)
                }
            }
        }
        pager.setCurrentItem(intent.getIntExtra("index", 0), false)
        viewBinding.liveBottom.bringToFront()
    }

    /** The room's bottom input (chat, gifts, mic) for chat room chatId of room item. */
    internal fun loadBottomInput(chatId: String, item: LiveItemInfo) {
        bottomInputFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        val anchor = User.fromJson(JsonData.create(JSONObject().put("id", item.uid).put("name", item.nickName).put("avatar", item.avatar)))
        val fragment = LiveBottomInputFragment.newInstance(chatId, false, "audience", anchor, item.liveId.toString(), item.type)
        bottomInputFragment = fragment
        supportFragmentManager.beginTransaction().replace(viewBinding.liveBottom.id, fragment).commitAllowingStateLoss()
    }
}
