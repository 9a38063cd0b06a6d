/*
 * Builds the mine screen lazily. onCreateView returns only an empty StatusLayout. The content
 * layout and its MainMineViewController are created once, either in initView when the "index"
 * argument is 4 or later in onLazyLoad. Each time the fragment is shown again, the controller
 * reloads its data.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import feature.mine.controller.MainMineViewController
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.view.StatusLayout
import base.toast.ToastManager

class MineFragment : BaseFragment() {

    private lateinit var mRootView: StatusLayout
    private var contentView: View? = null
    private var presenter: MainMineViewController? = null
    var isMineSelected = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            val index = getInt("index", -1)
            // Only an index of exactly 4 loads content at once. A missing argument reads as -1, so
            // loading waits for onLazyLoad.
            isMineSelected = 4 == index
            if (isMineSelected) {
                loadMineContent()
            }
        }
    }

    override fun onFragmentHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        }
        // presenter stays null until loadMineContent succeeds, so showing the fragment before then
        // does nothing.
        presenter?.loadData()
    }

    override fun onLazyLoad() {
        if (!isMineSelected) {
            loadMineContent()
        }
    }

    private fun loadMineContent() {
        val activity = activity
        // Without an activity it only toasts and leaves contentView and presenter null, so a later
        // call can retry.
        if (activity == null) {
            ToastManager.getInstance().show(R.string.main_root_fragment_error)
            return
        }
        // The null checks make repeat calls harmless. This requires that onCreateView has already
        // set mRootView.
        if (contentView == null) {
            val inflater = LayoutInflater.from(activity)
            contentView = mRootView.inflateContent(inflater, R.layout.main_mine_fragment)
        }
        if (presenter == null) {
            presenter = MainMineViewController(this)
            // Data is loaded here only on first creation. Later refreshes come from
            // onFragmentHiddenChanged.
            presenter!!.loadData()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = StatusLayout(a_2.c())
        mRootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
