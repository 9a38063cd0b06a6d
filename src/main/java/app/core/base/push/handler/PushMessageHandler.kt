package app.core.base.push.handler

import app.family.speaker.SpeakerPush
import com.obvovik.lanling.feature.serverpush.event.CharmingLevelUpPush
import com.obvovik.lanling.feature.serverpush.event.ExclusiveGoldCoinsForNoblesPush
import com.obvovik.lanling.feature.serverpush.event.GenerosityLevelUpPush
import com.obvovik.lanling.feature.serverpush.event.LanlingCommonDialogPush
import core.app.base.push.event.ServerPush
import core.app.main.feature.push.prize.PrizePushData
import `in`.srain.cube.request.JsonData
import java.util.ArrayDeque

/**
 * Runs the server's pushes one at a time: the content's "type" picks the push that [types] makes
 * from it, and each push runs until it calls complete(). Types with no entry are dropped.
 */
object PushMessageHandler {
    @JvmField
    val types = hashMapOf<String, (JsonData) -> ServerPush>(
        "charmingLevelUp" to ::CharmingLevelUpPush,
        "generosityLevelUp" to ::GenerosityLevelUpPush,
        "exclusiveGoldCoinsForNobles" to ::ExclusiveGoldCoinsForNoblesPush,
        "lanlingCommonDialog" to ::LanlingCommonDialogPush,
        "prize" to ::PrizePushData,
        "familySpeaker" to ::SpeakerPush,
        "worldSpeaker" to ::SpeakerPush
    )
    private val waiting = ArrayDeque<ServerPush>()
    private var running: ServerPush? = null

    fun handle(content: String?) {
        val json = JsonData.create(content)
        val push = types[json.optString("type")]?.invoke(json) ?: return
        waiting.add(push)
        if (running == null) next()
    }

    fun completed(push: ServerPush) {
        if (running === push) next()
    }

    private fun next() {
        running = waiting.poll()
        running?.takeAction()
    }
}
