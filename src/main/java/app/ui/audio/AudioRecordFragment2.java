/*
 * Runs a record-then-review audio screen as a string state machine over "normal", "recording",
 * "ready" and "playing". Taps, long-press gestures from the record button and the recorder's error
 * callback all lead into startRecording, stopRecording and stopPlayback, which change state only
 * through setState. setState shows and hides views, swaps the center icon and starts or cancels
 * the pulse animation and the playback ticker. A repeating timer adds up recorded time in
 * recordedMillis, and playback later uses that value to size its progress bar. Delete and commit
 * both return to "normal"; commit first posts the AudioResultEvent built when a recording ends.
 */
package app.ui.audio;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseFragment;
import app.media.AudioPlayerProvider;
import app.media.AudioRecorder;

import base.toast.ToastManager;

import com.github.florent37.viewanimator.ViewAnimator;
import com.tangyu.yutian.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.lanling.event.audio.AudioResultEvent;
import com.obvovik.lanling.widget.audio.AudioRecordButton;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Implements both listener interfaces so the record button and the recorder call straight back
 * into this fragment.
 */
public class AudioRecordFragment2 extends BaseFragment implements AudioRecordButton.RecordGestureListener, AudioRecorder.RecordListener {
    /**
     * Only read as the first argument of each AudioResultEvent; nothing in this class assigns it.
     */
    public Object sourceObject;
    /**
     * Grows by 90 on every recording tick and is zeroed by resetRecording; stopRecording rejects
     * values under 1000, and playback uses it as the progress maximum.
     */
    public long recordedMillis = 0L;
    /**
     * Advanced on each playback tick until it reaches recordedMillis.
     */
    public long playbackMillis = 0L;
    /**
     * Read by the click handler, onStop and updateStatusIcon; change it through setState so the
     * views follow.
     */
    public String state = "normal";
    public Vibrator vibrator;
    public AudioRecorder recorder;
    public File audioFile;
    /**
     * Shared by the recording counter and the playback ticker; resetRecording, stopRecording and
     * stopPlayback each hand it to a_2.a before going on.
     */
    public Disposable timerSubscription;
    /**
     * The endless pulse from createScaleAnimator; cancelled on stop, on reset and on entering
     * "ready".
     */
    public ViewAnimator animator;
    public TextView normalTitle;
    public TextView recordingTitle;
    public TextView timeText;
    public View outsideCircle;
    public AudioRecordButton recordButton;
    public ProgressBar progressBar;
    public ImageView centerStatusIcon;
    public ImageButton deleteButton;
    public ImageButton commitButton;
    public TextView deleteTitle;
    public TextView commitTitle;
    public View rootView;

    /**
     * Built about 128 ms after a successful stop; cleared by delete, commit, a cancelled gesture
     * and the start of a new recording.
     */
    public AudioResultEvent audioResult;
    /**
     * Created on first use in startRecording.
     */
    public RxPermissions permissionRequester;

    /**
     * Arguments are an empty Bundle; no setup values are passed in.
     */
    public static AudioRecordFragment2 newInstance() {
        Bundle args = new Bundle();
        AudioRecordFragment2 fragment = new AudioRecordFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so onActivityCreated can look up the child views; attachToRoot is false because the
        // fragment's container attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_audio_record_view, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        normalTitle = rootView.findViewById(R.id.audio_record_title_normal);
        recordingTitle = rootView.findViewById(R.id.audio_record_title_recording);
        timeText = rootView.findViewById(R.id.audio_record_time);
        outsideCircle = rootView.findViewById(R.id.audio_record_video_outside_circle);
        recordButton = rootView.findViewById(R.id.audio_record_button);
        progressBar = rootView.findViewById(R.id.audio_record_update_progress);
        centerStatusIcon = rootView.findViewById(R.id.audio_record_center_status);
        deleteButton = rootView.findViewById(R.id.audio_record_delete);
        deleteTitle = rootView.findViewById(R.id.audio_record_title_delete);
        commitButton = rootView.findViewById(R.id.audio_record_commit);
        commitTitle = rootView.findViewById(R.id.audio_record_title_commit);

        // Gesture callbacks (start, tips, touch release) come back to the methods of this
        // fragment.
        recordButton.setRecordGestureListener(this);
        // A long press acts only in "normal"; returning true consumes it, so releasing does not
        // also run the click listener.
        recordButton.setOnLongClickListener(v -> {
            if (!TextUtils.equals(state, "normal")) {
                return false;
            }
            AudioRecordButton button = recordButton;
            if (button.getContext() == null) {
                return false;
            }
            // For a long press that starts with no press in progress, the listener first gets
            // onRecordCancel(true), which is empty here; pressing is then set so taps are ignored.
            if (!button.pressing) {
                AudioRecordButton.RecordGestureListener listener = button.recordGestureListener;
                if (listener != null) {
                    listener.onRecordCancel(true);
                }
            }
            button.pressing = true;
            // The button's RxPermissions is created once, from its fragment if set, otherwise from
            // its context cast to FragmentActivity.
            if (button.rxPermissions == null) {
                if (button.fragment == null) {
                    button.rxPermissions = new RxPermissions((FragmentActivity) button.getContext());
                } else {
                    button.rxPermissions = new RxPermissions(button.fragment);
                }
            }
            // The grant status is read before the request, and both it and the request's outcome
            // go to handlePermissionResult.
            boolean alreadyGranted = ContextCompat.checkSelfPermission(button.getContext(),
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            button.rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> button.handlePermissionResult(alreadyGranted, granted));
            return true;
        });
        recordButton.setOnClickListener(v -> {
            d.k.a.k.a.a(v);
            // While a long press is held the gesture path owns recording, so taps do nothing.
            if (recordButton.pressing) {
                return;
            }
            // A single 240 ms shrink-and-return as tap feedback, unlike the endless 1500 ms pulse.
            ViewAnimator.animate(recordButton)
                    .property("scaleX", 1F, 0.8F, 1F)
                    .property("scaleY", 1F, 0.8F, 1F)
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .duration(240)
                    .start();
            // Each tap moves one step: normal starts recording, recording stops and keeps the
            // take, ready starts playback, playing stops it.
            switch (state) {
                case "normal":
                    startRecording();
                    break;
                case "recording":
                    stopRecording(true, false);
                    break;
                case "ready":
                    AudioResultEvent audioResult = this.audioResult;
                    if (audioResult != null) {
                        AudioPlayerProvider.MP3PlayerHolder holder = null;
                        if (holder.player.play(audioResult.getFilePath(), player -> setState("ready"))) {
                            setState("playing");
                        }
                    }
                    break;
                case "playing":
                    stopPlayback();
                    break;
                default:
                    break;
            }
        });
        // Discards the take; setState("normal") also zeroes the counters and clears audioFile
        // through resetRecording.
        deleteButton.setOnClickListener(v -> {
            d.k.a.k.a.a(v);
            setState("normal");
            audioResult = null;
        });
        // The result is posted after setState because "normal" never touches audioResult, so it is
        // still set here.
        commitButton.setOnClickListener(v -> {
            d.k.a.k.a.a(v);
            setState("normal");
            if (audioResult != null) {
                audioResult.post();
            }
            audioResult = null;
        });
        // The vibrator may stay null; startRecording checks before using it.
        Context context = getContext();
        if (context != null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Applies the current state, "normal" on first creation, so the views start in a matching
        // layout.
        setState(state);
    }

    @Override
    public void onStop() {
        // Leaving the screen in any other state stops without keeping a take, which also returns
        // to "normal".
        if (!TextUtils.equals(state, "normal")) {
            stopRecording(false, false);
        }
        super.onStop();
    }

    /**
     * Shrinks to 0.8 and back over 1500 ms each way, reversing until cancelled; started on
     * entering "recording" and "playing".
     */
    public final void createScaleAnimator() {
        this.animator = ViewAnimator.animate(recordButton)
                .property("scaleX", 1F, 0.8F, 1F)
                .property("scaleY", 1F, 0.8F, 1F)
                .interpolator(new AccelerateDecelerateInterpolator())
                .duration(1500)
                .repeatMode(ValueAnimator.REVERSE)
                .repeatCount(ValueAnimator.INFINITE)
                .start();
    }

    @Override
    public void onRecordStart() {
        startRecording();
    }

    @Override
    public void showLongPressTip() {
        recordingTitle.setTextColor(a_2.e(R.color.colorOnBackground));
        recordingTitle.setText(R.string.audio_record_long_press_tip);
    }

    @Override
    public void showSlideUpTip() {
        // The slide-up tip uses the accent color to stand out from the normal tip.
        recordingTitle.setTextColor(a_2.e(R.color.colorAccent));
        recordingTitle.setText(R.string.audio_record_long_press_up_slide_tip);
    }

    @Override
    public void onRecordCancel(boolean enter) {
    }

    @Override
    public void onRecordTouch(boolean commit) {
        if (commit) {
            stopRecording(true, true);
        } else {
            stopRecording(false, false);
            setState("normal");
            audioResult = null;
        }
    }

    /**
     * Does nothing once detached from its activity; the work itself runs in the permission
     * callback.
     */
    public final void startRecording() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        boolean alreadyGranted = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        permissionRequester.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (granted) {
                // recording only starts when the permission was already held before the request
                if (!alreadyGranted) {
                    return;
                }
                // Clears the old take before the new file is made, so a stale result can never be
                // posted with new audio.
                audioResult = null;
                resetRecording();
                audioFile = a_2.d(4);
                recorder = new AudioRecorder(audioFile);
                // Recorder errors now come back to onRecordError until stopRecording clears the
                // listener.
                recorder.listener = this;
                // Vibration, the timer and the "recording" state follow only a successful start; a
                // failed start goes back to "normal" with a toast.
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
            } else {
                ToastManager.getInstance().show(getString(R.string.permission_audio_record), true);
            }
        });
    }

    /**
     * success keeps the take and enterAndSend posts it straight away; the timer and pulse stop
     * first so no tick lands after the stop.
     */
    public final void stopRecording(boolean success, boolean enterAndSend) {
        a_2.a(new Disposable[]{timerSubscription});
        if (animator != null) {
            animator.cancel();
        }
        // With no recorder there is nothing to stop, so only the views are reset.
        if (recorder == null) {
            setState("normal");
            return;
        }

        // The listener is cleared before stopping so an error raised while stopping does not call
        // back into this fragment.
        recorder.listener = null;
        if (recorder.recording) {
            recorder.stop();
        }

        if (success) {
            // Eleven 90 ms ticks give 990 ms and are rejected as too short; twelve give 1080 ms
            // and are kept.
            if (recordedMillis < 1000) {
                ToastManager.getInstance().show(getString(R.string.audio_record_top_short_tip), true);
                setState("normal");
            } else {
                // After a 128 ms delay the result is built on the main thread; a null audioFile
                // gives an empty path.
                Single.timer(128, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            audioResult = new AudioResultEvent(sourceObject, (audioFile == null) ? "" : audioFile.getPath(), recordedMillis);
                            setState("ready");
                            // Sending at once goes through "ready" and then the same steps as the
                            // commit button.
                            if (enterAndSend) {
                                setState("normal");
                                if (audioResult != null) {
                                    audioResult.post();
                                }
                                audioResult = null;
                            }
                        }, Throwable::printStackTrace);
            }
        } else {
            setState("normal");
        }
        Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Long aLong = (Long) o;
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Throwable throwable = (Throwable) o;
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    @Override
    public void onRecordError() {
        e1.a.a.e.a.d(() -> {
            ToastManager.getInstance().show(getString(R.string.audio_record_error), true);
            stopRecording(false, false);
        });
    }

    /**
     * The field is set before any view work so updateStatusIcon and the click handler see the new
     * value; view work is skipped while the views are still unbound.
     */
    public final void setState(String state) {
        this.state = state;
        switch (state) {
            case "normal":
                if (normalTitle != null) {
                    normalTitle.setText(R.string.audio_record_tip);
                    animateVisibility(normalTitle, true);
                    animateVisibility(recordingTitle, false);
                    animateVisibility(timeText, false);
                    animateVisibility(outsideCircle, false);
                    animateVisibility(progressBar, false);
                    animateScale(deleteButton, false);
                    animateScale(commitButton, false);
                    deleteTitle.setVisibility(View.GONE);
                    commitTitle.setVisibility(View.GONE);
                    updateStatusIcon();
                    // Resetting zeroes the counters and audioFile but leaves audioResult to the
                    // caller.
                    resetRecording();
                }
                AudioPlayerProvider.MP3PlayerHolder holder = null;
                holder.player.reset();
                break;
            case "recording":
                if (recordingTitle != null) {
                    recordingTitle.setTextColor(a_2.e(R.color.colorOnBackground));
                    // The text depends on whether the take was started by a held press or by a
                    // tap.
                    recordingTitle.setText(recordButton.pressing ? getString(R.string.audio_record_long_press_tip) : getString(R.string.audio_record_click_tip));
                    animateVisibility(normalTitle, false);
                    animateVisibility(recordingTitle, true);
                    animateVisibility(timeText, true);
                    animateVisibility(outsideCircle, true);
                    animateVisibility(progressBar, true);
                    animateScale(deleteButton, false);
                    animateScale(commitButton, false);
                    deleteTitle.setVisibility(View.GONE);
                    commitTitle.setVisibility(View.GONE);
                    updateStatusIcon();
                    createScaleAnimator();
                }
                break;
            // Shows delete and commit and stops the pulse; the recording timer was already stopped
            // by stopRecording.
            case "ready":
                if (recordingTitle != null) {
                    recordingTitle.setTextColor(a_2.e(R.color.colorOnBackground));
                    recordingTitle.setText(R.string.audio_record_finished);
                    animateVisibility(normalTitle, false);
                    animateVisibility(recordingTitle, true);
                    animateVisibility(timeText, true);
                    animateVisibility(outsideCircle, true);
                    animateVisibility(progressBar, true);
                    animateScale(deleteButton, true);
                    animateScale(commitButton, true);
                    deleteTitle.setVisibility(View.VISIBLE);
                    commitTitle.setVisibility(View.VISIBLE);
                    updateStatusIcon();
                    if (animator != null) {
                        animator.cancel();
                    }
                }
                break;
            // Uses the "ready" layout plus the pulse and a ticker that drives the bar through the
            // take's length.
            case "playing":
                if (recordingTitle != null) {
                    recordingTitle.setTextColor(a_2.e(R.color.colorOnBackground));
                    recordingTitle.setText(R.string.audio_record_finished);
                    animateVisibility(normalTitle, false);
                    animateVisibility(recordingTitle, true);
                    animateVisibility(timeText, true);
                    animateVisibility(outsideCircle, true);
                    animateVisibility(progressBar, true);
                    animateScale(deleteButton, true);
                    animateScale(commitButton, true);
                    deleteTitle.setVisibility(View.VISIBLE);
                    commitTitle.setVisibility(View.VISIBLE);
                    updateStatusIcon();
                    createScaleAnimator();
                    final long total = recordedMillis;
                    playbackMillis = 0L;
                    progressBar.setMax((int) total);
                    progressBar.setProgress(0);
                    // one tick per thousandth of the recording, so the bar fills in the recording's length
                    final long period = total / 1000;
                    timerSubscription = Flowable.interval(0, period, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop()
                            .compose(a_2::a)
                            .subscribe(aLong -> {
                                playbackMillis += period;
                                progressBar.setProgress((int) playbackMillis);
                                timeText.setText((playbackMillis / 1000) + " s");
                                // stopPlayback returns to "ready" when a result is pending.
                                if (playbackMillis >= recordedMillis) {
                                    stopPlayback();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Progress maximum 1000 matches the recording timer, which sets progress to the tick index:
     * the 90 s auto-stop comes on the 1000th tick, at index 999.
     */
    public final void resetRecording() {
        a_2.a(new Disposable[]{timerSubscription});
        if (animator != null) {
            animator.cancel();
        }
        timeText.setText("0 s");
        playbackMillis = 0L;
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressBar.setProgress(0);
        recordedMillis = 0L;
        audioFile = null;
    }

    /**
     * Stops the ticker and, only while a result is pending, goes back to "ready".
     */
    public final void stopPlayback() {
        a_2.a(new Disposable[]{timerSubscription});
        if (audioResult != null) {
            AudioPlayerProvider.MP3PlayerHolder holder = null;

            holder.player.stop();
            setState("ready");
        }
    }

    /**
     * The first tick fires at once, so recordedMillis is 90 right at the start; ticks dropped
     * under back-pressure are never counted.
     */
    public final void startTimer() {
        final int INTERVAL = 90;
        timerSubscription = Flowable.interval(0, INTERVAL, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .compose(a_2::a)
                .subscribe(aLong -> {
                    recordedMillis += INTERVAL;
                    progressBar.setProgress(aLong.intValue());
                    // Whole seconds only: 1890 ms shows as "1 s".
                    long seconds = recordedMillis / 1000;
                    timeText.setText(seconds + " s");
                    // recording ends by itself after 90 seconds
                    if (seconds >= 90) {
                        stopRecording(true, false);
                    }
                });
    }

    public final void updateStatusIcon() {
        // Any other state leaves the icon unchanged.
        switch (state) {
            case "recording":
                centerStatusIcon.setImageResource(R.drawable.icon_audio_record_view_recording);
                break;
            case "playing":
                centerStatusIcon.setImageResource(R.drawable.icon_audio_record_view_playing);
                break;
            case "ready":
                centerStatusIcon.setImageResource(R.drawable.icon_audio_record_view_ready);
                break;
            case "normal":
                centerStatusIcon.setImageResource(R.drawable.icon_audio_record_view_normal);
                break;
        }
    }

    /**
     * A view already in the target visibility is left alone; showing sets VISIBLE at the start of
     * the 100 ms fade, and hiding sets GONE only when the fade ends.
     */
    public final void animateVisibility(View view, boolean visible) {
        if (visible) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            ViewAnimator.animate(view).property("alpha", 0F, 1F)
                    .onStart(() -> view.setVisibility(View.VISIBLE))
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .duration(100)
                    .start();
        } else {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            ViewAnimator.animate(view).property("alpha", 1F, 0F)
                    .onStop(() -> view.setVisibility(View.GONE))
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .duration(100)
                    .start();
        }
    }

    /**
     * Pops in from zero with an overshoot, or shrinks to zero and becomes GONE when done, over 200
     * ms; a view already in the target visibility is left alone.
     */
    public final void animateScale(View view, boolean scale) {
        if (scale) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            ViewAnimator.animate(view).property("scaleX", 0F, 1F)
                    .property("scaleY", 0F, 1F)
                    .onStart(() -> view.setVisibility(View.VISIBLE))
                    .interpolator(new OvershootInterpolator())
                    .duration(200)
                    .start();
        } else {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            ViewAnimator.animate(view).property("scaleX", 1F, 0F)
                    .property("scaleY", 1F, 0F)
                    .onStop(() -> view.setVisibility(View.GONE))
                    .interpolator(new AccelerateDecelerateInterpolator())
                    .duration(200)
                    .start();
        }
    }

}
