/* Stand-in for a helper of the Shanyan one-key sign-in SDK (a sign-in service, not rebuilt). */
package d.e.c.a.a.c;

import org.json.JSONException;
import org.json.JSONObject;

public class c {
    /** When the auth page was last allowed to open (wall clock). */
    public static long t;

    /** Whether a text is set. */
    public static boolean f(String text) {
        return text != null && !text.isEmpty();
    }

    /** A result as the SDK reports it: its code, message and inner description. */
    public static String a(int code, String message, String desc) {
        try {
            return new JSONObject().put("code", code).put("message", message).put("innerDesc", desc).toString();
        } catch (JSONException e) {
            return message;
        }
    }
}
