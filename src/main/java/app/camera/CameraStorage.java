/*
 * Keeps static camera storage settings and deletes files by path.
 */
package app.camera;

import android.os.Environment;

import java.io.File;

public class CameraStorage {
    public static final File storageDir = Environment.getExternalStorageDirectory();

    public static String rootPath = "";
    public static String appFolderName = "JCamera";

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false when the file is absent or deletion fails.
        return file.exists() && file.delete();
    }
}
