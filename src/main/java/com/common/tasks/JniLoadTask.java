/*
 * Loads the native library for the app environment, makes one JNI call, then logs the channel
 * name, game channel id and ad channel id.
 */
package com.common.tasks;

import app.util.ChannelUtil;
import app.util.Logger2;

import com.common.common.UserApp;
import com.common.UserAppEnv;
import com.common.tasker.ConditionalTask;

public class JniLoadTask extends ConditionalTask {

    private final static String TAG = "JniLoadTask";

    @Override
    public void run() {
        // 加载静态库
        UserAppEnv.initStaticLibrary(UserApp.curApp());
        // Placed after initStaticLibrary because a native call needs its library loaded first.
        UserAppEnv.getAppEnv().jniCall("1", "1");

        String channelName = ChannelUtil.instance().getAppChannel();
        int channelId = ChannelUtil.instance().getAppChannelId();
        int adChannel = ChannelUtil.instance().getAdChannelId();
        Logger2.LogD(TAG, "渠道：" + channelName + ",游戏渠道ID:" + channelId + ",广告渠道ID:" + adChannel);
    }
}
