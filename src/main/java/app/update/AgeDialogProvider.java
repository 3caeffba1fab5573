package app.update;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AnalyticsFacade;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.ScreenUtils;

import com.common.common.OnlineConfig;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import java.util.HashMap;

import update.dialog.AgeDialog;

/**
 * Decides whether to show an age prompt and records the answer. showAge requires two things: the
 * caller's methodAge must equal the online age_control value, and either the saved answer must be
 * an unanswered code or a remote retry interval must have passed since the last showing. When the
 * prompt is shown, it stamps the show time, saves "4", then replaces that with the chosen age,
 * reports an event and notifies the callback and option listener. Otherwise the callback gets the
 * saved answer at once.
 */
public class AgeDialogProvider implements AgeProvider {

    /**
     * Read from online config on the first shouldShow call, defaulting to "0", and never refreshed
     * afterward in this instance.
     */
    private String ageControl;
    private AgeOptionListener optionListener;

    public AgeDialogProvider() {

    }
    /**
     * The answer chosen in this instance's dialog; while it is empty, getAgeValue falls back to
     * the saved preference.
     */
    private String userAge;

    /**
     * 检测已选择年龄的用户是否满重试间隔时间
     * 1.重试间隔满
     */
    private boolean shouldShowByRetryInterval(){
        // Only answers "1" and "2" map to a remote interval key; any other value leaves the key
        // empty and the interval at 0, so the result is false.
        String idaltURI = "";
        String userAge = getAgeValue();
        if (TextUtils.equals(userAge, "1")){//成年   远程参数：adult_retry_interval
            idaltURI = "adult_retry_interval";
        }else if (TextUtils.equals(userAge, "2")){//未成年   远程参数：child_retry_interval
            idaltURI = "child_retry_interval";
        }

        boolean result = false;
        int ageInterval = 0;
        if (!TextUtils.isEmpty(idaltURI)) {
            ageInterval = ObjectConverter.ObjectToIntDef(OnlineConfig.getOnlineConfigParams(idaltURI), 0);
        }
        // An interval under 1 day, including a missing or non-numeric setting, turns this retry
        // path off.
        if(ageInterval >= 1){
            result = isRetryIntervalElapsed(ageInterval);

        }
        return result;
    }

    /**
     * 检查距上次展示是否已满指定天数
     */
    private boolean isRetryIntervalElapsed(int interval){
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long showTime = SharedPreferencesUtil.getInstance().getLong("show_dialog_time", 0);
        // Days between the saved show stamp (0 when none is saved) and now, as
        // ScreenUtils.getIntervalDay counts them, must reach the interval.
        int interval_time = ScreenUtils.getIntervalDay(showTime, currentTime);

        if(interval_time >= interval){
            result = true;
        }
        return result;
    }

    /**
     *  检查年龄弹框是否应该展示
     */
    private boolean shouldShowAgeDialog() {
        String dailogInterval = OnlineConfig.getOnlineConfigParams("age_dialog_interval");
        int age_dialog_interval = ObjectConverter.ObjectToIntDef(dailogInterval, 0);

        String userAge = getAgeValue();
        // "0" is the value when nothing is saved and "4" is written as the dialog opens, so both
        // of these count as unanswered, along with "3".
        boolean isNotAnswer = TextUtils.equals(userAge, "0")
                || TextUtils.equals(userAge, "3")
                || TextUtils.equals(userAge, "4");

        boolean result = isNotAnswer;
        //重试的天数 当重试天数为1的时候，说明第二天开始重试那么需要判断间隔时间去判断要不要展示
        if (age_dialog_interval == 1){
            result = false;
            if(isNotAnswer){
                result = isRetryIntervalElapsed(1);
            }
        }

        return result;
    }


    /**
     * 年龄弹框数据上报
     */
    private void onNewEvent(String type){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        AnalyticsFacade.onNewEvent("age_dialog", map);
    }

    private boolean shouldShow(String methodAge) {
        // For example, with age_control "1", methodAge "1" and a saved "0", the dialog shows; with
        // methodAge "2" it never shows.
        if(ageControl == null){
            ageControl = ObjectConverter.ObjectToStringDef(OnlineConfig.getOnlineConfigParams("age_control"), "0");
        }

        // 是否真的弹出来age dialog
        return TextUtils.equals(methodAge, ageControl) && (shouldShowAgeDialog() || shouldShowByRetryInterval());
    }

    @Override
    public String getAgeValue(){
        //如果用户选择了， 则返回用户的选择
        if(TextUtils.isEmpty(userAge)){
            // Returns "0" when no preference is saved.
            return SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0");
        }else{
            return userAge;
        }
    }

    @Override
    public void showAge(Activity activity, String methodAge, ShowAgeCallBack callBack) {
        //符合条件才弹 否则直接分发结果
        if(shouldShow(methodAge)){
            onNewEvent("age_dialog_show");

            Logger2.LogD("年龄弹窗展示");
            // Stamped and marked "4" before the dialog appears, so a dialog that gets no answer
            // still counts as shown but unanswered.
            SharedPreferencesUtil.getInstance().setLong("show_dialog_time", System.currentTimeMillis());
            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "4");

            // The dialog is built on the activity's UI thread, and the handler below runs when the
            // dialog reports a result.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {                    //弹出年龄弹窗
                    AgeDialog ageDialog = new AgeDialog(activity);
                    ageDialog.onCreateView(new ShowAgeCallBack() {
                        @Override
                        public void ageFinish(String age, Boolean result) {
                            Logger2.LogD("年龄弹窗展示结束，年龄大于13："+age+"\n");
                            AgeDialogProvider.this.userAge = age;
                            //存储用户选择的结果
                            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", age);

                            // "1" and "2" are the two answers; anything else is reported as a
                            // close.
                            if (TextUtils.equals(age, "1")) {
                                onNewEvent("age_above_click");
                            } else if (TextUtils.equals(age, "2")){
                                onNewEvent("age_below_click");
                            } else {
                                onNewEvent("age_dialog_close");
                            }

                            if(callBack != null){
                                callBack.ageFinish(age, result);
                            }

                            if(optionListener != null){
                                optionListener.onResult(result);
                            }
                        }
                    });
                }
            });

        }else{
            // When the prompt is not shown, the caller gets the current answer and false straight
            // away, on the calling thread.
            callBack.ageFinish(getAgeValue(), false);
        }


    }

    @Override
    public void setAgeOptionListener(AgeOptionListener optionListener) {
        // The listener receives only the dialog's boolean result, after the ShowAgeCallBack has
        // been called.
        this.optionListener = optionListener;
    }
}
