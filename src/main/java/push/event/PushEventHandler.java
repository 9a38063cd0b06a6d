package push.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obvovik.base.app.App;
import com.obvovik.lanling.feature.launch.activity.LaunchActivity;

import app.link.GiftBannerLinkHelper;
import in.srain.cube.request.JsonData;
import push.PushEventImpl;

/**
 * Receives what the push channel delivers: it keeps the channel's client id; a tapped
 * notification opens the page its payload names ("url"), and a pass-through message of a call
 * keeps the call's channel, so the call that follows is known to come from the push.
 */
public class PushEventHandler {
    private static final PushEventHandler instance = new PushEventHandler();

    public String channel;
    public String clientId;

    public static PushEventHandler getInstance() {
        return instance;
    }

    public void onRegister(String channel, String clientId) {
        this.channel = channel;
        this.clientId = clientId;
    }

    public void onNotification(String channel, String content, boolean clicked) {
        String url = JsonData.create(content).optString("url");
        if (!clicked || url.isEmpty()) {
            return;
        }
        Activity top = App.getInstance().getTopActivity();
        if (top != null) {
            GiftBannerLinkHelper.linkDispatcher.dispatch(top, url, "push");
            return;
        }
        // the app is not on screen: it starts, and its main screen opens the link once started
        GiftBannerLinkHelper.linkDispatcher.getPendingLink().set(url);
        Context context = App.getInstance().getContext();
        context.startActivity(new Intent(context, LaunchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void onPassThrough(String channel, String payload) {
        String channelId = JsonData.create(payload).optString("channelId");
        if (!channelId.isEmpty()) {
            PushEventImpl.getInstance().setChannelId(channelId);
        }
    }
}
