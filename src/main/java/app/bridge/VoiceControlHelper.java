/*
 * Static wrappers for microphone permission, support status and decibel reading, backed by a
 * VoiceControlProvider that is looked up lazily and cached. Each method goes through
 * getVoiceProvider and falls back to a fixed value when none is registered.
 */
package app.bridge;

import com.common.route.voicecontrol.VoiceControlProvider;

import registry.ProviderRegistry;

public class VoiceControlHelper {

    private static VoiceControlProvider voiceProvider;

    /**
     * Caches only a non-null result; a null lookup is retried on the next call, so a provider
     * registered later is still found.
     */
    private static VoiceControlProvider getVoiceProvider() {
        if (voiceProvider == null) {
            voiceProvider = ProviderRegistry.getInstance().getSingleProvider(VoiceControlProvider.class);
        }
        return voiceProvider;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        VoiceControlProvider provider = getVoiceProvider();
        if (provider != null) {
            provider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void requestRecordAudioPermission() {
        VoiceControlProvider provider = getVoiceProvider();
        if (provider != null) {
            provider.requestRecordAudioPermission();
        }
    }

    /**
     * Returns -1 without a provider, unlike the 0 returned by getAudioDecibelStatic.
     */
    public static int getMicSupportStatus() {
        VoiceControlProvider provider = getVoiceProvider();
        if (provider != null) {
            return provider.getMicSupportStatus();
        }
        return -1;
    }

    public static int getAudioDecibelStatic() {
        VoiceControlProvider provider = getVoiceProvider();
        if (provider != null) {
            return provider.getAudioDecibelStatic();
        }
        return 0;
    }
    /**
     * start and stop both return false without a provider, the same as a provider reporting
     * failure.
     */
    public static boolean startGetAudioDecibelStatic() {
        VoiceControlProvider provider = getVoiceProvider();
        if (provider != null) {
            return provider.startGetAudioDecibelStatic();
        }
        return false;
    }
    public static boolean stopGetAudioDecibelStatic() {
        VoiceControlProvider provider = getVoiceProvider();
        if (provider != null) {
            return provider.stopGetAudioDecibelStatic();
        }
        return false;
    }

}
