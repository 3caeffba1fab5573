/*
 * Measures microphone loudness. startGetAudioDecibelStatic opens an AudioRecord and starts a
 * thread that keeps reading buffers and storing a dB value in a volatile field, which
 * getAudioDecibelStatic returns. The field record acts as the run token: the thread loops only
 * while record still points at its own AudioRecord, so stop ends it by setting record to null.
 * Start, stop and the thread's writes are synchronized on this instance, so a stale thread never
 * overwrites the state of a newer run.
 */
package app.bridge.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.common.route.voicecontrol.VoiceControlProvider;

import app.UserAppHelper;
import app.util.Logger2;

/**
 * The microphone level for the game (app.bridge.VoiceControlHelper): while started, a thread reads
 * the microphone (AudioRecord, 8 kHz mono 16 bit) and keeps the level of the last buffer in dB
 * (20 log10 of its RMS, 0 for silence, about 90 at full scale). getMicSupportStatus: 1 when the
 * device has a microphone and RECORD_AUDIO is granted, else 0.
 */
public class VoiceControlProviderImpl implements VoiceControlProvider {

    private static final String TAG = "COM-VoiceControl";
    private static final int REQUEST_CODE = 2334;
    private static final int SAMPLE_RATE = 8000;

    private volatile AudioRecord record;
    private volatile int decibel;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs the outcome for this provider's request code; a grant starts nothing.
        if (requestCode == REQUEST_CODE) {
            Logger2.LogD(TAG, "record audio granted: " + (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
        }
    }

    @Override
    public void requestRecordAudioPermission() {
        // Does nothing when there is no main activity. The answer arrives through
        // onRequestPermissionsResult.
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
        }
    }

    @Override
    public int getMicSupportStatus() {
        Context context = UserAppHelper.curApp();
        boolean hasMic = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        boolean granted = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        return hasMic && granted ? 1 : 0;
    }

    @Override
    public int getAudioDecibelStatic() {
        return decibel;
    }

    @Override
    public synchronized boolean startGetAudioDecibelStatic() {
        // If a recorder is already running, a second start reports success and does not open
        // another recorder.
        if (record != null) {
            return true;
        }
        if (getMicSupportStatus() != 1) {
            return false;
        }
        // The buffer is at least 1600 bytes, which is 800 samples or 100 ms at 8 kHz. A negative
        // error code from getMinBufferSize is replaced by 1600 in the same way.
        final int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1600);
        final AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        // A recorder that failed to initialize is released, and the start reports false.
        if (audio.getState() != AudioRecord.STATE_INITIALIZED) {
            audio.release();
            return false;
        }
        audio.startRecording();
        record = audio;
        new Thread(() -> {
            // size is in bytes and each 16-bit sample takes two, so the buffer holds size / 2
            // shorts.
            short[] buffer = new short[size / 2];
            while (record == audio) {
                int read = audio.read(buffer, 0, buffer.length);
                // A negative read is an error code. The thread clears the shared state only if it
                // is still the current run, then exits.
                if (read < 0) {
                    synchronized (this) {
                        if (record == audio) {
                            record = null;
                            decibel = 0;
                        }
                    }
                    break;
                }
                // Reached only for a zero-sample read, which is skipped.
                if (read <= 0) {
                    continue;
                }
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += (double) buffer[i] * buffer[i];
                }
                double rms = Math.sqrt(sum / read);
                // An RMS of 1000 gives 20·log10(1000) = 60 dB, and full scale (32767) gives about
                // 90. An RMS below 1 counts as silence, 0.
                int level = rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
                synchronized (this) {
                    if (record == audio) {
                        decibel = level;
                    }
                }
            }
            // The thread itself stops and releases the recorder after its last read returns, so a
            // read is never cut off by a release.
            audio.stop();
            audio.release();
        }, "mic-level").start();
        return true;
    }

    @Override
    public synchronized boolean stopGetAudioDecibelStatic() {
        if (record == null) {
            return false;
        }
        // Only clears the token. The reading thread sees this after its current read and releases
        // the recorder.
        record = null;
        decibel = 0;
        return true;
    }
}
