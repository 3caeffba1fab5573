/*
 * Debug-only ad test toolkit kept as one shared instance, switched on by initTestPlat when the
 * build is debug or log-enabled and a marker file exists on external storage. Most public entry
 * points return early unless that switch is set. setLogView adds a bottom bar of buttons that
 * drive the ad manager, plus popups that pick platforms to test; the picks are saved to shared
 * preferences, read back into id lists at the next initTestPlat, and applied to config lists by
 * the two filter methods. A floating close button goes onto non-main activities through the
 * lifecycle callbacks and force-exits the ad. An optional memory overlay refreshes each second
 * from a background executor. initTestPlat must run before registerActivityLifecycleCallbacks,
 * setLogView and the filters, because they read the switch and the platform maps and lists it
 * fills.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.ColorUtils;

import app.AdsConfig;
import app.util.AppConfig;
import app.UserAppHelper;
import config.AdzConfig3;
import app.config.PlatformEntry;
import app.thread.CacheTask;
import app.thread.ThreadPools;
import app.util.DeviceScoreUtil;
import app.util.ForegroundMonitor;
import app.util.Logger2;
import app.util.ObjectConverter;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.analytics3.StatisticFilter;

import com.adv.core.AdsManager;
import com.adv.core.AdsManagerImp;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.game.GameActHelper;
import com.view.ProcessView;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The state lives in plain HashMap and ArrayList fields. UI clicks change them and the filters
 * read them, so the view-building and click code runs on the main thread, and the memory monitor
 * posts its UI work back there.
 */
public class AdsTestUtils {
    /**
     * The trailing space separates this prefix from the message that log() appends.
     */
    private final String TAG = "AdsTestUtils ";
    /**
     * Set as the tag of the test bar root so forceExitInterGoogle can tell that view apart from an
     * ad view.
     */
    private final String DEBUGTAG = "DAU-DEBUG";
    private final String MEMORY = "MEMORY-DEBUG";
    /**
     * Set to true when printInitSDKInfo starts and never set back, so addInitSDKInfo records only
     * until the first print.
     */
    private volatile boolean isPrint = false;
    private final int MEMORY_TIME = 1;// s
    /**
     * Highest PSS seen so far, in MB. It only grows and is written from the memory executor
     * thread.
     */
    private long pssPeakValue = 0;//pss峰值
    private static volatile AdsTestUtils instance;
    /**
     * Display name to platform ids for the waterfall list. A name can map to several ids. It is
     * filled only in manual mode and feeds both the popup buttons and the name-to-id lookup in
     * getTestPlatForm.
     */
    private Map<String, List<Integer>> allWfPlatform = new HashMap<>();
    /**
     * Same shape as allWfPlatform, for the bidding list. Some ids appear in both maps.
     */
    private Map<String, List<Integer>> allBidPlatform = new HashMap<>();
    //本地存储需测试的wf和bid平台
    private List<Integer> mTestWfPlatId = new ArrayList<>();
    /**
     * Bidding ids under test. It is computed once from the saved names, so later popup changes
     * apply only after a restart.
     */
    private List<Integer> mTestBidPlatId = new ArrayList<>();
    /**
     * Selected names of both kinds in one list. Popup buttons toggle entries in it, and only the
     * save button writes it out.
     */
    private List<String> mTestPlatName = new ArrayList<>();
    /**
     * One id per name, used only in automated mode, where getAutoTestPlatFile turns missing files
     * into waterfall ids.
     */
    private HashMap<String, Integer> autoTestPlatform = new HashMap<>();
    //补充信息
    private volatile ConcurrentHashMap<String, InitInfo> initInfoMap = new ConcurrentHashMap<>();

    /**
     * Created by setMemoryLayOut. The memory monitor then updates its color and progress on each
     * tick.
     */
    private ProcessView myCircularProgressBar;
    private TextView tvLesMsg;
    /**
     * Wall-clock time of the last hide that allowClose let through. The initial 0 means the first
     * hide always passes.
     */
    private long closeTime = 0;
    /**
     * True while a close button is counted as shown. It stops the lifecycle path and the delayed
     * path from attaching twice, and is cleared by hiddenCloseButton and showCloseButton.
     */
    private volatile boolean showBtn = false;
    /**
     * Bound to the main looper so hiddenCloseButton can move button work onto the UI thread.
     */
    private Handler handler;

    /**
     * Master switch read by nearly every method. It is public and volatile because other classes
     * check it from any thread.
     */
    public volatile boolean isOpenAdsTest = false;

    private AdsTestUtils() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking. The volatile field makes sure the second reader sees a fully built
     * instance.
     */
    public static AdsTestUtils getInstance() {
        //第一次检测
        if (instance == null) {
            synchronized (AdsTestUtils.class) {
                //第二次检测
                if (instance == null) {
                    instance = new AdsTestUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 强制销毁广告Activity
     */
    private void forceExitInterGoogle() {
        // If the top activity is not the main one, it is finished. Otherwise the last child of the
        // content view, skipping the close button and test bar, is removed, which assumes the ad
        // view was the most recently added. That
        // only happens when there is more than the one original child. The callback fires only
        // when something was closed.
        Activity task = ForegroundMonitor.getInstance(UserAppHelper.curApp()).getTopAct();
        // The main activity is the one the game runs in. Any other top activity is taken to be an
        // ad screen.
        Activity main = (Activity) UserAppHelper.getInstance().getMainAct();
        if (task != null && !task.isFinishing() && task != main) {
            //代表挂在Activity上
            //不是主Activity直接finish
            task.finish();
            if (closeAdsCallback != null) {
                closeAdsCallback.onAdsClose();
            }
        } else {
            //代表在window上
            if (task != null && !task.isFinishing()) {
                ViewGroup v = (ViewGroup) task.getWindow().getDecorView().findViewById(android.R.id.content);
                // A child count of 1 means only the app's own layout exists, so there is nothing
                // to remove.
                if (v != null && v.getChildCount() > 1) {
                    int idx = v.getChildCount() - 1;
                    // Walks back from the last child. For example, children [game, testBar, ad,
                    // closeButton] give idx 3, which is skipped as the button, then idx 2, which
                    // is the ad and is removed.
                    while (idx > 0 && (v.getChildAt(idx).getId() == floatCloseButton.buttonRID
                            || DEBUGTAG.equals(v.getChildAt(idx).getTag()))) {
                        idx--;
                    }
                    // Index 0 is never removed, even if every later child was skipped.
                    if (idx > 0) {
                        v.removeViewAt(idx);
                        if (closeAdsCallback != null) {
                            closeAdsCallback.onAdsClose();
                        }
                    }
                }
            }
        }
    }

    /**
     * 强制销毁广告Activity
     */
    private void forceExitVideoGoogle() {
        Activity task = ForegroundMonitor.getInstance(UserAppHelper.curApp()).getTopAct();
        Activity main = (Activity) UserAppHelper.getInstance().getMainAct();
        // Handles only an ad in its own activity. An ad drawn on the main activity's window is
        // left alone here.
        if (task != null && !task.isFinishing() && task != main) {
            //不是主Activity直接finish
            task.finish();
            if (closeAdsCallback != null) {
                closeAdsCallback.onAdsClose();
            }
        }
    }


    /**
     * 关闭广告
     */
    private void closeRunInter(final Context context, final AdsCloseCallback closeAdsCallback) {
        this.closeAdsCallback = closeAdsCallback;
        // The callback is stored first so the force-exit path can fire it. When AppLocation is not
        // 1, nothing is closed and the stored callback simply waits for a later call.
        if (isOpenAdsTest && AdsConfig.getAdsContantValueInt("AppLocation", 0) == 1) {
            forceExitInterGoogle();
            return;
        }
    }

    /**
     * 关闭广告
     */
    private void closeRunVideo(final Context context, final AdsCloseCallback closeAdsCallback) {
        this.closeAdsCallback = closeAdsCallback;
        // Same gate as closeRunInter, read through the singleton. Here the video path ends the ad
        // only by finishing its activity.
        if (AdsTestUtils.getInstance().isOpenAdsTest && AdsConfig.getAdsContantValueInt("AppLocation", 0) == 1) {
            forceExitVideoGoogle();
        }
    }

    /**
     * 显示广告ACTIVITY
     */
    public void registerActivityLifecycleCallbacks(Application application) {
        // Must run after initTestPlat, or the switch is still false and nothing is registered.
        if (!isOpenAdsTest) {
            return;
        }
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Lets a hide through at most once per second and records the time as a side effect. With
     * closeTime 0, the first call passes. A second call 500 ms later fails, and one 1200 ms after
     * the first passes.
     */
    private boolean allowClose() {
        if (System.currentTimeMillis() - closeTime > 1 * 1000) {
            setCloseTime(System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * Public entry that attaches a close button to the top activity after a delay; clicking it
     * runs the interstitial force exit with an empty callback.
     */
    public void showCloseButton() {
        if (!isOpenAdsTest) {
            return;
        }
        showCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeRunInter(UserAppHelper.getInstance().getMainAct(), new AdsCloseCallback() {
                    @Override
                    public void onAdsClose() {

                    }
                });
            }
        });
    }

    /**
     * Single handler for every test-bar button, chosen by view id. The ids are assigned in
     * setLogView, so a button with an id not listed here does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger2.LogD("DAU-DEBUG", "    ....." + v.getId());
            int i = v.getId();
            switch (i) {
                case 100001:
                    Logger2.LogD("DAU-DEBUG", "    .....100001");
                    AdsManager.getInstance().showBanner(0, false);
                    break;
                case 100002:
                    AdsManager.getInstance().hiddenBanner();
                    break;
                case 100003:
                    AdsManager.getInstance().showInterstitalView(UserAppHelper.curApp(), "auto", "", "0");
                    break;
                case 100004:
                    AdsManager.getInstance().showVideo(UserAppHelper.curApp(), 0);
                    break;
                case 100005:
                    AdsManagerImp.getInstance().showInterstitial("home", "", "0");
                    break;
                case 100006:
                    AdsManager.getInstance().showVideo(UserAppHelper.curApp(), 100);
                    break;
                case 100009:
                    AdsManager.getInstance().openTestMode(1);
                    break;
                case 1000010:
                    AdsManager.getInstance().openTestMode(3);
                    break;
                case 1000011:
                    AdsManagerImp.getInstance().showInterstitial("", "time", "1");
                    break;
                case 1000012:
                    AdsManagerImp.getInstance().showVideo(200, "");
                    break;
                case 1000013:
                    // 拉取一次配置
                    AdsManager.getInstance().requestConfig();
                    break;
                case 1000014:
                    // 坐标选择浮层
                    RelativeLayout layout = new RelativeLayout(v.getContext());
                    RelativeLayout.LayoutParams pLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    LinearLayout llLayout = new LinearLayout(layout.getContext());
                    llLayout.setOrientation(LinearLayout.HORIZONTAL);
                    RelativeLayout.LayoutParams llParam = new RelativeLayout.LayoutParams(-1, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    llParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    llLayout.setLayoutParams(llParam);
                    TextView textView = new TextView(llLayout.getContext());
                    LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
                    textView.setLayoutParams(tvParam);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.RED);
                    textView.setHint("请点击屏幕位置选择坐标，点击确定保存");
                    // 按钮
                    Button bt = new Button(llLayout.getContext());
                    bt.setText("确定");
                    // 监听点击
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = "";
                            if (!TextUtils.isEmpty(textView.getText())) {
                                String input = textView.getText().toString();
                                String[] split = input.split("_");
                                // Only a value with exactly two parts separated by '_' is saved.
                                // Otherwise an empty value is logged and nothing is stored, but
                                // the overlay is still removed.
                                if (split.length == 2) {
                                    SharedPreferencesUtil.getInstance().setString("odeeo_text_x_y", input);
                                    text = input;
                                }
                            }
                            log(" odeeo 获取到坐标值：" + text);
                            // 删除View
                            if (layout.getParent() != null) {
                                ((ViewGroup) layout.getParent()).removeView(layout);
                            }
                            layout.removeAllViews();
                        }
                    });
                    layout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // Converts the touch to a percentage of the screen offset by 50,
                                // so the center reads 0_0 and the top-left corner reads -50_-50.
                                // For example, rawX 810 on a 1080-wide screen gives 0.75*100-50 =
                                // 25. The int cast truncates.
                                int x = (int) ((event.getRawX() / (float) ScreenUtils.getScreenWidth(v.getContext()) * 100 - 50));
                                int y = (int) ((event.getRawY() / (float) ScreenUtils.getScreenHeight(v.getContext()) * 100 - 50));
                                textView.setText(x + "_" + y);
                            }
                            // Consuming every touch keeps the game underneath from receiving taps
                            // while the overlay is up.
                            return true;
                        }
                    });
                    llLayout.addView(textView);
                    llLayout.addView(bt);
                    layout.addView(llLayout);
                    // Attached to the main activity rather than the activity of the clicked
                    // button.
                    Activity currentActivity = (Activity) UserAppHelper.getInstance().getMainAct();
                    if (currentActivity != null && !currentActivity.isFinishing()) {
                        currentActivity.addContentView(layout, pLayout);
                    }
                    break;
                case 1000015:
                    String gameName = StatisticFilter.getInstance().getGameName();
                    String modeName = StatisticFilter.getInstance().getModeName();
                    log(" odeeo game " + gameName + " pattern " + modeName);
                    break;
                case 1000016:
                    // 显示native大图
                    AdsManagerImp.getInstance().showNatGameAd(0,0,ScreenUtils.getScreenWidth(UserAppHelper.curApp()),1000);
                    break;
                case 1000017:
                    // 隐藏native大图
                    AdsManagerImp.getInstance().hideNatGameAd();
                    break;
                default:

            }
        }
    };

    /**
     * All test-bar buttons share onClickListener, so a button's id must be set to one of the
     * switch cases for it to act.
     */
    private void creatButton(Button button, String name) {
        button.setText(name);
        button.setOnClickListener(onClickListener);
        button.setAllCaps(false);
    }

    public void hiddenCloseButton() {
        // Ignored when testing is off or a hide already went through within the last second; a
        // blocked call leaves showBtn set.
        if (!this.isOpenAdsTest || !allowClose()) {
            return;
        }
        showBtn = false;
        DauLogger.LogD(TAG + " hiddenCloseButton");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // detach only hides the button and keeps it in the view tree. Off the main thread, the
            // hide is posted to the main looper instead.
            floatCloseButton.detach();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    floatCloseButton.detach();
                }
            });
        }
    }

    /**
     * One shared slot. Each closeRun call overwrites it, so only the latest caller's callback
     * fires.
     */
    private AdsCloseCallback closeAdsCallback;

    private interface AdsCloseCallback {
        void onAdsClose();
    }


    /**
     * Shared between showCloseButton and the lifecycle path. The lifecycle path builds its
     * video-close listener only when this is null, so after showCloseButton has run, buttons
     * attached on activity start reuse the interstitial listener.
     */
    private View.OnClickListener listener;

    /**
     * Only onActivityStarted and onActivityDestroyed do work. The button is attached when a
     * non-main activity starts and hidden when that same activity is destroyed.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {


        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (!AdsTestUtils.this.isOpenAdsTest) {
                return;
            }
            if (activity == null) {
                return;
            }
            // The main activity never gets the button, because it is where the game and test bar
            // live.
            if (activity == UserAppHelper.getInstance().getMainAct()) {
                return;
            }
            /**
             * 过滤加载 unity 界面
             */
            if (activity.getClass().getSimpleName().contains("Unity")) {
                return;
            }
            // The button is attached only if none is counted as shown. The flag stays set until a
            // hide or showCloseButton clears it, so another ad activity started in between gets no
            // new button.
            if (AdsTestUtils.this.showBtn == false) {
                AdsTestUtils.this.showBtn = true;
                if (listener == null) {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeRunVideo(UserAppHelper.getInstance().getMainAct(), new AdsCloseCallback() {
                                @Override
                                public void onAdsClose() {
                                }
                            });
                        }
                    };
                }
                floatCloseButton.attach(activity, listener);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (!isOpenAdsTest) {
                return;
            }
            if (activity != null) {
                // Compared with the activity recorded at attach time, so destroying unrelated
                // activities leaves the button alone. The hide is still subject to allowClose's
                // one-second limit.
                if (activity == floatCloseButton.getActivity()) {
                    hiddenCloseButton();
                }
            }
        }
    };


    /**
     * The lifecycle callbacks read this field only when they run, so declaring it after them is
     * fine.
     */
    private FloatCloseButton floatCloseButton = new FloatCloseButton();

    /**
     * Clears showBtn, stores the listener, and waits 500 ms on the main thread. If the lifecycle
     * path attaches a button during that wait, the delayed attach sees showBtn set and does
     * nothing.
     */
    private void showCloseButton(View.OnClickListener closeListener) {
        showBtn = false;
        this.listener = closeListener;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdsTestUtils.this.showBtn == false) {
                    AdsTestUtils.this.showBtn = true;
                    Activity task = ForegroundMonitor.getInstance(UserAppHelper.curApp()).getTopAct();
                    // The top activity can be null here. attach then gets a null activity, and
                    // getActivityRoot falls back to the reflective window lookup or returns null.
                    if (task != null && task.getClass().getSimpleName().contains("Unity")) {
                        return;
                    }
                    floatCloseButton.attach(task, closeListener);
                }
            }
        }, 500);
    }

    /**
     * The context must be an Activity, since views are added to its content, and the call must be
     * made on the UI thread.
     */
    public void setLogView(final Context context){
        // 内存检测浮层
        if ((UserAppHelper.isDebugVersion() || UserAppHelper.isShowLog())
                && getMemTestSwitch(context)) {
            setMemoryLayOut(context);
            // The memory sampler starts after 1 s and then runs every second, each time after the
            // previous run ends. It runs off the UI thread, and setMemoryMonitor posts its view
            // updates back with runOnUiThread.
            ScheduledExecutorService newSingleExecutor = ThreadPools.newSingleExecutor("ad-test");
            newSingleExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    setMemoryMonitor(context);
                }
            }, 1,
                    1, TimeUnit.SECONDS); // 每秒执行一次
        }
        // 插屏按钮
        if (isOpenAdsTest) {
            UserAppHelper.LogD("DAU-DEBUG", "setLogView");
            // 最底层布局
            RelativeLayout mRelativeLayout = new RelativeLayout(context);

            // inter & video
            FrameLayout.LayoutParams mFrameLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    300
            );
            // The bar is 300 raw pixels tall and sits 55 dp above the bottom edge. The 0x55 alpha
            // below makes it a translucent black.
            mFrameLayoutParams.gravity = Gravity.BOTTOM;
            mFrameLayoutParams.setMargins(0, 0, 0, ScreenUtils.dip2px(UserAppHelper.curApp(), 55));
            mRelativeLayout.setBackgroundColor(0x55000000);
            // This tag is what forceExitInterGoogle checks to avoid removing the bar.
            mRelativeLayout.setTag(DEBUGTAG);
            ((Activity) context).addContentView(mRelativeLayout, mFrameLayoutParams);

            LinearLayout llHorizontal = new LinearLayout(context);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams pHorizontal = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pHorizontal.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            pHorizontal.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            // 设置横向滚动条
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            RelativeLayout.LayoutParams pScrollView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pScrollView.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            pScrollView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            LinearLayout llChild = new LinearLayout(context);
            RelativeLayout.LayoutParams pChild = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            pChild.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            Button btnHide = new Button(context);
            btnHide.setText("hide");
            btnHide.setAllCaps(false);
            btnHide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the button strip and the platform row (id 100008) together. In
                    // automated mode the row is never created, so the lookup returns null and only
                    // the strip toggles.
                    if(llChild.getVisibility()== View.GONE){
                        llChild.setVisibility(View.VISIBLE);
                    } else {
                        llChild.setVisibility(View.GONE);
                    }
                    View viewById = mRelativeLayout.findViewById(100008);
                    if(viewById!=null){
                        if(viewById.getVisibility()== View.GONE){
                            viewById.setVisibility(View.VISIBLE);
                        } else {
                            viewById.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // 加入左右按钮放置ScrollView
            mRelativeLayout.addView(llHorizontal, pHorizontal);
            llHorizontal.addView(btnHide);
            llHorizontal.addView(scrollView, pScrollView);
            scrollView.addView(llChild, pChild);
            // 判断是否为海鸟，隐藏测试按钮
            if (GameActHelper.IsPocoTestStatic()) {
                // In automated mode the strip starts hidden, but the hide button stays so a tester
                // can still reveal it.
                llChild.setVisibility(View.GONE);
            }

            // 放入banner按钮
            Button bt_banner = new Button(context);
            // Each id below must match a case in onClickListener.
            bt_banner.setId(100001);
            creatButton(bt_banner, "showbanner");
            llChild.addView(bt_banner);

            // 放入隐藏banner按钮
            Button bt_hidden_ = new Button(context);
            bt_hidden_.setId(100002);
            creatButton(bt_hidden_, "hidebanner");
            llChild.addView(bt_hidden_);

            // 放入inter按钮
            Button bt_inter_ = new Button(context);
            bt_inter_.setId(100003);
            creatButton(bt_inter_, "inters");
            llChild.addView(bt_inter_);

            // 放入video按钮
            Button bt_video_ = new Button(context);
            bt_video_.setId(100004);
            creatButton(bt_video_, "video");
            llChild.addView(bt_video_);

            // 放入插屏按钮
            Button bt_home_ = new Button(context);
            bt_home_.setId(100005);
            creatButton(bt_home_, "home");
            llChild.addView(bt_home_);

            // 放入插屏视频按钮
            Button bt_inter_video_ = new Button(context);
            bt_inter_video_.setId(100006);
            creatButton(bt_inter_video_, "insertvideo");
            llChild.addView(bt_inter_video_);

            // 放入test5插屏
            Button bt_inters_ = new Button(context);
            bt_inters_.setId(1000011);
            creatButton(bt_inters_, "TEST-INTER5");
            llChild.addView(bt_inters_);

            // 放入test3视频
            Button bt_videos_ = new Button(context);
            bt_videos_.setId(1000012);
            creatButton(bt_videos_, "TEST-VIDEO3");
            llChild.addView(bt_videos_);

            // 放入admob测试按钮
            Button bt_admob_ = new Button(context);
            bt_admob_.setId(100009);
            creatButton(bt_admob_, "TEST-ADMOB");
            llChild.addView(bt_admob_);

            // 放入max测试按钮
            Button bt_max_ = new Button(context);
            bt_max_.setId(1000010);
            creatButton(bt_max_, "TEST-MAX");
            llChild.addView(bt_max_);

            // 放入拉取配置按钮
            Button btConfig = new Button(context);
            btConfig.setId(1000013);
            creatButton(btConfig, "REQUEST-CONFIG");
            llChild.addView(btConfig);

            // 放入坐标选择按钮
            Button btOdeeo = new Button(context);
            btOdeeo.setId(1000014);
            creatButton(btOdeeo, "ODEEO_TEST");
            llChild.addView(btOdeeo);

            // 放入游戏名按钮
            Button btGameName = new Button(context);
            btGameName.setId(1000015);
            creatButton(btGameName, "GAME_NAME");
            llChild.addView(btGameName);

            // 放入显示native大图按钮
            Button btNativeBid = new Button(context);
            btNativeBid.setId(1000016);
            creatButton(btNativeBid, "SHOW_NATIVE_BIG");
            llChild.addView(btNativeBid);

            // 放入隐藏native大图按钮
            Button btHideNativeBid = new Button(context);
            btHideNativeBid.setId(1000017);
            creatButton(btHideNativeBid, "HIDE_NATIVE_BIG");
            llChild.addView(btHideNativeBid);

            //海鸟测试不创建平台选择弹窗
            if (!GameActHelper.IsPocoTestStatic()) {
                // The platform row is built only in manual mode, where initAllPlatForm and
                // initBidPlat have filled the maps it lists.
                createPlatFormTest(mRelativeLayout, context);
            }

        }

    }

    private void createPlatFormTest(RelativeLayout rl, Context context) {
        LinearLayout llHorizontal = new LinearLayout(context);
        // The hide button in setLogView finds this row by this id.
        llHorizontal.setId(100008);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams pHorizontal = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pHorizontal.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        pHorizontal.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rl.addView(llHorizontal, pHorizontal);

        Button saveBut = new Button(context);
        saveBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes names as "A,B," with a trailing comma. getTestPlatForm matches each name
                // followed by a comma, so the comma after every entry is required.
                StringBuilder builder = new StringBuilder();
                for (String platName : mTestPlatName) {
                    builder.append(platName).append(",");
                }
                SharedPreferencesUtil.getInstance().setString("testPlatList", builder.toString());
                // The id lists are built only in initTestPlat, so a saved choice takes effect on
                // the next launch.
                ToastUtils.getInstances().showToast(context, "已成功保存，重启应用生效");
            }
        });
        saveBut.setText("save");
        saveBut.setTextColor(Color.YELLOW);
        llHorizontal.addView(saveBut);

        // 添加瀑布流按钮
        Button createWaterBut = new Button(context);
        createWaterBut.setText("waterFall");
        llHorizontal.addView(createWaterBut);

        // Each popup lists the map as it is now. Names added to the map later do not appear.
        createPlatPopupWindow(createWaterBut, context, false);
        // 添加bidding按钮
        Button createBidBut = new Button(context);
        createBidBut.setText("bidding");
        llHorizontal.addView(createBidBut);
        createPlatPopupWindow(createBidBut, context, true);
    }

    /**
     * Builds a scrolling list with one toggle button per platform name of one kind. A tap on the
     * anchor shows it just above the anchor, and a long press clears that kind's picks.
     */
    private void createPlatPopupWindow(View v, Context context, boolean isBid) {
        Map<String, List<Integer>> plat = isBid ? allBidPlatform : allWfPlatform;
        PopupWindow mPopupWindow = new PopupWindow(context);
        ScrollView mScrollView = new ScrollView(context);
        mScrollView.setBackgroundColor(Color.WHITE);
        // 创建一个LinearLayout布局
        final LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // 添加每个按钮到LinearLayout中
        for (final String platName : plat.keySet()) {
            Button button = new Button(context);
            createTextBut(button, platName, mTestPlatName.contains(platName));
            mLinearLayout.addView(button);
        }

        mScrollView.addView(mLinearLayout);
        // 长按清除配置
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 清除文本颜色
                for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                    // Every child is a Button created in the loop above, so the cast holds.
                    Button button = (Button) mLinearLayout.getChildAt(i);
                    button.setTextColor(Color.BLACK);
                }
                // Only names of this popup's kind are removed; picks of the other kind stay.
                // Nothing is written to preferences until save is pressed.
                Set<String> strings = isBid ? allBidPlatform.keySet() : allWfPlatform.keySet();
                for (String str : strings) {
                    mTestPlatName.remove(str);
                }
                ToastUtils.getInstances().showToast(context, "已清除所有" + (isBid ? "bid" : "wf") + "平台");
                return true;
            }
        });
        // 将ScrollView作为PopupWindow的内容
        mPopupWindow.setContentView(mScrollView);

        // 设置PopupWindow的宽度和高度
        mPopupWindow.setWidth(ScreenUtils.getScreenWidth(context) / 2);
        // The popup takes half the screen width and half the screen height.
        mPopupWindow.setHeight(ScreenUtils.getScreenHeight(context) / 2);

        // 设置PopupWindow获取焦点，这意味着用户可以通过触摸或键盘事件与之交互
        mPopupWindow.setFocusable(true);

        // 设置PopupWindow的背景为透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // 添加OnClickListener到按钮，使得点击时显示PopupWindow
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取按钮在屏幕上的位置
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // 设置PopupWindow的显示位置
                int x = location[0];
                // Places the popup's top edge one popup-height above the anchor. For example, an
                // anchor at y=1500 with a popup height of 1000 gives y=500.
                int y = location[1] - mPopupWindow.getHeight();

                // 显示PopupWindow
                mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
            }
        });
    }

    /**
     * Each tap adds the name to mTestPlatName and colors it red, or removes it and colors it
     * black. The initial color reflects whether the name was already picked.
     */
    private void createTextBut(Button btnName, String name, boolean isSel) {
        btnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mTestPlatName.contains(name)) {
                    btnName.setTextColor(Color.RED);
                    mTestPlatName.add(name);
                } else {
                    btnName.setTextColor(Color.BLACK);
                    mTestPlatName.remove(name);
                }
            }
        });
        btnName.setText(name);
        if (isSel) {
            btnName.setTextColor(Color.RED);
        } else {
            btnName.setTextColor(Color.BLACK);
        }
        btnName.setAllCaps(false);
    }

    /**
     * The first call for a key stores a start time. Later calls store an end time, and every call
     * overwrites the status. For example, calls at 1000 ms and 1350 ms give a latency of 350 ms.
     */
    public void addInitSDKInfo(final String key, String status) {
        if (UserAppHelper.isDebugVersion() || UserAppHelper.isShowLog()) {
            // 已开始打印则不再记录
            if (isPrint) {
                return;
            }
            InitInfo mInitInfo;
            // containsKey then get can still see null if printInitSDKInfo cleared the map in
            // between, hence the null check below.
            if (initInfoMap.containsKey(key)) {
                mInitInfo = initInfoMap.get(key);
                if (mInitInfo != null) {
                    mInitInfo.setEndTime(System.currentTimeMillis());
                }
            } else {
                mInitInfo = new InitInfo();
                mInitInfo.setStartTime(System.currentTimeMillis());
            }
            if (mInitInfo != null) {
                mInitInfo.setStatus(status);
                initInfoMap.put(key, mInitInfo);
            }
        }
    }

    /**
     * Sets isPrint before sleeping, so calls made during and after the one-second wait are
     * ignored. It then logs every entry and empties the map. Because isPrint is never reset, a
     * single round is ever printed.
     */
    public void printInitSDKInfo() {
        if (UserAppHelper.isDebugVersion() || UserAppHelper.isShowLog()) {
            // 打印信息开启
            ThreadPools.runCache(new CacheTask("ad-gpBid-test") {
                @Override
                public void execute() {
                    isPrint = true;
                    try {
                        Thread.sleep(1000l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    for (Map.Entry<String, InitInfo> m : initInfoMap.entrySet()) {
                        InitInfo mInitInfo = m.getValue();
                        // An entry with no end time has endTime 0, so the difference is negative
                        // and is shown as 0.
                        long lh = mInitInfo.getEndTime() - mInitInfo.getStartTime();
                        // Formats with the device's default time zone and locale.
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SSS");
                        String startTime = formatter.format(new Date(mInitInfo.getStartTime()));
                        log("Ads.initialize name: [" + m.getKey()
                                + "], State: [" + mInitInfo.getStatus()
                                + "], Latency:" + (lh > 0 ? lh : 0)
                                + ", StartTime:" + startTime);
                    }
                    initInfoMap.clear();
                }
            });
        }
    }


    /**
     * Start and end times and the last status for one SDK key, as stored by addInitSDKInfo.
     */
    private class InitInfo {
        private long startTime = 0;
        private long endTime = 0;
        private String status;

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }


    private void log(String log) {
        DauLogger.LogDByDebug(TAG + log);
    }

    private void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }


    //对比原始配置，进行BID接口数据过滤
    public void filterBidTestPlat(List<PlatformEntry> mResultList) {
        // Filters the list in place. If no bid ids are picked but some waterfall ids are, every
        // bid entry is dropped. If neither kind is picked, the list is left as is. Otherwise only
        // entries whose adzPlat is picked remain; for example, picked [59] keeps the entry with 59
        // and drops one with 41.
        if (!isOpenAdsTest) {
            return;
        }
        // 如果 wf和bid都开启了 此处Bid和ADZ的filter都需要
        if (mTestBidPlatId.isEmpty()) {
            if (!mTestWfPlatId.isEmpty()) {
                mResultList.clear();
            }
        } else {
            Iterator<PlatformEntry> iterator = mResultList.iterator();
            while (iterator.hasNext()) {
                PlatformEntry platform = iterator.next();
                int adzPlat = platform.adzPlat;

                // contains on a List<Integer> boxes adzPlat, so it compares by value.
                if (!mTestBidPlatId.contains(adzPlat)) {
                    // 过滤掉不在key列表中的项
                    iterator.remove();
                }
            }
        }
    }

    //对比原始配置，进行wf接口数据过滤
    public void filterWfTestPlat(List<AdzConfig3> mResultList) {
        // Mirrors filterBidTestPlat. Waterfall entries are cleared when only bid ids are picked,
        // and kept only if picked when any waterfall id is.
        if (!isOpenAdsTest) {
            return;
        }
        if (mTestWfPlatId.isEmpty()) {
            if (!mTestBidPlatId.isEmpty()) {
                mResultList.clear();
            }
        } else {
            Iterator<AdzConfig3> iterator = mResultList.iterator();
            while (iterator.hasNext()) {
                AdzConfig3 platform = iterator.next();
                int adzPlat = platform.adzPlat;

                if (!mTestWfPlatId.contains(adzPlat)) {
                    // 过滤掉不在key列表中的项
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Runs once per process. The maps and lists are only ever added to, so a second call would add
     * the same ids again.
     */
    public void initTestPlat(Context context) {
        //测试平台
        isOpenAdsTest = (UserAppHelper.isDebugVersion() || UserAppHelper.isShowLog()) && getAdTestSwitch(context);
        if (isOpenAdsTest) {
            // Automated mode picks platforms from files on disk. Manual mode builds the full maps
            // and reads the saved choice.
            if (GameActHelper.IsPocoTestStatic()) {
                initAutoPlatform();
                getAutoTestPlatFile(); // 自动化测试，获取配置文件
            } else {
                initAllPlatForm();
                initBidPlat();
                getTestPlatForm();
            }
        }
    }

    /**
     * The ids are fixed per name. Some names map to more than one id, and each is picked as a
     * whole.
     */
    private void initBidPlat() {
        allBidPlatform.put("Amazon-bid", new ArrayList<>(Arrays.asList(59)));
        allBidPlatform.put("Bidmachine-bid", new ArrayList<>(Arrays.asList(69)));
        allBidPlatform.put("Inmobi-bid", new ArrayList<>(Arrays.asList(80, 3)));
        allBidPlatform.put("Levelplay-bid", new ArrayList<>(Arrays.asList(35)));
        allBidPlatform.put("Vungle-bid", new ArrayList<>(Arrays.asList(7)));
        allBidPlatform.put("Max-bid", new ArrayList<>(Arrays.asList(41)));
        allBidPlatform.put("Meta-bid", new ArrayList<>(Arrays.asList(17)));
        allBidPlatform.put("Mtg-bid", new ArrayList<>(Arrays.asList(15)));
        allBidPlatform.put("Pubmatic-bid", new ArrayList<>(Arrays.asList(513)));
        allBidPlatform.put("Tradplus-bid", new ArrayList<>(Arrays.asList(58)));
        allBidPlatform.put("Vallania-bid", new ArrayList<>(Arrays.asList(542)));
        allBidPlatform.put("Pangle-bid", new ArrayList<>(Arrays.asList(5, 81)));
        allBidPlatform.put("Helium-bid", new ArrayList<>(Arrays.asList(515)));
        allBidPlatform.put("bigo-bid", new ArrayList<>(Arrays.asList(524)));
        allBidPlatform.put("hybid-bid", new ArrayList<>(Arrays.asList(814)));
    }

    /**
     * These keys are the button labels and the stored names, so renaming a key makes earlier saved
     * choices stop matching.
     */
    private void initAllPlatForm() {
        allWfPlatform.put("GAM", new ArrayList<>(Arrays.asList(48, 70)));
        allWfPlatform.put("Admob", new ArrayList<>(Arrays.asList(4)));
        allWfPlatform.put("Applovin", new ArrayList<>(Arrays.asList(8)));
        allWfPlatform.put("Api", new ArrayList<>(Arrays.asList(139, 144)));
        allWfPlatform.put("Chartboost", new ArrayList<>(Arrays.asList(29)));
        allWfPlatform.put("Fyber", new ArrayList<>(Arrays.asList(19)));
        allWfPlatform.put("Hybid", new ArrayList<>(Arrays.asList(814)));
        allWfPlatform.put("Inmobi", new ArrayList<>(Arrays.asList(80, 3)));
        allWfPlatform.put("Ironsouse", new ArrayList<>(Arrays.asList(18)));
        allWfPlatform.put("Line", new ArrayList<>(Arrays.asList(522)));
        allWfPlatform.put("Max", new ArrayList<>(Arrays.asList(41)));
        allWfPlatform.put("Mtg", new ArrayList<>(Arrays.asList(15)));
        allWfPlatform.put("Mytarget", new ArrayList<>(Arrays.asList(33)));
        allWfPlatform.put("Pubmatic", new ArrayList<>(Arrays.asList(513)));
        allWfPlatform.put("Pangle", new ArrayList<>(Arrays.asList(5, 81)));
        allWfPlatform.put("Unity", new ArrayList<>(Arrays.asList(6)));
        allWfPlatform.put("Vungle", new ArrayList<>(Arrays.asList(7)));
        allWfPlatform.put("Yandex", new ArrayList<>(Arrays.asList(63)));
        allWfPlatform.put("Bigo", new ArrayList<>(Arrays.asList(524)));
        allWfPlatform.put("LevelPlay", new ArrayList<>(Arrays.asList(35)));
        allWfPlatform.put("Moloco", new ArrayList<>(Arrays.asList(549)));
        allWfPlatform.put("Tradplus", new ArrayList<>(Arrays.asList(58)));
        allWfPlatform.put("Vallania", new ArrayList<>(Arrays.asList(542)));
    }

    /**
     * A single id per name. getAutoTestPlatFile adds extra ids for one name.
     */
    private void initAutoPlatform() {
        autoTestPlatform.put("Admob", 4);
        autoTestPlatform.put("Bigo", 524);
        autoTestPlatform.put("Mintegral", 15);
        autoTestPlatform.put("Chartboost", 29);
        autoTestPlatform.put("Pubmatic", 513);
        autoTestPlatform.put("Pangle", 81);
    }

    //获取已保存的需测试平台
    private void getTestPlatForm() {
        // A missing preference gives "", which matches no name, so all id lists stay empty and the
        // filters leave their lists unchanged.
        String testparam = SharedPreferencesUtil.getInstance().getString("testPlatList", "");
        //设置wf测试平台id
        Set<String> wfKey = allWfPlatform.keySet();
        for (String platName : wfKey) {
            // Matching the name followed by a comma keeps "Max," from matching a saved "Max-bid,",
            // because a '-' follows Max there.
            if (testparam.contains(platName + ",")) {
                mTestPlatName.add(platName);
                mTestWfPlatId.addAll(allWfPlatform.get(platName));
            }
        }
        //设置bid测试平台id
        Set<String> bidKey = allBidPlatform.keySet();
        for (String platName : bidKey) {
            if (testparam.contains(platName + ",")) {
                mTestPlatName.add(platName);
                mTestBidPlatId.addAll(allBidPlatform.get(platName));
            }
        }
    }

    //自动化测试：没有对应文件的平台加入wf测试平台
    private void getAutoTestPlatFile() {
        // Looks in a folder under the public Documents directory. A platform is tested when its
        // file is absent, and present files exclude that platform.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()  //sdcard 与手机厂商繁杂相关
                + File.separator + "AdvAutoTest";
        Set<String> platName = autoTestPlatform.keySet();
        for (String pltName : platName) {
            File file1 = new File(path + File.separator + pltName);
            if (!file1.exists()) {
                mTestWfPlatId.add(autoTestPlatform.get(pltName));
                // This name adds two extra waterfall ids on top of its map entry.
                if ("Pangle".equals(pltName)) { // Pangle测试 多渠道 649 681
                    mTestWfPlatId.add(649);
                    mTestWfPlatId.add(681);
                }
            }
        }
    }

    /**
     * Only the file's existence matters; its contents are never read. The name is the app key plus
     * a suffix, under APP_TOOLS in external storage.
     */
    private boolean getAdTestSwitch(Context context) {
        // 判断文件夹下有没有自定义配置文件决定渠道开关
        String platPath = ScreenUtils.getAppKey(AppConfig.appType.name, context)
                + "_AdTest";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "APP_TOOLS"
                + File.separator + platPath;
        File file = new File(path);
        // 判断文件是否存在
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Public check that is true only in debug or log builds when its marker file exists. Any
     * exception while building the path gives false.
     */
    public boolean getAdNoCN(Context context) {
        if (UserAppHelper.isDebugVersion() || UserAppHelper.isShowLog()) {
            try {
                // 判断文件夹下有没有自定义配置文件决定渠道开关
                String platPath = ScreenUtils.getAppKey(AppConfig.appType.name, context.getApplicationContext())
                        + "_DisableCNAdTest";
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "APP_TOOLS"
                        + File.separator + platPath;
                File file = new File(path);
                // 判断文件是否存在
                if (file.exists()) { // 文件存在 不能使用国内平台
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Same existence check as getAdTestSwitch with a different suffix. setLogView uses it to
     * decide whether to start the memory overlay.
     */
    private boolean getMemTestSwitch(Context context) {
        // 判断文件夹下有没有自定义配置文件决定渠道开关
        String platPath = ScreenUtils.getAppKey(AppConfig.appType.name, context)
                + "_MemTest";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "APP_TOOLS"
                + File.separator + platPath;
        File file = new File(path);
        // 判断文件是否存在
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 内存变化 显示在界面上，非调试模式不显示，切换真机
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setMemoryLayOut(Context context) {
        // Adds a wrap-content container to the activity content, holding the draggable panel with
        // the progress view on top and the text under it.
        RelativeLayout frameLayout = new RelativeLayout(context);
        ((Activity) context).addContentView(frameLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        myCircularProgressBar = new ProcessView(context);
        myCircularProgressBar.setId(View.generateViewId());

        tvLesMsg = new TextView(context);
        tvLesMsg.setId(View.generateViewId());
        tvLesMsg.setTextColor(Color.WHITE);
        tvLesMsg.setBackgroundColor(0x55000000);
        tvLesMsg.setPadding(20, 0, 20, 0);
        tvLesMsg.setTextSize(8f);
        // 内存信息显示，可拖动布局
        DraggableLayout pl_draggable = new DraggableLayout(context);
        RelativeLayout.LayoutParams layoutRel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pl_draggable.setId(View.generateViewId());

        layoutRel.setMargins(20, 100, 0, 0);
        pl_draggable.setBackgroundColor(Color.TRANSPARENT);

        frameLayout.addView(pl_draggable, layoutRel);
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pl_draggable.addView(myCircularProgressBar, p2);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls the text up 10 px so it overlaps the bottom of the
        // progress view.
        p1.setMargins(0, -10, 0, 0);
        p1.addRule(RelativeLayout.BELOW, myCircularProgressBar.getId());
        pl_draggable.addView(tvLesMsg, p1);
    }

    /**
     * Moves itself by touch. During a drag it only computes new bounds, applies them on release,
     * and then keeps them as margins.
     */
    private class DraggableLayout extends RelativeLayout {
        private int width = 0;
        private int height = 0;
        private int screenWidth = 0;
        private int screenHeight = 0;
        private float downX = 0;
        private float downY = 0;

        private int left = 0;
        private int top = 0;
        private int right = 0;
        private int bottom = 0;
        private boolean isDrag = false;

        public DraggableLayout(Context context) {
            super(context);
        }

        /**
         * Caches its own size and the screen size so ACTION_MOVE can clamp the panel inside the
         * screen.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            screenHeight = ScreenUtils.getScreenHeight(getContext());
            screenWidth = ScreenUtils.getScreenWidth(getContext());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (isEnabled()) {
                switch (event.getAction()) {
                    // The layout call moves the panel. The margins are then updated so that a
                    // later layout pass keeps the new position instead of snapping back.
                    case MotionEvent.ACTION_UP:
                        if (isDrag) {
                            layout(left, top, right, bottom);
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                        layoutParams.setMargins(getLeft(), getTop(), 0, 0);
                        setLayoutParams(layoutParams);
                        return true;
                    // A press inside the progress view's bounds returns true and claims the
                    // gesture. A press anywhere else breaks out and returns false, so the rest of
                    // that gesture goes elsewhere and only the progress view works as a handle.
                    case MotionEvent.ACTION_DOWN:
                        isDrag = false;
                        downX = event.getX();
                        downY = event.getY();
                        if (myCircularProgressBar != null) {
                            if (downX >= myCircularProgressBar.getLeft()
                                    && downX <= myCircularProgressBar.getRight()
                                    && downY >= myCircularProgressBar.getTop()
                                    && downY <= myCircularProgressBar.getBottom()) {
                                return true;
                            }
                        }

                        break;
                    // getLeft and getTop do not change until release, so the offset from the down
                    // point gives the total displacement. The bounds are then clamped: with width
                    // 200 and screen width 1080, left 950 gives right 1150, which is clamped to
                    // right 1080 and left 880.
                    case MotionEvent.ACTION_MOVE:
                        isDrag = true;
                        float x = event.getX() - downX;
                        float y = event.getY() - downY;
                        left = (int) (getLeft() + x);
                        right = left + width;
                        top = (int) (getTop() + y);
                        bottom = top + height;
                        if (left < 0) {
                            left = 0;
                            right = width + left;
                        } else if (right > screenWidth) {
                            right = screenWidth;
                            left = right - width;
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + height;
                        } else if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - height;
                        }
                        return true;
                    // Any other action is consumed while the panel is enabled.
                    default:
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * Runs on the executor thread every second. It gathers system, Java heap and PSS figures, logs
     * them, builds colored text, and posts the view update to the UI thread.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setMemoryMonitor(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        //设备总内存
        long devTotalMem = mi.totalMem;
        //低内存阈值
        long devMemThresh = mi.threshold;
        //扣除低内存阈值后的可用内存占总内存的比例
        double devMemProgress = (double) (mi.availMem - devMemThresh) / (devTotalMem);
        // Free memory below the low-memory threshold would give a negative share, so it is shown
        // as 0. For example, avail 3000 MB, threshold 200 MB and total 8000 MB give 35.00 %.
        if (devMemProgress < 0) {
            devMemProgress = 0;
        }
        String devIsLow = "当前系统是否低内存：" + mi.lowMemory + "\n";
        String devMemUsage = "系统内存：" + String.format(Locale.US, "%.2f", devMemProgress * 100) + " %" + "\n";
        String devMem = "设备总内存：" + AdsCommonUtil.getDevMemory() + " MB\n设备性能等级：" + DeviceScoreUtil.loadDeviceScore(context) + " 级\n";
        //最大分配内存
        final long maxMemory = Runtime.getRuntime().maxMemory();
        //已分配内存
        final long totalJavaMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        // Used Java heap over the maximum heap, with any non-positive result forced to 0. For
        // example, 128 MB used of 512 MB gives 0.25, shown as 25.00 %.
        final double javaMemoryToMaxProgress = !(ObjectConverter.ObjectToDouble(totalJavaMemory) / ObjectConverter.ObjectToDouble(maxMemory) <= 0) ? ObjectConverter.ObjectToDouble(totalJavaMemory) / ObjectConverter.ObjectToDouble(maxMemory) : 0;

        String memInfo = "Java内存占比：" + String.format(Locale.US, "%.2f", javaMemoryToMaxProgress * 100) + " %" + "\n"
                + "Java已占用：" + (totalJavaMemory / 1024 / 1024) + " MB\n"
                + "Java最高分配：" + (maxMemory / 1024 / 1024) + " MB\n";

        android.os.Debug.MemoryInfo myMeminfo = new android.os.Debug.MemoryInfo();
        android.os.Debug.getMemoryInfo(myMeminfo);

        long nativeHeapSize = Debug.getNativeHeapSize() / 1024 / 1024;
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize() / 1024 / 1024;
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize() / 1024 / 1024;
        Logger2.LogD(MEMORY, "(进程native层申请堆内存) nativeHeapSize：" + nativeHeapSize);
        Logger2.LogD(MEMORY, "(进程native层已使用堆内存) nativeHeapAllocatedSize：" + nativeHeapAllocatedSize);
        Logger2.LogD(MEMORY, "(进程native层剩余的堆内存) nativeHeapFreeSize：" + nativeHeapFreeSize);
        String summaryJavaHeap = myMeminfo.getMemoryStat("summary.java-heap");
        String summaryNativeHeap = myMeminfo.getMemoryStat("summary.native-heap");
        String summaryCode = myMeminfo.getMemoryStat("summary.code");
        String summaryStack = myMeminfo.getMemoryStat("summary.stack");
        String summaryGraphics = myMeminfo.getMemoryStat("summary.graphics");
        String summaryPrivateOther = myMeminfo.getMemoryStat("summary.private-other");
        String summarySystem = myMeminfo.getMemoryStat("summary.system");
        String summaryTotalSwap = myMeminfo.getMemoryStat("summary.total-swap");

        float pssMemory = myMeminfo.getTotalPss();
        // getTotalPss reports kilobytes and dividing by 1024 gives MB, so 350000 KB becomes 341
        // MB.
        int pssMemoryMB = (int) pssMemory / 1024;
        if (pssMemoryMB > pssPeakValue) {
            pssPeakValue = pssMemoryMB;
        }
        String popPssMemoryMax = "PSS内存：" + pssMemoryMB + "MB" + " \nPSS运行峰值：" + pssPeakValue + " MB";
        Logger2.LogD(MEMORY, "javaHeap: " + ObjectConverter.ObjectToLongDef(summaryJavaHeap, 0L) / 1024);
        Logger2.LogD(MEMORY, "nativeHeap: " + ObjectConverter.ObjectToLongDef(summaryNativeHeap, 0L) / 1024);
        Logger2.LogD(MEMORY, "code: " + ObjectConverter.ObjectToLongDef(summaryCode, 0L) / 1024);
        Logger2.LogD(MEMORY, "stack: " + ObjectConverter.ObjectToLongDef(summaryStack, 0L) / 1024);
        Logger2.LogD(MEMORY, "graphics: " + ObjectConverter.ObjectToLongDef(summaryGraphics, 0L) / 1024);
        Logger2.LogD(MEMORY, "privateOther: " + ObjectConverter.ObjectToLongDef(summaryPrivateOther, 0L) / 1024);
        Logger2.LogD(MEMORY, "system: " + ObjectConverter.ObjectToLongDef(summarySystem, 0L) / 1024);
        Logger2.LogD(MEMORY, "swap: " + ObjectConverter.ObjectToLongDef(summaryTotalSwap, 0L) / 1024);

        Logger2.LogD(MEMORY, "nativePss: " + myMeminfo.nativePss / 1024);
        Logger2.LogD(MEMORY, "dalvikPss: " + myMeminfo.dalvikPss / 1024);
        Logger2.LogD(MEMORY, "otherPss: " + myMeminfo.otherPss / 1024);
        Logger2.LogD(MEMORY, "getTotalSwappablePss: " + myMeminfo.getTotalSwappablePss() / 1024);
        Logger2.LogD(MEMORY, "pssMemory: " + pssMemoryMB + "MB");
        Logger2.LogD(MEMORY, devIsLow);
        Logger2.LogD(MEMORY, devMemUsage);
        Logger2.LogD(MEMORY, devMem);
        Logger2.LogD(MEMORY, memInfo);
        Logger2.LogD(MEMORY, popPssMemoryMax);
        String xm = devIsLow +
                devMemUsage +
                devMem +
                memInfo +
                popPssMemoryMax
                ;

        Spannable ssb = new SpannableString(xm);
        // True once the Java heap is at least 80 % full. For example, 0.85 leaves 0.15, which is
        // at most 0.2.
        boolean ifMemoryRich = (1 - javaMemoryToMaxProgress) <= 0.2f; /*true则显示红标*/
        boolean isPssMemoryLever = pssMemoryMB >= 300/*true 显示红字*/;

        int progressColor = Color.RED;
        int fromRedColor = 255;
        // Sets the alpha of the warning red: 153 below 400 MB, 204 below 500 MB, otherwise the
        // full 255. For example, 350 MB gives 153.
        if (pssMemoryMB < 400) {
            fromRedColor = (int) (255 * 0.6f);
        } else if (pssMemoryMB < 500) {
            fromRedColor = (int) (255 * 0.8f);
        }

        progressColor = ColorUtils.setAlphaComponent(Color.RED, fromRedColor /*管理颜色透明度 0 -255*/);
        myCircularProgressBar.setColorRed(progressColor);
        // Span offsets are running sums of the section lengths because xm joins the sections in
        // the same order. The first two lines are always white, the device section takes the
        // view's white text color, and the Java and PSS sections turn red only when their own
        // check trips.
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0/*开始位置*/, devIsLow.length() + devMemUsage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(ifMemoryRich ? new ForegroundColorSpan(progressColor) : new ForegroundColorSpan(Color.WHITE)/*前景设置颜色*/,
                devIsLow.length() + devMemUsage.length() + devMem.length()/*开始位置 = 前一个结束位置*/,
                devIsLow.length() + devMemUsage.length() + devMem.length() + memInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(isPssMemoryLever ? new ForegroundColorSpan(progressColor) : new ForegroundColorSpan(Color.WHITE)/*前景设置颜色*/,
                devIsLow.length() + devMemUsage.length() + devMem.length() + memInfo.length()/*开始位置 = 前一个结束位置*/,
                devIsLow.length() + devMemUsage.length() + devMem.length() + memInfo.length() + popPssMemoryMax.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Drives the progress view's red mode when either the Java heap check or the PSS check
        // trips.
        boolean isDanger = ifMemoryRich || isPssMemoryLever;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text view is set up in setMemoryLayOut on the same activity, and the check
                // skips the update if it is absent.
                if (tvLesMsg != null) {
                    upDateMsg(isDanger, ssb, javaMemoryToMaxProgress * 100);
                }
            }
        });

    }

    /**
     * The progress value is a percentage in 0–100, and isRed switches the view's warning style.
     */
    private void upDateMsg(boolean isRed, Spannable xm, double javaMemoryToMaxProgress) {
        tvLesMsg.setText(xm);
        if (isRed) {
            myCircularProgressBar.setProgress(javaMemoryToMaxProgress, isRed);
        } else {
            myCircularProgressBar.setProgress(javaMemoryToMaxProgress, isRed);
        }
    }


    /**
     * Holds one close button and the activity it was last attached for. Each attach makes a new
     * button and hides the previous one.
     */
    private class FloatCloseButton {
        private String TAG = "AdsCloseButton";
        private String buttonID = "advclose";
        /**
         * forceExitInterGoogle matches this id so it never removes the close button as if it were
         * an ad.
         */
        private int buttonRID = 200001;

        private Button btn;
        private Activity activity;

        /**
         * When AppLocation is 0, it reads the window manager's list of root views by reflection
         * and returns the most recently added one if it is a FrameLayout. Otherwise, or if that
         * fails, it uses the activity's content view, and returns null when there is no activity
         * or the cast fails.
         */
        private FrameLayout getActivityRoot(Activity act) {
            if (AdsConfig.getAdsContantValueInt("AppLocation", 0) == 0) {
                try {
                    Class<?> wmgcls = Class.forName("android.view.WindowManagerGlobal");
                    Field declaredField2 = wmgcls.getDeclaredField("sDefaultWindowManager");
                    declaredField2.setAccessible(true);

                    Object wm = declaredField2.get(wmgcls);
                    //得到WindowManagerGlobal这个类中的一个属性View集合

                    Field declaredField = wm.getClass().getDeclaredField("mViews");
                    declaredField.setAccessible(true);

                    wmgcls.getMethod("removeView", View.class, boolean.class);
                    ArrayList<View> mViews = (ArrayList<View>) declaredField.get(wm);
                    if (mViews != null && mViews.size() > 0) {
                        View vTop = mViews.get(mViews.size() - 1);
                        if (vTop != null && vTop instanceof FrameLayout) {
                            return (FrameLayout) vTop;
                        }
                    }
                } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException |
                         NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            if (act == null) {
                return null;
            }
            try {
                return (FrameLayout) act.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        /**
         * The activity is recorded right away so onActivityDestroyed can match it, but the button
         * is built later on the main thread. The click listener is set only after the new button
         * exists.
         */
        public FloatCloseButton attach(Activity topActivity, View.OnClickListener closeListener) {
            this.activity = topActivity;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout activityRoot = getActivityRoot(topActivity);
                    if (activityRoot == null) {
                        return;
                    }
                    FloatCloseButton.this.attach(activityRoot);
                    if (btn != null) {
                        btn.setOnClickListener(closeListener);
                    }
                }
            });
            return this;
        }

        /**
         * Hides the button but keeps it attached, so it can be left as a gone child of the root.
         */
        public FloatCloseButton detach() {
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Creates a new button every time and puts it at the right edge, centered vertically. The
         * earlier button is only hidden, so repeated attaches leave gone buttons behind.
         */
        public FloatCloseButton attach(FrameLayout frameLayout) {
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            btn = new Button(frameLayout.getContext());
            btn.setId(buttonRID);
            btn.setText(buttonID);
            btn.setAllCaps(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            btn.setLayoutParams(params);

            btn.setVisibility(View.VISIBLE);

            if (btn.getParent() == frameLayout) return this;

            frameLayout.addView(btn);
            return this;
        }

        public Activity getActivity() {
            return this.activity;
        }

    }

}
