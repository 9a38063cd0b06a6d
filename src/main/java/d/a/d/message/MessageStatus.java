/*
 * Defines the integer status codes a message passes through while being sent. statusNames gives a
 * name for each code, and failedStatuses collects the failure codes.
 */
package d.a.d.message;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MessageStatus {
    public static final int INIT = 0;
    public static final int CHECKED = 1;
    public static final int PREPARING = 2;
    public static final int PREPARED = 3;
    public static final int SENDING = 4;
    /**
     * The codes are not numbered in the order listed: CHECKING is 7 while SUCCESS is 5, and 14 is
     * not assigned. Numeric ranges therefore do not follow the sending stages.
     */
    public static final int CHECKING = 7;
    public static final int SUCCESS = 5;

    /**
     * Each code from here down is a failure, and each one is in failedStatuses.
     */
    public static final int SDK_FAILED = 6;
    public static final int BLACKED_FAILED = 8;
    public static final int BANNED_FAILED = 9;
    public static final int LOCAL_FORBIDDEN_FAILED = 10;
    public static final int UPLOAD_RESOURCE_FAILED = 11;
    public static final int NOT_CID_FAILED = 12;
    public static final int NOT_CONVERSATION_FAILED = 13;
    public static final int COMPRESS_RESOURCE_FAILED = 15;
    public static final int PRISM_LIMIT_FAILED = 16;
    public static final int NETWORK_INVALID_FAILED = 17;

    /**
     * Maps every code defined above to a lower-case name; looking up a code that is not listed,
     * such as 14, returns null.
     */
    public static final SparseArray<String> statusNames = new SparseArray<>();
    /**
     * Tests whether a status is a failure; SUCCESS and the in-progress codes are not in it.
     */
    public static final Set<Integer> failedStatuses = new HashSet<>(Arrays.asList(SDK_FAILED, BANNED_FAILED, BLACKED_FAILED, LOCAL_FORBIDDEN_FAILED,
            UPLOAD_RESOURCE_FAILED, NOT_CID_FAILED, NOT_CONVERSATION_FAILED, COMPRESS_RESOURCE_FAILED, PRISM_LIMIT_FAILED, NETWORK_INVALID_FAILED));

    static {
        statusNames.put(PREPARING, "preparing");
        statusNames.put(PREPARED, "prepared");
        statusNames.put(CHECKED, "checked");
        statusNames.put(CHECKING, "checking");
        statusNames.put(INIT, "init");

        statusNames.put(SENDING, "sending");

        statusNames.put(SUCCESS, "success");
        statusNames.put(SDK_FAILED, "sdk_failed");
        statusNames.put(BLACKED_FAILED, "blacked_failed");
        statusNames.put(BANNED_FAILED, "banned_failed");
        statusNames.put(LOCAL_FORBIDDEN_FAILED, "local_forbidden_failed");
        statusNames.put(UPLOAD_RESOURCE_FAILED, "upload_resource_failed");
        statusNames.put(NOT_CID_FAILED, "not_cid_failed");
        statusNames.put(NOT_CONVERSATION_FAILED, "not_conversation_failed");
        statusNames.put(COMPRESS_RESOURCE_FAILED, "compress_resource_failed");
        statusNames.put(PRISM_LIMIT_FAILED, "prism_limit_failed");
        statusNames.put(NETWORK_INVALID_FAILED, "network_invalid_failed");
    }
}
