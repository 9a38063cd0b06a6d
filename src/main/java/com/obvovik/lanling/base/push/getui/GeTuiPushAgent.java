/*
 * Bridges push SDK callbacks into BasePushAgent through a lazily created singleton.
 * startPushService initializes PushManager and, in debug builds, installs a logger that ignores
 * every message. Notification arrival and click forward only the notification content. A non-empty
 * client id reports registration success and an empty one reports failure. Pass-through payloads
 * are decoded as UTF-8 and forwarded. Command results, device tokens and service pids are received
 * and ignored.
 */
package com.obvovik.lanling.base.push.getui;

import android.content.Context;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.main.base.push.BasePushAgent;

import lib.common.core.base.DebugConfig;

import java.nio.charset.StandardCharsets;

public class GeTuiPushAgent extends BasePushAgent
{
    public static GeTuiPushAgent sInstance;
    
    public GeTuiPushAgent() {
        super("android_getui");
    }
    
    /**
     * Holds the class lock, so concurrent first calls create one instance and later calls return
     * it.
     */
    public static synchronized GeTuiPushAgent getInstance() {
        synchronized (GeTuiPushAgent.class) {
            if (GeTuiPushAgent.sInstance == null) {
                GeTuiPushAgent.sInstance = new GeTuiPushAgent();
            }
            return GeTuiPushAgent.sInstance;
        }
    }
    
    @Override
    public void onInitPushAgent(final Context context) {
    }
    
    public void onNotificationMessageArrived(final Context context, final GTNotificationMessage gtNotificationMessage) {
        gtNotificationMessage.getTitle();
        gtNotificationMessage.getContent();
        this.onNotificationArrived(gtNotificationMessage.getContent());
    }
    
    public void onNotificationMessageClicked(final Context context, final GTNotificationMessage gtNotificationMessage) {
        gtNotificationMessage.getTitle();
        gtNotificationMessage.getContent();
        this.onNotificationClickData(gtNotificationMessage.getContent());
    }
    
    public void onReceiveClientId(final Context context, final String s) {
        // An empty client id is reported as a failed registration with an empty reason. s must be
        // non-null, since isEmpty is called on it directly.
        if (!s.isEmpty()) {
            this.onRegisterSuccess(s);
        }
        else {
            this.onRegisterFail("");
        }
    }
    
    public void onReceiveCommandResult(final Context context, final GTCmdMessage gtCmdMessage) {
    }
    
    public void onReceiveDeviceToken(final Context context, final String s) {
    }
    
    public void onReceiveServicePid(final Context context, final int pid) {
    }
    
    public void onReceiveMessageData(final Context context, final GTTransmitMessage gtTransmitMessage) {
        // The raw payload bytes are decoded as UTF-8 before being passed on as a string.
        this.onPassThroughMessage(new String(gtTransmitMessage.getPayload(), StandardCharsets.UTF_8));
    }
    
    @Override
    public void startPushService(final Context context) {
        PushManager.getInstance().initialize(context);
        // The debug logger is set only when DebugConfig.debug is true, after PushManager has been
        // initialized.
        if (DebugConfig.debug) {
            PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {
                @Override
                public void log(final String s) {
                }
            });
        }
    }
}
