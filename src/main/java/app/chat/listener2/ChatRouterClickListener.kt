/*
 * Click handler that passes the view to a_2.a, then opens the how-to-be-on-TV page through Router
 * using the controller's activity.
 */
package app.chat.listener2

import android.view.View
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import com.obvovik.lanling.router.Router
import d.k.a.k.a_2

internal class ChatRouterClickListener(private val controller: ChatViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        Router.getInstance().openHowToBeOnTV(controller.activity)
    }
}
