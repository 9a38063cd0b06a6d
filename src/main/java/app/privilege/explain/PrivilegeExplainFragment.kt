/*
 * Shows a single privilege's title, description and icon on an explain page. The PrivilegeBean is
 * read back from the fragment arguments, and onViewCreated fills only the fields that are
 * non-empty, so the layout keeps its defaults for the rest. A missing privilege leaves the whole
 * page as inflated. Views are found through a per-id cache that onDestroyView empties.
 */
package app.privilege.explain

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tangyu.yutian.R
import com.obvovik.lanling.event.myprivilege.data.bean.PrivilegeBean
import com.bumptech.glide.Glide

class PrivilegeExplainFragment() : Fragment() {
    // The privilege travels in the arguments, so the page the system recreates (after a rotation
    // or a process restore) with the empty constructor still has it.
    constructor(privilege: PrivilegeBean) : this() {
        arguments = Bundle().apply { putSerializable("privilege", privilege) }
    }

    /**
     * This is a getter, not a stored field: each read goes back to the arguments, and it is null
     * when there are no arguments or no "privilege" entry.
     */
    private val privilege: PrivilegeBean? get() = arguments?.getSerializable("privilege") as PrivilegeBean?
    private var cachedViews: MutableMap<Int, View?>? = null // lazy loading

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.privilege_member_explain_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val privilege = privilege ?: return

        if (!TextUtils.isEmpty(privilege.title)) {
            val upTitle = this.findCachedView(com.obvovik.lanling.R.id.explain_tv_up_title) as TextView
            upTitle.text = privilege.title
        }

        if (!TextUtils.isEmpty(privilege.desc)) {
            val downTitle = this.findCachedView(com.obvovik.lanling.R.id.explain_tv_down_title) as TextView
            downTitle.text = privilege.desc
        }

        if (!TextUtils.isEmpty(privilege.icon)) {
            // The icon is loaded through the activity, so when the fragment has no activity the
            // icon is skipped.
            activity?.let {
                val imageView = this.findCachedView(com.obvovik.lanling.R.id.explain_iv_icon_type) as ImageView
                Glide.with(it).load(privilege.icon).into(imageView)
            }
        }
    }

    /**
     * A missing id caches null, but a stored null reads the same as a miss, so it is looked up
     * again on the next call.
     */
    private fun findCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = mutableMapOf()
        }
        var v = cachedViews!![id]
        if (v == null) {
            v = view?.findViewById<View>(id)
            cachedViews!![id] = v
        }
        return v
    }
}
