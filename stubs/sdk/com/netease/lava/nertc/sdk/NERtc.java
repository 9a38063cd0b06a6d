// Stand-in for the NetEase NERtc SDK (live rooms' audio/video, native and device-bound; no registry
// here serves it). NERtc answers which of the permissions the SDK needs the app still lacks.
package com.netease.lava.nertc.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class NERtc {
    private static final String[] NEEDED = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /** The permissions the SDK needs that the app has not been granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : NEEDED) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
