/*
 * Builds the welcome screen on the start activity. It sets the layout and picks a background by
 * orientation and channel, and can recolour one layer of that background from ads config. It shows
 * a channel logo when a matching drawable exists. It also lays out a text notice near the bottom
 * of the screen. The notice text is built by appending lines: the fangchengmi string, then the
 * value from BanhaoFacade, then the getShiLingTiShi result, each added only when it is non-empty.
 * All of this needs a start template; getCanRunCondition applies the same check so the task is
 * skipped and logged when none exists.
 */
package com.common.tasks;

import app.AdsConfig;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bridge.BanhaoFacade;

import app.util.AppConfig;
import app.util.ChannelUtil;
import app.util.CompleteCallback;
import app.util.Logger2;
import app.util.NotchScreenHelper;
import app.util.ScreenUtils;

import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.pay.R;
import com.common.tasker.ConditionalTask;

import java.util.Locale;

import miteVio.GameActManager;

import resource.ResourceIdResolver;

import template.StartTemplate;

public class StartLayoutTask extends ConditionalTask {
    private String TAG = "Launch-StartLayoutTask";

    private String getShiLingTiShi(boolean portraitMode){

        String returnDes = "";
        return returnDes;
    }

    @Override
    public void run() {

        boolean mUseAppCommonInfoPage = AppConfig.getUseAppCommonInfoPage();
        StartTemplate startActObj = GameActManager.getInstance().getStartTemplate();
        if(startActObj != null) {

            // The layout must be set first, because every findViewById below looks up views inside
            // act_welcome.
            startActObj.getAct().setContentView(R.layout.act_welcome);
            int screenHeight = OnlineConfig.getScreenHeight(startActObj.getAct());
            boolean portraitMode = OnlineConfig.isPortrait(startActObj.getAct());

            RelativeLayout welcomeRl = startActObj.getAct().findViewById(R.id.welcome);
            boolean isForeignChannel = false;
            // The channel is matched by substring, so any channel name containing google or
            // foreign selects the _center backgrounds.
            if(UserApp.curApp().getAppChannel().contains("google") || UserApp.curApp().getAppChannel().contains("foreign")){
                isForeignChannel = true;
            }
            // There are four backgrounds: portrait or landscape (suffix 2), each with a foreign
            // _center variant. For example, landscape on a google channel gives
            // drawable_welcome_center2.
            int bgRes = 0;
            if(portraitMode){
                if(isForeignChannel){
                    bgRes = R.drawable.drawable_welcome_center;
                }else{
                    bgRes = R.drawable.drawable_welcome;
                }
            }else{
                if(isForeignChannel){
                    bgRes = R.drawable.drawable_welcome_center2;
                }else{
                    bgRes = R.drawable.drawable_welcome2;
                }
            }

            Drawable drawable = startActObj.getAct().getResources().getDrawable(bgRes);

            // Recolouring happens only when the common info page is in use and PureMode is true;
            // in every other case the drawable loaded above is used unchanged.
            if (mUseAppCommonInfoPage) {

                boolean pureMode = AdsConfig.getAdsContantValueBool("PureMode",false);
                int channelId = ChannelUtil.instance().getAppChannelId();

                Logger2.LogD(TAG, "pureMode:"+pureMode+",channelId:"+channelId);
                if(pureMode){

                    // A negative channel id is clamped to 0 so it can safely index the colour
                    // list.
                    if(channelId < 0){
                        channelId = 0;
                    }

                    String bgColor = AdsConfig.getAdsContantValueString("PureBgColor","");
                    Logger2.LogD(TAG, "bgColor:"+bgColor);
                    // PureBgColor holds colours separated by ':' and is indexed by channel id. For
                    // example, "#FFFFFF:#000000" with channelId 1 picks "#000000", while channelId
                    // 5 falls back to the first entry, "#FFFFFF". An unset value splits into a
                    // single empty entry, which the emptiness check below skips.
                    String[] colors = bgColor.split(":");
                    String resultColor = "";
                    if(channelId >= colors.length){
                        resultColor = colors[0];
                    }else{
                        resultColor = colors[channelId];
                    }

                    Logger2.LogD("resultColor:"+resultColor);
                    if(!TextUtils.isEmpty(resultColor)){
                        // The drawable is fetched again and cast, so this path requires bgRes to
                        // be a layer list or the cast throws. Color.parseColor also throws if the
                        // colour string is malformed.
                        LayerDrawable layerDrawable = (LayerDrawable) startActObj.getAct().getResources().getDrawable(bgRes);
                        int color = Color.parseColor(resultColor);
                        ColorDrawable color_draw_tianchong = new ColorDrawable(color);
                        // Replaces the layer whose id resolves from the name "bg" with a solid
                        // fill of the chosen colour; the other layers of the background stay as
                        // they are.
                        layerDrawable.setDrawableByLayerId(ResourceIdResolver.getIdByName("id","bg"),color_draw_tianchong);
                        drawable = layerDrawable;
                    }
                }
            }
            welcomeRl.setBackground(drawable);

            int channelResId = ResourceIdResolver.getAndroidResourceIdOfURL("res://drawable/"+ ("cl_" + UserApp.curApp().getUmengChannel()).toLowerCase(Locale.ROOT));
            ImageView imgChannel = startActObj.getAct().findViewById(R.id.img_channel);
            if (channelResId > 0) {
                imgChannel.setImageResource(channelResId);
                imgChannel.setVisibility(View.VISIBLE);
            } else {
                imgChannel.setVisibility(View.GONE);
            }
            // 适配防沉迷
            TextView txBeian = startActObj.getAct().findViewById(R.id.tx_beian);
            int gameLocation = AdsConfig.getAdsContantValueInt("AppLocation", 0);
            // The notice shows only when AppLocation is 0, the common info page is off and
            // HiddenYouxiBeian is false. Otherwise it is set INVISIBLE, which keeps its layout
            // space.
            if(gameLocation == 0 && !mUseAppCommonInfoPage && !AdsConfig.getAdsContantValueBool("HiddenYouxiBeian",false)) {
                txBeian.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // The bottom margin is a fraction of the screen height: a 2000 px screen gives 400
                // px in portrait and 360 px in landscape.
                if (portraitMode) {
                    layoutParams.bottomMargin = (int) (screenHeight * 0.2F);
                } else {
                    layoutParams.bottomMargin = (int) (screenHeight * 0.18F);
                }

                txBeian.setLayoutParams(layoutParams);

                // Converts 10 dp to pixels and back to sp, because setTextSize(float) takes sp
                // units. Both results are stored as int, so fractions are dropped.
                int fontSize = ScreenUtils.dip2px(startActObj.getAct(), 10.0F);
                fontSize = ScreenUtils.px2sp(startActObj.getAct(), fontSize);
                txBeian.setTextSize(fontSize);
                txBeian.setText(startActObj.getResources().getString(R.string.fangchengmi));

                String banhao = BanhaoFacade.getBanhaoInGame(startActObj.getAct());
                if(!TextUtils.isEmpty(banhao)){
                    txBeian.setText(txBeian.getText().toString() + "\n" + banhao);
                }

                String shiling = getShiLingTiShi(portraitMode);
                if (!TextUtils.isEmpty(shiling)) {
                    txBeian.setText(txBeian.getText().toString() + "\n" + shiling);
                }
            } else {
                txBeian.setVisibility(View.INVISIBLE);
            }

            // Notch information is requested here only so its value can be logged from the
            // callback.
            NotchScreenHelper.getInstance(startActObj.getAct()).getNotchInfo(startActObj.getAct(), new CompleteCallback() {
                @Override
                public void onComplete(int array) {
                    UserApp.LogD(TAG, "WelcomeAct获取刘海屏高度：" + array);
                }
            });
        }
    }

    @Override
    public boolean getCanRunCondition() {
        return GameActManager.getInstance().getStartTemplate() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.LogD("TaskerDispatcher", "Meet condition of skip task" + "，【" + mName + "】.");
    }
}
