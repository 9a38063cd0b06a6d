/*
 * The guard detail page for a guardee without a guardian. It reports type NOBODY and inflates its
 * layout. initView then fills the tip with the coin number from the arguments, shows the guardee's
 * avatar, and gives the guard and close buttons their listeners before initBind.
 */
package app.guard.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.image.AvatarBinder
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.guard.fragment.AbstractGuardDetailDialogFragment
import com.obvovik.lanling.feature.guard.fragment.NobodyCloseListener
import com.obvovik.lanling.feature.guard.fragment.NobodyGuardListener
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/** The guardee has no guardian: one may become it for the coins the tip names. */
class GuardDetailNobodyFragment : AbstractGuardDetailDialogFragment() {

    override fun getType(): Type = Type.NOBODY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.guard_detail_nobody_fragment, container, false)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The result is null when the argument is missing or is not a User, and then no avatar is
        // bound.
        val guardee = arguments?.getSerializable("key_guardee") as? User
        // With no arguments at all, the number prints as "null". A Bundle without the key gives 0.
        view.findViewById<TextView>(R.id.tip).text =
            getString(R.string.guard_detail_nobody_tip, arguments?.getInt("key_coin_num").toString())
        guardee?.let { AvatarBinder.bindAvatar(view.findViewById<UserAvatarDraweeView>(R.id.guardee_avatar), getAvatarInfo(it)) }
        // Both listeners are built with this fragment and passed with their button to a_2.a.
        a_2.a(view.findViewById<Button>(R.id.guard_button), NobodyGuardListener(this))
        a_2.a(view.findViewById<ImageButton>(R.id.close), NobodyCloseListener(this))
        initBind()
    }
}
