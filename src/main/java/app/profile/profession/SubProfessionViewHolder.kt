/*
 * Binds a sub-profession name to a row and posts a sub-profession-select event carrying that name
 * when the row is tapped. createView must run before showData, because it assigns the lateinit
 * text view and passes it with the shared listener to a_2.a. showData passes the view and its
 * NameItem to a_2.a, and the listener casts a_2.a(view) to NameItem.
 */
package app.profile.profession

import app.track.ClickTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.user.model.NameItem
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.user.UserSubProfessionSelectEvent
import e1.a.a.k.d.i as BaseItemViewHolder

/**
 * 更改职业
 */
class SubProfessionViewHolder: BaseItemViewHolder() {
  private lateinit var subProfessionName: TextView

  override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
    layoutInflater.inflate(R.layout.sub_profession_item, parent, false).apply {
      subProfessionName = findViewById(com.obvovik.lanling.R.id.sub_profession_name)
      a_2.a(subProfessionName, CLICK_LISTENER)
      return this
    }
  }

  override fun showData(position: Int, data: Any) {
    val bean = data as NameItem
    subProfessionName.text = bean.name
    a_2.a(subProfessionName, bean)
  }

  private object SubProfessionClickListener: View.OnClickListener {
    /**
     * Unlike the profession list, the event carries the item's name, not a position. A null result
     * posts nothing.
     */
    override fun onClick(view: View) {
      ClickTracker.track(view)
      (a_2.a(view) as NameItem?)?.let {
        UserSubProfessionSelectEvent(it.name).post()
      }
    }
  }

  companion object {
    /**
     * This single stateless listener is shared by every holder.
     */
    private val CLICK_LISTENER: View.OnClickListener = SubProfessionClickListener
  }
}
