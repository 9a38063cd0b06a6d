package com.obvovik.lanling.feature.chat.model.boardcast

import com.obvovik.lanling.feature.chat.data.ChatInfoData
import `in`.srain.cube.request.JsonData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AllChannelMessageItemTest {

    private fun message(text: String, seconds: Int) =
        AllChannelMessageItem(JsonData.create("{\"message\":\"$text\",\"countDown\":{\"duration\":$seconds}}"))

    @Test
    fun aMessageQueuedWhileAnotherRunsWaitsForItsEnd() {
        ChatInfoData.allChannelMessageEndTime = 0L
        val first = message("first", 5)
        val second = message("second", 3)
        val third = message("third", 2)

        // the free channel shows the first one almost at once, the second when the first ends
        assertTrue(first.getDelay(TimeUnit.MILLISECONDS) <= 200)
        assertEquals(first.cTime + 5000, second.delayTime)
        assertTrue(second.getDelay(TimeUnit.MILLISECONDS) > 4000)
        // a third one waits for the second's end, not for the second's length from its queuing
        assertEquals(second.delayTime + 3000, third.delayTime)
    }
}
