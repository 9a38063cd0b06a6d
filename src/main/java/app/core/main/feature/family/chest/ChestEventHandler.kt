package app.core.main.feature.family.chest

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyCheckInEvent
import com.obvovik.lanling.event.family.FamilyChestLotteryEvent
import com.obvovik.lanling.event.family.FamilyChestOpenEvent
import com.obvovik.lanling.feature.family.chest.ChestLotteryCoinBottomDialog
import base.toast.ToastManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the family chest's answers in its dialog: the chest's level, its coins and the button's
 * step (take the coins, sign in, join, invite), the rotating lines of who took coins, the coins
 * one took and a sign-in done from the chest.
 */
class ChestEventHandler(private val dialog: ChestLotteryCoinBottomDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyChestOpenEvent) {
        if (event.isFailed) return
        show(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyChestLotteryEvent) {
        if (event.isFailed) return
        ToastManager.getInstance().show("抢到${event.coin}金币", true)
        show(event.chest)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyCheckInEvent) {
        val chest = dialog.chestOpenEvent ?: return
        if (!event.result) return
        chest.todaySign = true
        show(chest)
    }

    private fun show(chest: FamilyChestOpenEvent) {
        dialog.chestOpenEvent = chest
        val binding = dialog.viewBinding
        binding.tvChestLevel.text = "Lv.${chest.levelInfo?.level ?: 0}"
        binding.tvChestCoins.text = dialog.highlight("宝箱金币 ", chest.coins.toString())
        binding.tvCollectGoldCoin.text = step(chest)
        dialog.startCollectTimer(chest.records)
    }

    /** The button's text, in the order the dialog's click tries the steps. */
    private fun step(chest: FamilyChestOpenEvent): String {
        val canTake = chest.memberStatus && chest.yesterdaySign && !chest.receiveStatus
        return if (chest.levelInfo?.level == 0) {
            when {
                canTake && chest.levelInfo.openStatus -> "抢金币"
                !chest.joinStatus -> "加入家族"
                chest.memberStatus -> "邀请好友"
                else -> "明天再来"
            }
        } else {
            when {
                !chest.memberStatus -> "加入家族"
                canTake -> "抢金币"
                !chest.todaySign -> "签到"
                else -> "明天再来"
            }
        }
    }
}
