/*
 * Pairs a chat id with a time; both fields are final and are set only by the constructor.
 */
package d.a.d.message;

public class AppMessageReceipt {

    public final String chatId;
    public final long time;

    public AppMessageReceipt(String chatId, long time) {
        this.chatId = chatId;
        this.time = time;
    }

    @Override
    public String toString() {
        return "AppMessageReceipt{" +
                "chatId='" + this.chatId + '\'' +
                ", time=" + this.time +
                '}';
    }
}
