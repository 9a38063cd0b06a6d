/*
 * Shows one feedback history entry as a list row and opens its message screen on tap. createView
 * inflates the row and attaches a listener that all holders share. showData fills the title and
 * text, then passes the row's fid to a_2.a. The listener later calls a_2.a with the clicked view
 * and reads the result as that fid.
 */
package feedback.history

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import e1.a.a.k.d.i as BaseItemViewHolder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.feedback.activity.message.FeedbackMessageActivity
import com.obvovik.lanling.router.Router
import feedback.model.history.FeedbackHistoryItem
import app.track.ClickTracker

class FeedbackHistoryHolder : BaseItemViewHolder() {
  private lateinit var titleView: TextView
  private lateinit var textView: EmojiTextView
  
  /**
   * One stateless listener instance serves every row, so per-row data must come from the clicked
   * view rather than from this holder.
   */
  private val clickListener = FeedbackHistoryClickListener.instance
  
  override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
    val view = layoutInflater.inflate(R.layout.feedback_history_item, parent, false)
    
    titleView = view.findViewById(id.title)
    textView = view.findViewById(id.text)
    
    view.setOnClickListener(clickListener)
    
    return view
  }
  
  @Suppress("UNCHECKED_CAST")
  override fun showData(position: Int, data: Any?) {
    // This cast throws if data is null or is not a FeedbackHistoryItem.
    data as FeedbackHistoryItem
    
    // Titles count from one: position 0 passes 1 as the format argument.
    titleView.text = a_2.a(R.string.feedback_history_item_title, arrayOf<Any>(position + 1))
    textView.text = data.latestContent
    // the fid is stored on the item view and read back by the click listener
    a_2.a(mCurrentView, data.fid as Any?)
  }
  
  private class FeedbackHistoryClickListener : View.OnClickListener {
    override fun onClick(view: View) {
      ClickTracker.preventMultiClick(view)
      
      // If no String comes back, or no top activity exists, the tap does nothing.
      val fid = a_2.a(view) as String? ?: return

      val activity = App.getInstance().topActivity ?: return

      Router.getInstance()
      val intent = Intent(activity, FeedbackMessageActivity::class.java)
      intent.putExtra("fid", fid)
      activity.startActivity(intent)
    }
    
    companion object {
      @JvmStatic
      val instance = FeedbackHistoryClickListener()
    }
  }
}
