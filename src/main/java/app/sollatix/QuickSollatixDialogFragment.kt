/*
 * Lets the user pick recommended users from a grid and submit them; non-male users must also fill
 * in a text field. initView registers the item holder, wires the close and submit listeners, binds
 * a QuickSollatixDialogEventHandler and sends a request tagged with this instance's lock. The
 * handler's recommend event then calls bindList, which fills the adapter and sets the background,
 * title and field visibility. updateSubmitState recomputes the submit button after each list bind
 * and each selection toggle, and for non-male users after each text change.
 */
package app.sollatix

import com.obvovik.lanling.feature.sollatix.fragment.CloseClickListener
import com.obvovik.lanling.feature.sollatix.fragment.SendBatchClickListener as SubmitClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.sollatix.model.QuickSollatixUserItem
import app.base.dialog.BaseDialogFragment2
import app.sollatix.request.SollatixRequests
import app.sollatix.item.QuickSollatixUserHolder
import app.request.RequestBuilder
import app.base.user.UserData
import kotlinx.android.synthetic.main.quick_sollatix_dialog.*
import e1.a.a.k.d.b as MultiTypeAdapter

class QuickSollatixDialogFragment : BaseDialogFragment2() {

    companion object {
        val TAG = QuickSollatixDialogFragment::class.java.simpleName

        fun refreshSubmitState(fragment: QuickSollatixDialogFragment) {
            fragment.updateSubmitState()
        }

        /**
         * An existing fragment under TAG is reused instead of creating a second one.
         */
        fun show(fragmentManager: FragmentManager) {
            val args = Bundle()
            // Reuses a fragment already registered under TAG. If that fragment is already added,
            // nothing is shown a second time.
            val fragment = (fragmentManager.findFragmentByTag(TAG) as? QuickSollatixDialogFragment) ?: QuickSollatixDialogFragment()
            if (fragment.isAdded) return
            fragment.arguments = args
            fragment.show(fragmentManager, TAG)
        }

        fun bindList(fragment: QuickSollatixDialogFragment, list: List<QuickSollatixUserItem>) {
            // More than three users selects the multi-line background: four items give multi-line,
            // three or fewer give single-line.
            val showTwoLine = list.size > 3
            fragment.card.setBackgroundResource(if (showTwoLine) {
                R.drawable.quick_sollatix_dialog_background_multi_line
            } else {
                R.drawable.quick_sollatix_dialog_background_single_line
            })

            fragment.adapter.setItems(list)
            fragment.adapter.notifyDataSetChanged()

            fragment.updateSubmitState()

            // Male users get no description or text field and the first title icon; other users
            // see both and get the second icon.
            if (UserData.getInstance().user.isMale) {
                fragment.des.visibility = View.GONE
                fragment.extraString.visibility = View.GONE
                fragment.title.setImageResource(R.drawable.quick_sollatix_dialog_title_icon)
            } else {
                fragment.des.visibility = View.VISIBLE
                fragment.extraString.visibility = View.VISIBLE
                fragment.title.setImageResource(R.drawable.quick_sollatix_dialog_title_icon2)
            }
        }
    }

    /**
     * Per-instance tag for this fragment's requests; the event handler drops batch events whose
     * tag differs.
     */
    val lock = Any()
    val adapter = MultiTypeAdapter<QuickSollatixUserItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.quick_sollatix_dialog, container, false)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter.register(0, null, QuickSollatixUserHolder::class.java, 6)
        recyclerview.adapter = adapter
        RequestBuilder.setGridLayout(3, 0, 0, false, recyclerview)

        a_2.a(close, CloseClickListener(this))
        a_2.a(button, SubmitClickListener(this))

        if (!UserData.getInstance().user.isMale) {
            // Only non-male users must enter text, so only they get a watcher; male users start
            // with the button enabled.
            extraString.addTextChangedListener(QuickSollatixTextWatcher(this))
        } else {
            button.isEnabled = true
        }

        AppEventBus.bindContainerAndHandler(this, QuickSollatixDialogEventHandler(this))
        SollatixRequests.sender
            .send(lock, "")
    }

    fun updateSubmitState() {
        if (!UserData.getInstance().user.isMale) {
            val button = this.button
            // For example, one selected user with empty text leaves the button disabled, and
            // typing one character enables it.
            val hasSelected = adapter.items.any { it.selected }
            val all: CharSequence? = extraString.text
            button.isEnabled = if (hasSelected) {
                !all.isNullOrEmpty()
            } else {
                false
            }
        } else {
            button.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
