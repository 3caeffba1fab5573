// Stand-in for Play Asset Delivery (com.google.android.play.core.assetpacks.AssetPackManager). Play's
// servers are not rebuilt: the packs it would serve are the folders of the directory named by the
// system property "play.assetpacks.dir" (one folder per pack, its files the pack's assets). fetch
// copies a pack, file by file, into <files>/assetpacks/<pack>/assets on the caller's thread, telling
// the listeners DOWNLOADING after each file, then COMPLETED (or FAILED, PACK_UNAVAILABLE, when
// there is no such pack, NETWORK_ERROR when copying fails).
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetPackManager {

    public static final String SOURCE_PROPERTY = "play.assetpacks.dir";
    private static final int PACK_UNAVAILABLE = -2;
    private static final int NETWORK_ERROR = -6;

    private final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public AssetPackLocation getPackLocation(String packName) {
        File pack = new File(context.getFilesDir(), "assetpacks/" + packName);
        return new File(pack, "assets").isDirectory() ? new AssetPackLocation(new File(pack, "assets").getPath()) : null;
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            states.put(name, stateOf(name));
        }
        return Tasks.forResult(new AssetPackStates(states));
    }

    /**
     * Play's fetch returns at once and downloads in the background, but here every copy ends
     * before the call returns, so the returned states already show each copied pack as COMPLETED.
     */
    public Task<AssetPackStates> fetch(List<String> packNames) {
        for (String name : packNames) {
            File[] files = source(name) != null ? source(name).listFiles() : null;
            if (files == null) {
                notifyListeners(stateOf(name));
                continue;
            }
            long total = sizeOf(source(name));
            long done = 0;
            File target = new File(context.getFilesDir(), "assetpacks/" + name + "/assets");
            try {
                target.mkdirs();
                for (File file : files) {
                    Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    done += file.length();
                    notifyListeners(new AssetPackState(name, AssetPackStatus.DOWNLOADING, 0, done, total));
                }
            } catch (IOException e) {
                notifyListeners(new AssetPackState(name, AssetPackStatus.FAILED, NETWORK_ERROR, done, total));
                continue;
            }
            // Play reports PENDING and TRANSFERRING states around a download; this stub goes
            // straight from the DOWNLOADING updates to this final state.
            notifyListeners(stateOf(name));
        }
        return getPackStates(packNames);
    }

    private AssetPackState stateOf(String name) {
        File source = source(name);
        if (source == null) {
            return new AssetPackState(name, AssetPackStatus.FAILED, PACK_UNAVAILABLE, 0, 0);
        }
        long size = sizeOf(source);
        return getPackLocation(name) != null
                ? new AssetPackState(name, AssetPackStatus.COMPLETED, 0, size, size)
                : new AssetPackState(name, AssetPackStatus.NOT_INSTALLED, 0, 0, size);
    }

    private static File source(String name) {
        String dir = System.getProperty(SOURCE_PROPERTY);
        File pack = dir != null ? new File(dir, name) : null;
        return pack != null && pack.isDirectory() ? pack : null;
    }

    private static long sizeOf(File dir) {
        long size = 0;
        for (File file : dir.listFiles()) {
            size += file.length();
        }
        return size;
    }

    private void notifyListeners(AssetPackState state) {
        List<AssetPackStateUpdateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (AssetPackStateUpdateListener listener : copy) {
            listener.onStateUpdate(state);
        }
    }
}
