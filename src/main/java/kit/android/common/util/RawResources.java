package kit.android.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/** Addresses of the app's raw resources. */
public class RawResources {
    /** android.resource://<package>/<id>, e.g. for a notification channel's sound. */
    public static Uri uriOf(Context context, int rawId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + rawId);
    }
}
