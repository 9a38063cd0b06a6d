package app.share;

import android.content.Context;
import android.content.Intent;

import com.uc.webview.export.internal.utility.a_2;

/** Shares a text through the phone's share sheet, where the user picks the app and the chat. */
public final class ShareHelper {
    public static final ShareHelper instance = new ShareHelper();

    /** timeline: meant for a moments page rather than a chat; the share sheet offers both. */
    public void share(String content, boolean timeline) {
        Context context = a_2.c();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
