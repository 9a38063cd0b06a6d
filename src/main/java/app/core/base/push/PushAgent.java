package app.core.base.push;

import android.content.Context;

import push.event.PushEventHandler;

/**
 * A push channel: started once consent is given, it hands what arrives to its event listener.
 */
public interface PushAgent {
    void setPushEventListener(PushEventHandler listener);

    void start(Context context);
}
