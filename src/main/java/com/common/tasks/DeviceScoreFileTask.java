/*
 * Writes the device score once into deviceScore.txt in the app's files directory when the
 * IS_ENABLE_SCORE_FILE switch is on. A SharedPreferences flag records success, so later runs
 * return early.
 */
package com.common.tasks;

import app.AdsConfig;

import app.util.DeviceScoreUtil;
import app.util.Logger2;

import com.common.common.UserApp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.tasker.ConditionalTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public class DeviceScoreFileTask extends ConditionalTask {
    private static final String TAG = "DeviceScoreFileTask";
    private static final String FILE_NAME = "deviceScore.txt";
    /**
     * Set to true only after the score bytes are written, so a failed write leaves it false and
     * the next run tries again.
     */
    private static final String KEY_SP_DEVICE_SCORE = "key_device_score";

    @Override
    public void run() {
        boolean isEnable = AdsConfig.getAdsContantValueBool("IS_ENABLE_SCORE_FILE", false);
        if (!isEnable) {
            return;
        }

        //标记是否已经存入文件中
        boolean isSupport = SharedPreferencesUtil.getInstance().getBoolean(KEY_SP_DEVICE_SCORE, false);
        if (isSupport) {
            Logger2.LogD(TAG, "deviceScore file exists");
            return;
        }

        //文件不存在，创建并写入文件
        File deviceScoreFile = new File(UserApp.curApp().getFilesDir(), FILE_NAME);
        // FileOutputStream truncates any existing file, and try-with-resources closes it even when
        // loading or writing throws.
        try (FileOutputStream fos = new FileOutputStream(deviceScoreFile);) {
            int score = DeviceScoreUtil.loadDeviceScore(UserApp.curApp(), false);
            // The score is written as decimal text with no newline, for example 87 becomes the two
            // bytes "87".
            fos.write(String.valueOf(score).getBytes());
            SharedPreferencesUtil.getInstance().setBoolean(KEY_SP_DEVICE_SCORE, true);

            Logger2.LogD(TAG, String.format(Locale.ENGLISH, "deviceScore file write success, score:%d", score));
        } catch (Exception e) {
            Logger2.LogD(TAG, String.format(Locale.ENGLISH, "deviceScore file write fail : %s", e.getMessage()));
        }
    }
}
