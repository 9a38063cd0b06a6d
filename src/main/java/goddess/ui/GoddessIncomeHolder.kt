/*
 * Fills one income-ranking row. createView inflates the row layout and caches its four views in
 * lateinit fields. showData then writes a RankItem's serial number, avatar, user name and call
 * time into them. showData must run after createView, since reading an unassigned lateinit field
 * throws.
 */
package goddess.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.lanling.event.goddess.GoddessIncomeEvent
import e1.a.a.k.d.TypedRow as i
import app.image.AvatarBinder

class GoddessIncomeHolder : i<GoddessIncomeEvent.RankItem>() {

    private lateinit var convertView: View
    private lateinit var position : TextView
    private lateinit var avatar: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var time: TextView

    override fun createView(inflater: LayoutInflater, group: ViewGroup): View {
        convertView = inflater.inflate(R.layout.item_goddess_income_list, group, false)
        position = convertView.findViewById(R.id.position)
        avatar = convertView.findViewById(R.id.avatar)
        name = convertView.findViewById(R.id.name)
        time = convertView.findViewById(R.id.time)
        return convertView
    }

    override fun showData(index: Int, rankItem: GoddessIncomeEvent.RankItem) {
        // serialNumber is assigned as text directly, so the rank label arrives already formatted
        // in the event.
        position.text = rankItem.serialNumber
        // The avatar is bound from the whole user object at size 36, with circle cropping.
        AvatarBinder.display(avatar, user = rankItem.user,
                size = 36, circle = true)
        name.text = rankItem.user.name
        time.text = rankItem.callSumTime
    }

}
