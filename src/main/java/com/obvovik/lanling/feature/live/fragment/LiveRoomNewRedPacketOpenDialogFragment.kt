/*
 * Shows the red packet of a WatchLiveMission passed as "payload" in a full-screen dimmed dialog.
 * The sender's avatar is loaded with Glide, its title is shown as the name, and the coins are
 * formatted into live_red_packet_coins.
 */
package com.obvovik.lanling.feature.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.bumptech.glide.Glide
import com.obvovik.lanling.event.live.WatchLiveMission
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/** The watch mission's red packet opened: whose it was and the coins it gave (argument "payload", the mission). */
class LiveRoomNewRedPacketOpenDialogFragment : BaseDialogFragment2() {
    companion object {
        val TAG: String = LiveRoomNewRedPacketOpenDialogFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, after super and before the dialog window is built, so the
        // full-screen dim style applies.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.live_red_packet_open_dialog, container, false)

    /**
     * If "payload" is missing or has no redPackageInfo, the let block is skipped and the views
     * keep their layout defaults. The close button is wired either way.
     */
    override fun setupView(view: View, savedInstanceState: Bundle?) {
        (requireArguments().getSerializable("payload") as WatchLiveMission?)?.redPackageInfo?.let {
            Glide.with(view.context).load(it.avatar).into(view.findViewById<ImageView>(R.id.avatar))
            view.findViewById<TextView>(R.id.name).text = it.title
            // For example, coins = 50 is formatted into the live_red_packet_coins string.
            view.findViewById<TextView>(R.id.tv_coins).text = getString(R.string.live_red_packet_coins, it.coins)
        }
        a_2.a(view.findViewById<View>(R.id.close_button)) { j() }
    }
}
