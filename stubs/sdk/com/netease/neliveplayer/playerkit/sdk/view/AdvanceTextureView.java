// Stand-in for the NetEase player kit's video view (a renderer: plain stand-in): a TextureView that
// hands its player a surface and lets it go.
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.graphics.SurfaceTexture;

public class AdvanceTextureView extends TextureView {
    public AdvanceTextureView(Context context) { super(context); }
    public AdvanceTextureView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void releaseSurface() {
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null) texture.release();
    }
}
