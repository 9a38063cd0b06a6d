package push.event;

/**
 * Receives what the push channel delivers: it keeps the channel's client id; notifications and
 * pass-through messages have no consumer in the app yet.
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
    }

    public void onPassThrough(String channel, String payload) {
    }
}
