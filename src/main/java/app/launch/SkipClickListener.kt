package app.launch

import android.view.View
import com.obvovik.lanling.feature.launch.activity.LaunchActivity

/** Skip on the promoting image: its timer stops and the launch goes on at once. */
class SkipClickListener(private val activity: LaunchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.promoDisposable?.dispose()
        activity.jumpToMain()
    }
}
