/*
 * Fills one reward-task row from a RewardsItem. createView inflates a layout whose root is cast to
 * ConstraintLayout and caches the title and description views. showData shows the task description
 * as the title and a status line chosen by isDone. The cast throws ClassCastException if the
 * layout's root is another view type.
 */
package goddess.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tangyu.yutian.R
import com.obvovik.lanling.event.goddess.GoddessIncomeEvent
import e1.a.a.k.d.TypedRow as i

class GoddessIncomeRewardHolder : i<GoddessIncomeEvent.RewardsItem>() {

    private lateinit var convertView: ConstraintLayout
    private lateinit var title: TextView
    private lateinit var desc: TextView

    override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
        convertView = inflater.inflate(R.layout.item_goddess_income_reward, group, false) as ConstraintLayout
        title = convertView.findViewById(R.id.reward_title)
        desc = convertView.findViewById(R.id.reward_desc)
        return convertView
    }

    override fun showData(index: Int, rewardsItem: GoddessIncomeEvent.RewardsItem) {
        title.text = rewardsItem.desc
        // Each branch sets the start icon, text and color together, so a row never mixes done and
        // undone styling. For point = 20, a finished task reads "已完成 +20积分" (done, plus 20
        // points), and an unfinished one reads "未完成 +20积分".
        if (rewardsItem.isDone) {
            desc.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_goddess_income_task_done, 0, 0, 0)
            desc.text = "已完成 +${rewardsItem.point}积分"
            desc.setTextColor(Color.parseColor("#3AD292"))
        } else {
            desc.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_goddess_income_task_undone, 0, 0, 0)
            desc.text = "未完成 +${rewardsItem.point}积分"
            desc.setTextColor(Color.parseColor("#999999"))
        }
    }

}
