// Stand-in for the FaceUnity Nama beauty engine's native wrapper (a native renderer, not rebuilt): it
// answers as a device where the engine's library did not load: setup leaves it uninitialised and
// no model loads.
package com.faceunity.wrapper;

public class faceunity {
    public static void fuCreateEGLContext() {
    }

    public static void fuReleaseEGLContext() {
    }

    public static void fuSetLogLevel(int level) {
    }

    public static String fuGetVersion() {
        return "";
    }

    public static void fuSetup(byte[] data, byte[] authPack) {
    }

    public static int fuIsLibraryInit() {
        return 0;
    }

    public static int fuLoadAIModelFromPackage(byte[] data, int type) {
        return 0;
    }
}
