/*
 * Camera action callback with two behaviours chosen by kind. Kind 0 closes the hosting
 * CameraActivity. Kind 1 restarts the camera preview through the camera view's state machine. Any
 * other kind reaches `throw null` and raises a NullPointerException when the action fires.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.obvovik.camera.JCameraView;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.camera.CameraActivity;

import app.core.camera.listener.CameraActionListener;
import app.core.camera.state.CameraMachine;

public final class CameraCallback implements CameraActionListener {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final Object activity;
    public CameraCallback(int kind, Object activity) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
    @Override    // app.core.camera.listener.CameraActionListener
    public final void onAction() {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            // The surface holder and screen ratio are read from the view when the action fires, so
            // the restart uses the view's surface and ratio at that moment. The machine's current
            // state object performs the restart.
            JCameraView cameraView = (JCameraView) ((CameraActivity) this.activity)._$_findCachedViewById(R.id.camera_view);
            CameraMachine cameraMachine = cameraView.machine;
            SurfaceHolder surfaceHolder = cameraView.surfaceView.getHolder();
            float screenRatio = cameraView.screenRatio;
            cameraMachine.state.restartPreview(surfaceHolder, screenRatio);
        }
        else {
            ((CameraActivity) this.activity).finish();
        }
    }
}
