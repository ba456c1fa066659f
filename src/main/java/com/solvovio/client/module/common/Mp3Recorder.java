package com.solvovio.client.module.common;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into the given file. Android offers no MP3 encoder, so the file holds
 * AAC in an ADTS stream, which the app's players read whatever the file is called. While
 * recording, the listener gets the input level in decibels (0 to about 90) ten times a second,
 * on a background thread.
 */
public class Mp3Recorder {

    private static final long VOLUME_INTERVAL_MS = 100;

    public interface VolumeListener {
        void onVolumeChanged(double volume);
    }

    private final File file;
    private MediaRecorder mediaRecorder;
    private VolumeListener listener;
    private volatile boolean recording;
    private Thread volumeThread;

    public Mp3Recorder(File file) {
        this.file = file;
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public void startRecording() throws IOException {
        if (recording) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioChannels(1);
        recorder.setAudioEncodingBitRate(128000);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        mediaRecorder = recorder;
        recording = true;
        volumeThread = new Thread(this::reportVolume, "Mp3Recorder");
        volumeThread.start();
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        if (volumeThread != null) {
            volumeThread.interrupt();
            volumeThread = null;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured yet; the short file is left as it is.
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    private void reportVolume() {
        while (recording) {
            MediaRecorder recorder = mediaRecorder;
            VolumeListener l = listener;
            if (recorder != null && l != null) {
                int amplitude;
                try {
                    amplitude = recorder.getMaxAmplitude();
                } catch (RuntimeException e) {
                    return;
                }
                l.onVolumeChanged(amplitude > 1 ? 20 * Math.log10(amplitude) : 0);
            }
            try {
                Thread.sleep(VOLUME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
