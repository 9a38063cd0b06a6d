package com.obvovik.lanling.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

/**
 * The hold-to-talk button of the voice recorder panel: it keeps whether it is pressed, whether a
 * recording started, and tells its listener of the gesture (press, hold, cancel, touch).
 */
public class ChatAudioRecordButton extends AppCompatImageView {
    public interface RecordGestureListener {
        void onRecordPress();

        void onRecordHold();

        void onRecordCancel(boolean slideToCancel);

        void onRecordTouch(boolean touching);
    }

    public boolean pressing;
    public boolean recordStarted;
    public RecordGestureListener recordGestureListener;
    public Fragment currentFragment;
    public d.d0.a.e permissions;

    public ChatAudioRecordButton(Context context) {
        super(context);
    }

    public ChatAudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public void setRecordGestureListener(RecordGestureListener listener) {
        recordGestureListener = listener;
    }

    /** The end of a press: a finger lifted sends the clip, a cancelled gesture drops it (the listener's onRecordTouch). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (pressing && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            pressing = false;
            if (recordGestureListener != null) recordGestureListener.onRecordTouch(action == MotionEvent.ACTION_UP);
        }
        return super.onTouchEvent(event);
    }

    /** The microphone permission's answer: granted while still pressed starts the recording. */
    public void onPermissionResult(boolean hadPermission, boolean granted) {
        if (granted && pressing && recordGestureListener != null) {
            recordGestureListener.onRecordPress();
            recordStarted = true;
        }
    }
}
