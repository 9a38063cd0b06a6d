// Stand-in for the FaceUnity Nama beauty panel's round image view (the UI of a native renderer,
// not rebuilt): a plain image view.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
