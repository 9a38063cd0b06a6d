// Stand-in for the DataRanger (AppLog) SDK's payload encryptor: an analytics service that never
// sends, so the payload is handed back as it is.
package com.bytedance.applog.encryptor;

public class EncryptorUtil {
    public static byte[] a(byte[] data, int length) {
        return data;
    }
}
