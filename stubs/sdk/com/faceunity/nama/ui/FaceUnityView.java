// Stand-in for the FaceUnity Nama beauty control panel (the UI of a native renderer, not rebuilt):
// a plain panel with the nav bar of its tabs and no controls, which keeps the sticker (prop) chosen;
// with no renderer loaded (see com.faceunity.wrapper.faceunity) there is no beauty module to drive.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FaceUnityView extends LinearLayout {
    /** The renderer's beauty modules that the panel's controls drive. */
    public interface ModuleManager {
        /** Tells the listener of the faces the tracker finds in each frame. */
        void setOnTrackStatusChangedListener(lib.av.CallSessionClient.FaceDetectCallback listener);
    }

    private final LinearLayout checkGroupNavBar;
    private ModuleManager moduleManager;
    /** The panel's sticker module. */
    public final Stickers a = new Stickers();

    /** The sticker put on the faces; a() takes it off. */
    public static class Stickers {
        public d.q.a.f.c sticker;

        public void a() {
            sticker = null;
        }
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        checkGroupNavBar = new LinearLayout(context);
        addView(checkGroupNavBar);
    }

    /** The bar of the panel's tabs. */
    public LinearLayout getCheckGroupNavBar() {
        return checkGroupNavBar;
    }

    public void setModuleManager(ModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    /** Shows the panel. */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Chooses the sticker the renderer puts on the faces. */
    public void a(d.q.a.f.c sticker) {
        a.sticker = sticker;
    }

    /** Opens the panel on its first tab. */
    public void a() {
        show();
    }
}
