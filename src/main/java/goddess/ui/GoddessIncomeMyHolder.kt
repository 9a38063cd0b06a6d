/*
 * Fills the row showing the viewer's own income rank. createView inflates the layout and caches
 * six views. showData fills the avatar, name and both time fields from a MyRank, then picks the
 * position and desc2 texts by whether onList is set. As in the other holders, showData relies on
 * createView having assigned the lateinit fields first.
 */
package goddess.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.goddess.GoddessIncomeEvent
import e1.a.a.k.d.TypedRow as i
import app.image.AvatarBinder

class GoddessIncomeMyHolder : i<GoddessIncomeEvent.MyRank>() {

    private lateinit var convertView: View
    private lateinit var position: TextView
    private lateinit var avatar: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var desc2: TextView
    private lateinit var time: TextView
    private lateinit var time2: TextView

    override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
        convertView = inflater.inflate(R.layout.item_goddess_income_my, group, false)
        position = convertView.findViewById(R.id.position)
        avatar = convertView.findViewById(R.id.avatar)
        name = convertView.findViewById(R.id.name)
        desc2 = convertView.findViewById(R.id.desc2)
        time = convertView.findViewById(R.id.time)
        time2 = convertView.findViewById(R.id.time2)
        return convertView
    }

    override fun showData(index: Int, myRank: GoddessIncomeEvent.MyRank) {
        AvatarBinder.display(avatar, myRank.user,
                36, circle = true)
        time.text = myRank.callSumTime
        name.text = myRank.user.name
        // showOnTheListLeft goes to time2 in both branches; only the labels around it change with
        // onList.
        time2.text = myRank.showOnTheListLeft
        // Both position and desc2 are set in each branch, so every call overwrites both labels,
        // whatever onList was on the previous call.
        if (myRank.onList) {
            position.text = a_2.h(R.string.goddess_income_on_the_list)
            desc2.text = a_2.h(R.string.goddess_income_behind_first_place)
        } else {
            position.text = a_2.h(R.string.goddess_income_not_on_the_list)
            desc2.text = a_2.h(R.string.goddess_income_behind_the_list)
        }
    }


}
