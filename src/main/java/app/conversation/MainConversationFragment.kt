/*
 * Hosts the conversation tabs inside a StatusLayout root whose content is inflated lazily.
 * initViews inflates at once only when the "index" argument is 4; otherwise onLazyLoad does it.
 * inflateContent binds the layout's views into MainConversationFragmentBinding and creates a
 * MainConversationViewController over them. onPageResume then selects the sub tab from the
 * activity intent and throttles list refreshes through the controller. onDestroyView cancels the
 * controller's timer and drops the content and controller, so the next view starts fresh.
 */
package app.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.databinding.MainConversationFragmentBinding
import app.base.BaseFragment
import base.toast.ToastManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.view.StatusLayout
import net.lucode.hackware.magicindicator.MagicIndicator

class MainConversationFragment : BaseFragment() {

    lateinit var rootView: StatusLayout
    /**
     * Null until inflateContent adds the inflated layout to rootView; it also guards against
     * inflating twice.
     */
    var contentView: View? = null

    lateinit var viewBinding: MainConversationFragmentBinding

    /**
     * Null before the content is inflated and after the view is destroyed, so onPageResume does
     * nothing at those times.
     */
    var presenter: MainConversationViewController? = null

    /**
     * True when the "index" argument was 4; onLazyLoad then skips inflating because initViews
     * already did it.
     */
    var loadEagerly = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = StatusLayout(a_2.c()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return rootView
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // With no arguments, loadEagerly stays false and inflation waits for onLazyLoad.
            loadEagerly = it.getInt("index", -1) == 4
            if (loadEagerly) {
                inflateContent()
            }
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        presenter?.apply {
            // fragment and createdTime below are read from the controller.
            val subTab = if (fragment.activity?.intent?.hasExtra("sub_index") == true) {
                fragment.activity?.intent?.getIntExtra("sub_index", 0) ?: 0
            } else {
                0
            }
            // Out-of-range tabs fall back to the first page: with three pages, sub_index 2 selects
            // page 2 while 5 selects page 0; a pager with no adapter counts as 0 pages, so it
            // selects page 0.
            if (subTab < fragment.requireView().findViewById<ViewPager>(LanlingR.id.view_pager).adapter?.count ?: 0) {
                fragment.requireView().findViewById<ViewPager>(LanlingR.id.view_pager).currentItem = subTab
            } else {
                fragment.requireView().findViewById<ViewPager>(LanlingR.id.view_pager).currentItem = 0
            }
            presenter?.apply {
                // refresh the conversation list at most once a minute
                if (System.currentTimeMillis() - createdTime >= 60000L) {
                    // If createdTime was 30 s ago, nothing happens; at 60 s or more it is reset to
                    // now before the request, so the next request waits another full minute.
                    createdTime = System.currentTimeMillis()
                    ConversationListData.getInstance().requestMixList()
                }
            }
        }
    }

    override fun onLazyLoad() {
        if (!loadEagerly) {
            inflateContent()
        }
    }

    fun inflateContent() {
        // Without an activity a toast is shown and neither contentView nor presenter is created.
        activity ?: run {
            ToastManager.getInstance().show(R.string.main_root_fragment_error)
            return
        }
        // contentView and presenter are each created at most once per view, so calling this
        // again does nothing.
        if (null == contentView) {
            // inflate main_conversation_fragment and bind its views
            val view = layoutInflater.inflate(R.layout.main_conversation_fragment, rootView, false)
            // Each required view is looked up by id, and a missing one fails at once with a
            // NullPointerException naming it.
            val sollatix = view.findViewById<LinearLayout>(R.id.sollatix)
                ?: throw NullPointerException("Missing required view with ID: sollatix")
            val sollatixNum = view.findViewById<TextView>(R.id.sollatixNum)
                ?: throw NullPointerException("Missing required view with ID: sollatixNum")
            val friend = view.findViewById<ImageButton>(R.id.friend)
                ?: throw NullPointerException("Missing required view with ID: friend")
            val indicator = view.findViewById<MagicIndicator>(R.id.indicator)
                ?: throw NullPointerException("Missing required view with ID: indicator")
            val rootLayout = view.findViewById<ConstraintLayout>(R.id.root_view)
                ?: throw NullPointerException("Missing required view with ID: rootView")
            val titleBar = view.findViewById<ConstraintLayout>(R.id.title_bar)
                ?: throw NullPointerException("Missing required view with ID: titleBar")
            val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
                ?: throw NullPointerException("Missing required view with ID: viewPager")
            // The layout's root is cast to ConstraintLayout, so a different root type throws a
            // ClassCastException here.
            viewBinding = MainConversationFragmentBinding(
                view as ConstraintLayout, sollatix, sollatixNum, friend, indicator, rootLayout, titleBar, viewPager
            )
            contentView = viewBinding.rootView.also {
                rootView.addContentView(it)
            }
        }
        if (null == presenter) {
            // Reached only after viewBinding has been set in this or an earlier call, since
            // reading the lateinit field unset would throw.
            presenter = MainConversationViewController(this, viewBinding)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled before the controller is dropped, so it stops running once its
        // view is gone.
        presenter?.countDownTimer?.cancel()
        // The content belongs to the destroyed root, so it is inflated again for the next view.
        presenter = null
        contentView = null
    }
}
