/*
 * Records microphone audio into an AAC ADTS file. The file is fixed at construction. start()
 * builds, prepares and starts a MediaRecorder and reports the outcome to the listener. stop()
 * stops the recorder and always releases it. The recording flag is true only between a successful
 * start and the next stop.
 */
package app.media;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into an AAC file (a clip in the given folder, or the given file); tells
 * its listener once it started or failed.
 */
public class AudioRecorder {
    public interface RecordListener {
        void onRecordStart();

        void onRecordError();
    }

    public RecordListener listener;
    public boolean recording;
    private final File file;
    private MediaRecorder recorder;

    public AudioRecorder(File file) {
        // A folder gets a file named by the current millis plus ".aac". The name is chosen once,
        // so every start() of this recorder writes the same file.
        this.file = file.isDirectory() ? new File(file, System.currentTimeMillis() + ".aac") : file;
    }

    public void start() throws IOException {
        // Any earlier recorder is released first, so calling start twice in a row leaves no
        // recorder open.
        stop();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // The recorder is released and the listener told before the exception is rethrown, so
            // recording stays false.
            recorder.release();
            recorder = null;
            if (listener != null) listener.onRecordError();
            throw e;
        }
        recording = true;
        if (listener != null) listener.onRecordStart();
    }

    public void stop() {
        if (recorder == null) return;
        try {
            // MediaRecorder.stop is only called after a successful start; its RuntimeException is
            // swallowed and the finally block still releases.
            if (recording) recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured
        } finally {
            recorder.release();
            recorder = null;
            recording = false;
        }
    }
}
