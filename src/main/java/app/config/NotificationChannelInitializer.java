/*
 * On Android 8.0 and later, registers the app's notification channel groups and channels with the
 * system NotificationManager. Older versions have no channels, so nothing happens there. There are
 * two groups, default and call, and five channels, all at high importance and sharing one
 * vibration pattern. The default message channel sits in the default group. The chat call, video
 * call, voice match and video match channels sit in the call group. Re-creating a channel with an
 * existing ID updates only its name and description, so running this on every start keeps the
 * labels in the current locale without resetting the user's settings.
 */
package app.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tangyu.yutian.R;

import kit.android.common.startup.task.AsyncInitializer;
import kit.android.common.util.RawResources;

public class NotificationChannelInitializer implements AsyncInitializer {
    /**
     * Alternates off and on times in milliseconds: wait 0, vibrate 400, pause 200, vibrate 400.
     * The result is two pulses.
     */
    public static final long[] VIBRATION_PATTERN = new long[]{0, 400, 200, 400};

    @Override
    public void initiateAsync(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            {
                // Default channels
                // Create channel group
                NotificationChannelGroup groupDefault = new NotificationChannelGroup("notification_group_id_default",
                        com.uc.webview.export.internal.utility.a_2.h(R.string.notification_group_name_default));
                // The group is created before any channel names it in setGroup, because the
                // platform rejects a channel whose group does not exist yet.
                com.uc.webview.export.internal.utility.a_2.c().getSystemService(NotificationManager.class).createNotificationChannelGroup(groupDefault);
                // Create channel itself
                String name = com.uc.webview.export.internal.utility.a_2.h(R.string.notification_channel_name_default);
                String description = com.uc.webview.export.internal.utility.a_2.h(R.string.notification_channel_description_default);
                // Notifications posted with this ID go to this channel. The ID has to stay fixed,
                // since a new ID would create a separate channel and leave the old one behind with
                // its user settings.
                NotificationChannel channelDefault = new NotificationChannel("channel_id_default_message", name,
                        NotificationManager.IMPORTANCE_HIGH);
                // PRIVATE shows only a redacted form on a secure lock screen. The chat and video
                // call channels use PUBLIC so their full content shows.
                channelDefault.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                channelDefault.enableLights(true);
                channelDefault.enableVibration(true);
                channelDefault.setVibrationPattern(VIBRATION_PATTERN);
                channelDefault.setDescription(description);
                // Must match the group ID string given to the default group above.
                channelDefault.setGroup("notification_group_id_default");
                com.uc.webview.export.internal.utility.a_2.c().getSystemService(NotificationManager.class).createNotificationChannel(channelDefault);
            }
            {
                // Call channel group
                NotificationChannelGroup groupVideoCall = new NotificationChannelGroup("notification_group_id_call",
                        com.uc.webview.export.internal.utility.a_2.h(R.string.call_notification_group_name));
                // Channels for chat calls, video calls and both kinds of match all join this
                // group.
                com.uc.webview.export.internal.utility.a_2.c().getSystemService(NotificationManager.class).createNotificationChannelGroup(groupVideoCall);
                // Create channel itself
                String name = com.uc.webview.export.internal.utility.a_2.h(R.string.call_notification_channel_name);
                String description = com.uc.webview.export.internal.utility.a_2.h(R.string.call_notification_channel_description);
                NotificationChannel channelVideoCall = new NotificationChannel("channel_id_call_chat", name,
                        NotificationManager.IMPORTANCE_HIGH);
                // PUBLIC lets an incoming call's full content show on the lock screen.
                channelVideoCall.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channelVideoCall.enableVibration(true);
                channelVideoCall.setVibrationPattern(VIBRATION_PATTERN);
                channelVideoCall.setDescription(description);
                // Lets notifications from this channel count toward the launcher icon badge.
                channelVideoCall.setShowBadge(true);
                channelVideoCall.setGroup("notification_group_id_call");
                com.uc.webview.export.internal.utility.a_2.c().getSystemService(NotificationManager.class).createNotificationChannel(channelVideoCall);
            }
            {
                // Video channels
                // Create channel itself
                String name = com.uc.webview.export.internal.utility.a_2.h(R.string.video_call_notification_channel_name);
                String description = com.uc.webview.export.internal.utility.a_2.h(R.string.video_call_notification_channel_description);
                NotificationChannel channelVideoCall = new NotificationChannel("channel_id_call_video_call", name,
                        NotificationManager.IMPORTANCE_HIGH);
                channelVideoCall.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channelVideoCall.enableVibration(true);
                channelVideoCall.setVibrationPattern(VIBRATION_PATTERN);
                channelVideoCall.setDescription(description);
                channelVideoCall.setGroup("notification_group_id_call");
                // Same badge setting as the chat call channel.
                channelVideoCall.setShowBadge(true);
                com.uc.webview.export.internal.utility.a_2.c().getSystemService(NotificationManager.class).createNotificationChannel(channelVideoCall);
            }
            {
                // Voice match channels
                // Create channel itself
                String name = com.uc.webview.export.internal.utility.a_2.h(R.string.voice_match_notification_channel_name);
                String description = com.uc.webview.export.internal.utility.a_2.h(R.string.voice_match_notification_channel_description);
                NotificationChannel channelVoiceMatched = new NotificationChannel("channel_id_call_voice_match", name,
                        NotificationManager.IMPORTANCE_HIGH);
                // Unlike the call channels, match notifications are redacted on a secure lock
                // screen.
                channelVoiceMatched.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                // A tone from a raw resource replaces the default sound. A channel's sound is
                // fixed once the channel exists, so re-running this with the same ID leaves the
                // sound as it was.
                channelVoiceMatched.setSound(RawResources.uriOf(com.uc.webview.export.internal.utility.a_2.c(),
                        R.raw.raw_voice_match_success), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channelVoiceMatched.enableVibration(true);
                channelVoiceMatched.setVibrationPattern(VIBRATION_PATTERN);
                channelVoiceMatched.setDescription(description);
                channelVoiceMatched.setGroup("notification_group_id_call");
                com.uc.webview.export.internal.utility.a_2.c().getSystemService(NotificationManager.class).createNotificationChannel(channelVoiceMatched);
            }
            {
                // Video match channels
                // Create channel itself
                String name = com.uc.webview.export.internal.utility.a_2.h(R.string.video_match_notification_channel_name);
                String description = com.uc.webview.export.internal.utility.a_2.h(R.string.video_match_notification_channel_description);
                NotificationChannel channelVideoMatched = new NotificationChannel("channel_id_call_video_match", name,
                        NotificationManager.IMPORTANCE_HIGH);
                channelVideoMatched.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                // Reuses the voice match tone, so both match channels sound alike.
                channelVideoMatched.setSound(RawResources.uriOf(com.uc.webview.export.internal.utility.a_2.c(),
                        R.raw.raw_voice_match_success), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channelVideoMatched.enableVibration(true);
                channelVideoMatched.setVibrationPattern(VIBRATION_PATTERN);
                channelVideoMatched.setDescription(description);
                channelVideoMatched.setGroup("notification_group_id_call");
                // Registered last. Like the others, this call also refreshes the name and
                // description if the channel already exists.
                com.uc.webview.export.internal.utility.a_2.c().getSystemService(NotificationManager.class).createNotificationChannel(channelVideoMatched);
            }
        }
    }

    public static final NotificationChannelInitializer INSTANCE = new NotificationChannelInitializer();
}
