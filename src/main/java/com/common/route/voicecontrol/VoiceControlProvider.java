/*
 * Declares microphone level access: the record-audio permission request and its result, mic
 * support status, and starting, reading and stopping the decibel level.
 */
package com.common.route.voicecontrol;

/**
 * Route contract of the microphone level (app.bridge.VoiceControlHelper).
 */
public interface VoiceControlProvider {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void requestRecordAudioPermission();

    int getMicSupportStatus();

    int getAudioDecibelStatic();

    boolean startGetAudioDecibelStatic();

    boolean stopGetAudioDecibelStatic();
}
