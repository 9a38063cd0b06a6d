/*
 * Checks the channels NotificationChannelInitializer creates on the Robolectric application. There
 * must be two groups and five channels. The default message channel must sit in the default group
 * at high importance, and the four call channels in the call group. Both match channels must share
 * one sound taken from the app's own resources.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationChannelInitializerTest {

    @Test
    public void theMessageAndCallChannelsAreMadeInTheirGroups() {
        NotificationChannelInitializer.INSTANCE.initiateAsync(RuntimeEnvironment.getApplication());

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The counts are exact, so adding or removing any channel or group means changing this
        // test.
        assertEquals(2, manager.getNotificationChannelGroups().size());
        assertEquals(5, manager.getNotificationChannels().size());
        NotificationChannel message = manager.getNotificationChannel("channel_id_default_message");
        assertEquals("notification_group_id_default", message.getGroup());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, message.getImportance());
        for (String id : new String[]{"channel_id_call_chat", "channel_id_call_video_call",
                "channel_id_call_voice_match", "channel_id_call_video_match"}) {
            // The id serves as the failure message, naming the channel whose group is wrong.
            assertEquals(id, "notification_group_id_call", manager.getNotificationChannel(id).getGroup());
        }
        // the match channels ring with the app's own sound
        String sound = manager.getNotificationChannel("channel_id_call_video_match").getSound().toString();
        assertTrue(sound, sound.startsWith("android.resource://com.obvovik.lanling/"));
        assertEquals(sound, manager.getNotificationChannel("channel_id_call_voice_match").getSound().toString());
    }
}
