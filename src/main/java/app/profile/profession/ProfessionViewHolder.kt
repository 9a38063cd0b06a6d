/*
 * Binds a profession item to a selectable row and turns a tap on it into a profession-select event
 * that carries the item's position. createView must run before showData, because it assigns the
 * lateinit text view. showData passes the view and its item to a_2.a, and the shared listener
 * casts a_2.a(view) to UserProfessionItem.
 */
package app.profile.profession

import app.track.ClickTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.user.UserProfessionSelectEvent
import com.obvovik.lanling.feature.user.model.UserProfessionItem
import e1.a.a.k.d.i as BaseItemViewHolder

/**
 * 更改职业
 */
class ProfessionViewHolder: BaseItemViewHolder() {
  private lateinit var professionName: TextView

  override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
    layoutInflater.inflate(R.layout.profession_item, parent, false).apply {
      professionName = findViewById(com.obvovik.lanling.R.id.profession_name)
      professionName.setOnClickListener(CLICK_LISTENER)
      return this
    }
  }

  override fun showData(position: Int, data: Any) {
    val bean = data as UserProfessionItem
    professionName.text = bean.name
    // The selected state is set on every bind, so a reused row does not keep the previous item's
    // state.
    professionName.isSelected = bean.selected
    a_2.a(professionName, bean)
  }

  private object ProfessionClickListener: View.OnClickListener {
    /**
     * A null result posts no event. A non-null value of another type would throw on the cast.
     */
    override fun onClick(view: View) {
      ClickTracker.track(view)
      (a_2.a(view) as UserProfessionItem?)?.let {
        UserProfessionSelectEvent(it.position).post()
      }
    }
  }

  companion object {
    /**
     * Every holder shares this one stateless listener, which takes what it needs from the clicked
     * view.
     */
    private val CLICK_LISTENER = ProfessionClickListener
  }
}
