/*
 * Plays short sound effects through one SoundPool of at most five streams. Each path is loaded
 * once and mapped to its sample id. Loading is asynchronous, so the load-complete listener marks
 * sample ids ready and runs any play that was queued for them. playEffect combines the global
 * volume with the call's gain and pan, refuses to start anything while audio focus is lost, and
 * tracks the resulting stream ids per path so stop, unload and volume changes can reach them. The
 * maps are guarded by the instance lock; end releases the pool.
 */
package app.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import app.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The game's sound-effect player (U3D/H5 games; cocos games play effects in the engine). Effects
 * are loaded into a SoundPool from a file path or, for a relative path, from the assets.
 * playEffect(path, loop, pitch, pan, gain) returns a stream id for pause/resume/stop, 0 on failure.
 * A load finishes asynchronously: an effect played before its load is done plays when it is, and
 * that call returns 0.
 */
public class GameSoundPlayer {
    private static final String TAG = "GameSoundPlayer";
    private static final int MAX_STREAMS = 5;

    private final Context context;
    private final SoundPool soundPool;
    /**
     * Maps a path to its SoundPool sample id. A failed load (id 0) is not stored, so the next call
     * tries again.
     */
    private final Map<String, Integer> soundIds = new HashMap<>();
    /**
     * Stream ids started per path. Streams that finished by themselves stay listed until
     * stopEffect, unloadEffect or stopAllEffects removes them.
     */
    private final Map<String, ArrayList<Integer>> streamIds = new HashMap<>();
    /**
     * Sample ids whose load completed with status 0; only these are played directly.
     */
    private final Set<Integer> readyIds = new HashSet<>();
    /**
     * At most one queued play per sample id, so a second early playEffect for the same sample
     * replaces the first.
     */
    private final Map<Integer, Runnable> pendingPlays = new HashMap<>();
    private float effectsVolume = 0.5f;
    private boolean hasFocus = true;

    public GameSoundPlayer(Context context) {
        // The application context outlives activities, so holding it keeps no activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        this.soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            Runnable play;
            // The maps are read and written under the lock, but the queued play runs after the
            // lock is released. playEffect takes the lock again itself.
            synchronized (GameSoundPlayer.this) {
                if (status == 0) {
                    readyIds.add(sampleId);
                }
                play = pendingPlays.remove(sampleId);
            }
            // A failed load drops its queued play without running it.
            if (play != null && status == 0) {
                play.run();
            }
        });
    }

    public synchronized int preloadEffect(String path) {
        Integer soundId = soundIds.get(path);
        if (soundId == null) {
            soundId = load(path);
            if (soundId != 0) {
                soundIds.put(path, soundId);
            }
        }
        return soundId;
    }

    private int load(String path) {
        try {
            // An absolute path is read from the file system. Anything else is opened as an asset,
            // which openFd can only open when the asset is stored uncompressed.
            if (path.startsWith("/")) {
                return soundPool.load(path, 0);
            }
            AssetFileDescriptor fd = context.getAssets().openFd(path);
            try {
                return soundPool.load(fd, 0);
            } finally {
                fd.close();
            }
        } catch (Exception e) {
            Logger2.LogD(TAG, "load effect failed: " + path + ", " + e);
            return 0;
        }
    }

    public synchronized void unloadEffect(String path) {
        ArrayList<Integer> streams = streamIds.remove(path);
        if (streams != null) {
            for (Integer streamId : streams) {
                soundPool.stop(streamId);
            }
        }
        Integer soundId = soundIds.remove(path);
        if (soundId != null) {
            readyIds.remove(soundId);
            // Dropping the queued play keeps it from running for a sample that is being unloaded.
            pendingPlays.remove(soundId);
            soundPool.unload(soundId);
        }
    }

    public synchronized int playEffect(String path, boolean loop, float pitch, float pan, float gain) {
        int soundId = preloadEffect(path);
        // preloadEffect runs first, so an effect still starts loading while focus is lost; it is
        // only not played.
        if (soundId == 0 || !hasFocus) {
            return 0;
        }
        if (!readyIds.contains(soundId)) {
            // The queued play re-enters playEffect with the same arguments when the load finishes,
            // so focus and volume are checked then. The stream id it yields reaches no caller.
            pendingPlays.put(soundId, () -> playEffect(path, loop, pitch, pan, gain));
            return 0;
        }
        // With volume 0.5, gain 1 and pan 0.4, the left channel is 0.5 × 0.6 = 0.3 and the right
        // stays 0.5; pan -0.4 mirrors this.
        float volume = Math.max(0f, Math.min(1f, effectsVolume * gain));
        float left = pan > 0 ? volume * (1f - pan) : volume;
        float right = pan < 0 ? volume * (1f + pan) : volume;
        // SoundPool's playback rate ranges from 0.5 to 2.0, so pitch is clamped into that range. A
        // loop value of -1 repeats until stopped, and 0 plays once.
        float rate = Math.max(0.5f, Math.min(2f, pitch));
        int streamId = soundPool.play(soundId, left, right, 1, loop ? -1 : 0, rate);
        // A zero stream id means play failed; it is returned as is and not tracked.
        if (streamId != 0) {
            ArrayList<Integer> streams = streamIds.get(path);
            if (streams == null) {
                streams = new ArrayList<>();
                streamIds.put(path, streams);
            }
            streams.add(streamId);
        }
        return streamId;
    }

    public synchronized void stopEffect(int streamId) {
        soundPool.stop(streamId);
        for (ArrayList<Integer> streams : streamIds.values()) {
            // Integer.valueOf makes remove match the value rather than an index.
            streams.remove(Integer.valueOf(streamId));
        }
    }

    public void pauseEffect(int streamId) {
        soundPool.pause(streamId);
    }

    public void resumeEffect(int streamId) {
        soundPool.resume(streamId);
    }

    /**
     * autoPause and autoResume act on every active stream of the pool, tracked or not.
     */
    public void pauseAllEffects() {
        soundPool.autoPause();
    }

    public void resumeAllEffects() {
        soundPool.autoResume();
    }

    public synchronized void stopAllEffects() {
        for (ArrayList<Integer> streams : streamIds.values()) {
            for (Integer streamId : streams) {
                soundPool.stop(streamId);
            }
        }
        streamIds.clear();
    }

    public float getEffectsVolume() {
        return effectsVolume;
    }

    public synchronized void setEffectsVolume(float volume) {
        effectsVolume = Math.max(0f, Math.min(1f, volume));
        for (ArrayList<Integer> streams : streamIds.values()) {
            for (Integer streamId : streams) {
                // Each tracked stream gets the plain new volume on both sides, so pan and gain set
                // when it started are lost.
                soundPool.setVolume(streamId, effectsVolume, effectsVolume);
            }
        }
    }

    /** Without audio focus no new effect starts and the playing ones pause. */
    public void setAudioFocus(boolean isFocus) {
        hasFocus = isFocus;
        if (isFocus) {
            soundPool.autoResume();
        } else {
            soundPool.autoPause();
        }
    }

    public synchronized void end() {
        // release frees every sample and stream of the pool, so the id maps are cleared along with
        // it.
        soundPool.release();
        soundIds.clear();
        streamIds.clear();
    }
}
