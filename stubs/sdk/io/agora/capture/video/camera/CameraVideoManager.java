// Stand-in for Agora's camera capture module (it drives the phone's camera, a device not present
// here): it keeps the preprocessor that frames would pass through.
package io.agora.capture.video.camera;

import android.content.Context;

public class CameraVideoManager {
    private final Object preprocessor;

    public CameraVideoManager(Context context, Object preprocessor) {
        this.preprocessor = preprocessor;
    }

    public Object getPreprocessor() {
        return preprocessor;
    }
}
