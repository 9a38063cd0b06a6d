package core.app.main.feature.push.prize

import com.obvovik.lanling.feature.serverpush.event.showPrizeDialogIfPossible
import core.app.base.push.event.ServerPush
import `in`.srain.cube.request.JsonData

/** A prize the server pushed: its key and the whole push, shown in the prize dialog. */
class PrizePushData(val jsonData: JsonData) : ServerPush(jsonData) {
    val key: String = jsonData.optString("key")

    override fun takeAction() {
        showPrizeDialogIfPossible()
        complete()
    }
}
