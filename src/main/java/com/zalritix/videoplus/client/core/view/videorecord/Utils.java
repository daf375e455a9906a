package com.zalritix.videoplus.client.core.view.videorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Recorder helpers.
 */
public class Utils {

    /**
     * Opens the microphone for a moment so that the system asks for (or refuses) the audio
     * permission before recording starts; failures are ignored.
     */
    public static void callAudioPermission() {
        AudioRecord record = null;
        try {
            int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            record.startRecording();
            record.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }
}
