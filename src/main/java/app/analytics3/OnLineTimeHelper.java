/*
 * Reports online-time milestones and run duration once registered with the activity tracker's time
 * callback. registOnlineTimeCallback restores the persisted count of milestones already sent and
 * registers onTimeTick. Each tick first sends an "app_run" event with the interval length. It then
 * checks whether a configured level threshold, in minutes, was crossed within the last interval.
 * The milestone list is loaded lazily, and the sent count is persisted after each report.
 */
package app.analytics3;

import android.content.Context;

import app.util.Logger2;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import online.ActivityTracker;

public class OnLineTimeHelper {
    private ArrayList<LevelConfig> mLevelConfigArrayList;
    /**
     * Compared against the list size to decide when every configured level has been sent.
     */
    private int alreadyUploadCount = 0; //已经上报的数量

    private void reportOnLineTime(long liveTime,int uploadTime) {

        if (mLevelConfigArrayList ==null){
            mLevelConfigArrayList = LevelConfigManager.getInstance().getLevelCfg();
        }
        //如果所有数据已经上传完毕，那么无需继续
        if (mLevelConfigArrayList.size() <= alreadyUploadCount) {
            // Clearing leaves the list empty but not null, so it is not reloaded and every later
            // tick returns here.
            mLevelConfigArrayList.clear();
            Logger2.LogD("COM-OnLineTimeHelper", "数据已上报完成");
            return;
        }

        for (LevelConfig alc : mLevelConfigArrayList) {
            //秒
            long config_duration = alc.getMinTime()*60;
            // Reports a level only if its threshold lies in (liveTime - uploadTime, liveTime];
            // e.g. liveTime 600, uploadTime 60, minTime 10 gives 600, which is inside (540, 600].
            // minTime 9 gives 540 and is skipped.
            if (config_duration <= liveTime-uploadTime || config_duration > liveTime){
                continue;
            }
            Logger2.LogD("COM-OnLineTimeHelper", "捕获配置数据与当前在线时长一致开始统计");
            EventReporter.onEventOnLineTimeNum(alc.getLevel());
            alreadyUploadCount += 1;
            SharedPreferencesUtil.getInstance().setString("liveTimeUpedCount", String.valueOf(alreadyUploadCount));
            Logger2.LogD("COM-OnLineTimeHelper", "总上报的数量：" + alreadyUploadCount + " 剩余报的数量：" + (mLevelConfigArrayList.size() - alreadyUploadCount));
            // At most one level is reported per tick.
            break;
        }
    }

    private void reportRunDuration(int runTime) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("_duration", runTime);
        EventReporter.onNewEvent("app_run", params);
    }

    private void onTimeTick(Long liveSeconds,int uploadTime) {
        reportRunDuration(uploadTime);
        reportOnLineTime(liveSeconds, uploadTime);
    }

    public void registOnlineTimeCallback(Context context){
        String alreadyUploadNum = SharedPreferencesUtil.getInstance().getString("liveTimeUpedCount","0");
        // Integer.parseInt throws NumberFormatException if the stored string is not a number.
        alreadyUploadCount = Integer.parseInt(alreadyUploadNum);
        Logger2.LogD("COM-OnLineTimeHelper", "appRunLevel 已上传的数据条数:" + alreadyUploadNum);
        ActivityTracker.instance().addTimeCallbck((liveSeconds,uploadTime)->onTimeTick(liveSeconds, uploadTime));
    }

}
