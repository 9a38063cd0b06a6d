/*
 * Runs a full-screen dialog for press-to-record voice clips, moving through the states "normal",
 * "recording", "ready" and "playing" held in recordState. Touches reach the record button through
 * handleTouch, and the button reports back through the RecordGestureListener callbacks. A tap is
 * handled by the click listener according to the current state. While recording, a 60 ms ticker
 * adds to recordedMillis and stops the clip once it reaches 60 seconds. stopRecording either
 * discards the clip or, after a short delay, wraps the file path and length in an AudioResultEvent
 * that can be played back or posted. setState is the central place where the ticker, counters,
 * file reference and shared player are reset, and onViewCreated relies on rootView having been set
 * by onCreateView.
 */
package app.ui.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.tangyu.yutian.R;
import com.obvovik.lanling.event.audio.AudioResultEvent;
import com.airbnb.lottie.LottieAnimationView;
import com.obvovik.lanling.widget.audio.ChatAudioRecordButton;

import app.base.dialog.BaseDialogFragment2;
import app.media.AudioRecorder;
import app.media.player.AudioPlayerProvider;
import base.toast.ToastManager;

import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class AudioRecordFragment extends BaseDialogFragment2 implements ChatAudioRecordButton.RecordGestureListener, AudioRecorder.RecordListener {
    public static final String TAG = AudioRecordFragment.class.getSimpleName();

    public d.d0.a.e permissionHelper;
    public ChatAudioRecordButton recordButton;
    public LottieAnimationView waveAnimation;
    public TextView remindText;
    public ImageView audioBackground;
    public ImageView touchIcon;

    /**
     * Holds one of "normal", "recording", "ready" or "playing"; any other value matches no case in
     * setState or in the click handler.
     */
    public String recordState = "normal";
    /**
     * Passed unchanged into each AudioResultEvent built in stopRecording.
     */
    public Object sender;
    public Vibrator vibrator;

    public View rootView;

    /**
     * Changed only through setTouching, which ignores a value equal to the current one.
     */
    public boolean touching = false;

    /**
     * Shared by the recording ticker and the playback ticker, so disposing it stops whichever one
     * is running.
     */
    public Disposable timerDisposable;

    public AudioRecorder recorder;

    /**
     * Grows by 60 on each recording tick, starting with the tick at time zero. For example, 17
     * ticks give 1020 ms, which passes the one-second minimum in stopRecording.
     */
    public long recordedMillis = 0;

    public long playedMillis = 0;

    /**
     * Set when the 60-second limit stops a recording and cleared on ACTION_DOWN, so moving within
     * the same gesture does not start a new recording.
     */
    public boolean timedOut = false;
    /**
     * Set by any ACTION_MOVE and cleared by resetState; an ACTION_UP with no move before it counts
     * as a tap that is too short.
     */
    public boolean moved = false;

    public AudioTipDialog tipDialog;

    /**
     * Set only after a successful stop of at least one second; null means there is nothing to play
     * or post.
     */
    public AudioResultEvent lastResult;


    public File audioFile;

    /**
     * Attaches an empty argument bundle.
     */
    public static AudioRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        AudioRecordFragment fragment = new AudioRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Adds the dialog through its own transaction after marking it as shown; falls back to the default on failure.
    @Override
    public void show(FragmentManager manager, String tag) {
        // Marks the dialog as not dismissed and as shown by itself, as super.show would.
        // commitAllowingStateLoss lets the add go through even after the host has saved its state.
        // Any exception, including a missing field, falls back to super.show.
        try {
            Field m = DialogFragment.class.getDeclaredField("mDismissed");
            m.setAccessible(true);
            m.set(this, false);

            Field n = DialogFragment.class.getDeclaredField("mShownByMe");
            n.setAccessible(true);
            n.set(this, true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is the view that onCreateView returned, so these lookups need onCreateView to
        // have run first.
        recordButton = rootView.findViewById(R.id.audio_record_button);
        waveAnimation = rootView.findViewById(R.id.lottie_wave);
        audioBackground = rootView.findViewById(R.id.iv_audio_bg);
        touchIcon = rootView.findViewById(R.id.iv_audio_touch_icon);
        remindText = rootView.findViewById(R.id.tv_start_record_remind);


        waveAnimation.playAnimation();

        recordButton.setCurrentFragment(this);
        recordButton.setSelected(true);
        recordButton.setRecordGestureListener(this);
        // The long press counts as handled only when tryStartRecording returns true, which means
        // the state was "normal" and the button has a context.
        recordButton.setOnLongClickListener(v -> tryStartRecording());
        recordButton.setOnClickListener(v -> {
            d.k.a.k.a_2.a(v);
            // Ignores the click while the button is still pressed, so a press that started a
            // recording does not also run the state action below.
            if (recordButton.pressing) {
                return;
            }

            // A tap in "normal" starts recording, and in "recording" it keeps the clip without
            // sending it. In "ready" it plays lastResult, and the completion callback returns to
            // "ready". In "playing" it stops playback.
            switch (recordState) {
                case "normal":
                    checkPermissionAndRecord();
                    break;
                case "recording":
                    stopRecording(true, false);
                    break;
                case "ready":
                    if (lastResult != null) {
                        // The state becomes "playing" only if the player accepted the file.
                        if (AudioPlayerProvider.player.play(lastResult.getFilePath(), mp -> setState("ready"))) {
                            setState("playing");
                        }
                    }
                    break;
                case "playing":
                    finishRecording();
                    break;
            }
        });
        Context context = getContext();
        if (context != null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Applies the starting state to the views, which clears all counters for "normal".
        setState(recordState);

        // Tries to start recording as soon as the view exists, without waiting for a touch.
        tryStartRecording();
    }

    @Override
    public void onStop() {
        // Leaving the screen discards any recording or playback that is under way, treating it as
        // unsuccessful.
        if (!TextUtils.equals(recordState, "normal")) {
            stopRecording(false, false);
        }
        waveAnimation.cancelAnimation();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(getDialog()).getWindow().setLayout(
                com.uc.webview.export.internal.utility.a_2.c(getContext()),
                com.uc.webview.export.internal.utility.a_2.a(getContext()));
        waveAnimation.playAnimation();
    }


    /**
     * Acts on the record button the way a press would. It returns false unless the state is
     * "normal", and true whenever the button has a context. The button is marked as pressing, and
     * its permission helper is created lazily, bound to the fragment if one is set and otherwise
     * to the activity. If permission is already granted, onRecordPress leads to startRecording;
     * otherwise permission is requested and onRecordTouch(false) resets the screen.
     */
    public final boolean tryStartRecording() {
        if (!TextUtils.equals(recordState, "normal")) {
            return false;
        }
        boolean result = false;
        ChatAudioRecordButton button = recordButton;
        if (button.getContext() != null) {
            if (!button.pressing) {
                ChatAudioRecordButton.RecordGestureListener listener = button.recordGestureListener;
                if (listener != null) {
                    listener.onRecordCancel(true);
                }
            }
            button.pressing = true;
            if (button.permissions == null) {
                if (button.currentFragment == null) {
                    button.permissions = new d.d0.a.e((FragmentActivity) button.getContext());
                } else {
                    button.permissions = new d.d0.a.e(button.currentFragment);
                }
            }
            boolean hasAudioPermission = ContextCompat.checkSelfPermission(button.getContext(), Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
            if (hasAudioPermission) {
                ChatAudioRecordButton.RecordGestureListener listener = button.recordGestureListener;
                if (listener != null) {
                    listener.onRecordPress();
                    button.recordStarted = true;
                }
            } else {
                button.permissions.a(Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> button.onPermissionResult(hasAudioPermission, granted));
                ChatAudioRecordButton.RecordGestureListener listener = button.recordGestureListener;
                if (listener != null) {
                    listener.onRecordTouch(false);
                    button.recordGestureListener.onRecordCancel(false);
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Does its own bookkeeping for every event and then passes the event on to the button.
     */
    public void handleTouch(MotionEvent motionEvent) {
        if (recordButton != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                timedOut = false;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                moved = true;
                if (!timedOut) {
                    // Starting again on each move is harmless because tryStartRecording returns at
                    // once outside "normal".
                    this.tryStartRecording();
                }
            }
            // A release without movement shows the tip dialog and resets the screen.
            if (!moved && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                showTip();
                resetState();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                resetState();
            }
            recordButton.onTouchEvent(motionEvent);
        }
    }

    public final void resetState() {
        moved = false;
        setState("normal");
        j();
    }

    /**
     * Reuses a single tip dialog and dismisses it before showing it again, so it is never added
     * twice. It is shown only while this fragment is added and resumed.
     */
    public final void showTip() {
        if (tipDialog == null) {
            tipDialog = new AudioTipDialog();
        }
        dismissTip();
        if (isAdded() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            tipDialog.show(getParentFragmentManager());
        }
    }

    public void dismissTip() {
        if (tipDialog != null) {
            if (tipDialog.isAdded()) {
                tipDialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(1, R.style.DialogFullScreenTransparentStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_audio_record_view, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeTimer();

    }

    public final void disposeTimer() {
        com.uc.webview.export.internal.utility.a_2.a(new Disposable[]{timerDisposable});
    }

    public final void startTimer() {

        // Ticks every 60 ms starting immediately, and ticks the subscriber cannot keep up with are
        // dropped.
        Flowable<Long> interval = Flowable.interval(0L, 60L, TimeUnit.MILLISECONDS);

        timerDisposable = new FlowableOnBackpressureDrop<>(interval)
                .to((Function<Flowable<Long>, Flowable<Long>>) com.uc.webview.export.internal.utility.a_2::a)
                .subscribe(aLong -> {
                    recordedMillis += 60;
                    // Integer division, so this first holds at 60000 ms, after 1000 ticks; 59999
                    // gives 59.
                    if (recordedMillis/1000 >= 60) {
                        timedOut = true;
                        // Reaching the limit keeps the clip and sends it.
                        stopRecording(true, true);
                    }
                });

    }

    @Override
    public void onRecordPress() {
        checkPermissionAndRecord();
    }

    @Override
    public void onRecordHold() {
        updateButtonState(true);
    }

    @Override
    public void onRecordCancel(boolean slideToCancel) {

    }

    @Override
    public void onRecordTouch(boolean touching) {
        // true keeps the clip and sends it. false discards it, clears lastResult and returns to
        // "normal".
        if (touching) {
            stopRecording(true, true);
        } else {
            stopRecording(false, false);
            setState("normal");
            lastResult = null;
            resetState();
        }

    }

    @Override
    public void onRecordStart() {
        updateButtonState(false);
    }

    @Override
    public void onRecordError() {
        // A recorder error shows a toast and discards the recording as unsuccessful.
        e1.a.a.e.a_2.d(() -> {
            ToastManager.getInstance().show(getString(R.string.audio_record_error), true);
            stopRecording(false, false);
        });
    }


    /**
     * Clears the previous result and counters before opening a new file. The listener is set
     * before start so that errors reach onRecordError. The ticker, vibration and "recording" state
     * follow only once start succeeds, and a failure returns to "normal".
     */
    public final void startRecording() {
        lastResult = null;
        disposeTimer();
        recordedMillis = 0;
        audioFile = null;
        playedMillis = 0;
        audioFile = com.uc.webview.export.internal.utility.a_2.d(4);
        recorder = new AudioRecorder(audioFile);
        recorder.listener = this;
        try {
            recorder.start();
            if (vibrator != null) {
                vibrator.vibrate(50);
            }
            startTimer();
            setState("recording");
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            setState("normal");
            ToastManager.getInstance().show("error", true);
        }

    }

    /**
     * Stops the ticker; playback is stopped and the state returned to "ready" only when there is a
     * result.
     */
    public final void finishRecording() {
        com.uc.webview.export.internal.utility.a_2.a(new Disposable[]{timerDisposable});
        if (lastResult != null) {
            AudioPlayerProvider.player.stop();
            setState("ready");
        }
    }

    /**
     * Does nothing without an activity. With permission it records at once; otherwise it requests
     * permission, resets the screen straight away, and shows a toast if permission is denied.
     */
    public final void checkPermissionAndRecord() {
        if (getActivity() == null) {
            return;
        }
        if (permissionHelper == null) {
            permissionHelper = new d.d0.a.e(this);
        }
        boolean hasAudioPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;

        if (hasAudioPermission) {
            startRecording();
        } else {
            permissionHelper.a(Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (granted) {
                            if (!hasAudioPermission) {
                                return;
                            }
                            startRecording();
                        } else {
                            ToastManager.getInstance().show(getString(R.string.permission_audio_record), true);
                        }
                    });
            resetState();
        }
    }

    /**
     * The field is stored before the switch, so callbacks that read recordState see the new value.
     * "normal" clears the ticker, counters and file and releases the shared player; "ready"
     * changes only the field.
     */
    public final void setState(String state) {
        recordState = state;
        switch (state) {
            case "normal":
                updateButtonState(true);
                disposeTimer();
                recordedMillis = 0;
                audioFile = null;
                playedMillis = 0;
                AudioPlayerProvider.player.release();
                break;
            case "recording":
                updateButtonState(true);
                break;
            case "ready":
                break;
            case "playing":
                disposeTimer();
                playedMillis = 0;
                // The playback ticker runs about 1000 steps across the clip. For example, 5000 ms
                // gives a 5 ms period adding 5 each time, so playedMillis reaches 5000 after about
                // five seconds and playback finishes.
                long millis2S = recordedMillis / 1000;
                Flowable<Long> interval = Flowable.interval(0L, millis2S, TimeUnit.MILLISECONDS);
                timerDisposable = new FlowableOnBackpressureDrop<>(interval)
                        .to((Function<Flowable<Long>, Flowable<Long>>) com.uc.webview.export.internal.utility.a_2::a)
                        .subscribe(aLong -> {
                            playedMillis += millis2S;
                            if (playedMillis >= recordedMillis) {
                                finishRecording();
                            }
                        });

                break;
        }
    }

    /**
     * Detaches the listener before stopping, so late recorder callbacks do not run again here. If
     * success is false, the state returns to "normal". A clip under one second, say 800 ms, shows
     * the tip and resets. A longer clip becomes lastResult after 128 ms on the main thread, and
     * when send is set it is posted and the screen resets.
     */
    public final void stopRecording(boolean success, boolean send) {
        disposeTimer();
        if (recorder == null) {
            setState("normal");
            return;
        }
        recorder.listener = null;
        if (recorder.recording) {
            recorder.stop();
        }
        if (!success) {
            setState("normal");
        } else {
            if (recordedMillis < 1000) {
                showTip();
                resetState();
            } else {
                Single.timer(128L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // The path is empty when no file is set.
                            lastResult = new AudioResultEvent(sender, audioFile == null ? "" : audioFile.getPath(), recordedMillis);
                            setState("ready");
                            if (send) {
                                setState("normal");
                                if (lastResult != null) {
                                    lastResult.post();
                                }
                                lastResult = null;
                                resetState();
                            }
                        }, Throwable::printStackTrace);
            }
        }
        Observable.timer(3L, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object value) throws Exception {

            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });

    }

    /**
     * true selects the three views and shows the start text; false deselects them and shows the
     * cancel text.
     */
    public final void updateButtonState(boolean normal) {
        audioBackground.setSelected(normal);
        touchIcon.setSelected(normal);
        recordButton.setSelected(normal);
        remindText.setText(normal ? R.string.loosen_start_record : R.string.loosen_cancel_record);
    }

    /**
     * Lifting the finger while recording keeps the clip without sending it.
     */
    public void setTouching(boolean touching) {
        if (this.touching == touching) {
            return;
        }
        this.touching = touching;
        if (!touching) {
            if (TextUtils.equals(recordState, "recording")) {
                stopRecording(true, false);
            }
        }
    }
}
