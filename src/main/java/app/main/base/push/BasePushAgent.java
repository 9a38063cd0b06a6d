/*
 * Bridges a vendor's push service to a PushEventHandler. A subclass supplies the two start-up
 * hooks, and start() runs them. The subclass then calls the on* methods from its vendor callbacks,
 * and each one hands the event to the listener tagged with this agent's channel. Events that
 * arrive before setPushEventListener, or while the listener is null, are dropped, and a register
 * failure is never forwarded.
 */
package app.main.base.push;

import android.content.Context;

import app.core.base.push.PushAgent;
import push.event.PushEventHandler;

/**
 * The vendor-independent part of a push channel: starts the vendor's service and forwards its
 * callbacks (client id, notification arrived or clicked, pass-through message) to the listener.
 */
public abstract class BasePushAgent implements PushAgent {
    public final String channel;
    public PushEventHandler listener;

    public BasePushAgent(String channel) {
        this.channel = channel;
    }

    public abstract void onInitPushAgent(Context context);

    public abstract void startPushService(Context context);

    @Override
    public void setPushEventListener(PushEventHandler listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context) {
        // The agent is initialised before its service is started, so the service can rely on that
        // set-up.
        onInitPushAgent(context);
        startPushService(context);
    }

    public void onRegisterSuccess(String clientId) {
        if (listener != null) listener.onRegister(channel, clientId);
    }

    public void onRegisterFail(String message) {
    }

    public void onNotificationArrived(String content) {
        if (listener != null) listener.onNotification(channel, content, false);
    }

    public void onNotificationClickData(String content) {
        // The true flag marks a clicked notification; onNotificationArrived passes false for the
        // same content.
        if (listener != null) listener.onNotification(channel, content, true);
    }

    public void onPassThroughMessage(String payload) {
        if (listener != null) listener.onPassThrough(channel, payload);
    }
}
