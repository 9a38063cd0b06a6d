/*
 * Callbacks that camera code uses to report events; only touch focus returns a boolean answer.
 */
package app.camera.listener;

import android.graphics.Bitmap;

public interface CameraListener {

    void onError(int id);

    boolean onTouchFocus(float x, float y);

    void onPictureSaved(Bitmap icon, String path);

    void onPreviewReady(Bitmap cover, boolean needRetry);

    void onStatusChanged(int status);
}
