/*
 * Runs a feedback form screen in which subclasses supply the layout, the input checks and the
 * request JSON, while this base class wires up the fields, optional image attachments and
 * submission. On commit, submitWithImages validates the input and disables the commit button. It
 * then either posts the form directly or first uploads each selected image one after another,
 * adding the returned server file names before the final post. selectedImagePaths and
 * uploadStatusMap together hold the attachment list and each image's upload state, and
 * refreshImageListUI rebuilds the thumbnail row from both after every change. Any reply to the
 * final post clears the form and shows a brief tip; a network or upload failure re-enables the
 * button and shows an error dialog.
 */
package com.common.activity;

import app.AdsConfig;
import app.UserAppHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.ChannelUtil;
import app.util.Logger2;
import app.util.ScreenUtils;

import app.bridge.FeedbackBridge;
import app.bridge.GameLogCollectFacade;
import app.bridge.ShortcutBridge;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.OnlineConfig;
import com.common.common.utils.DevicesUtils;
import com.common.feedback.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import network.BuyFailListener;
import network.EventCache;

import helper.FeedbackUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.PhotoPickHelper;

/**
 * Subclasses must implement checkInput, requestData and getLayoutId, and may override
 * initViewAfter and getContentMaxSize; the subclass layout is inflated into rl_feedback and must
 * provide the ids looked up in initViews.
 */
public abstract class BaseFeedbackActivity extends AppCompatActivity {

    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");
    private static final String TAG = "FeedBackActivity";
    /**
     * Tag for image upload requests on the EventCache queue, cancelled in releaseResources.
     */
    private static final Object uploadTag = "feedback_upload_tag";
    /**
     * Tag for the final submit request on the shared Volley queue, cancelled in onDestroy.
     */
    private static final Object submitTag = "feedback_submit_tag";
    /**
     * Static, so it is shared by every instance; onCreate overwrites it from online config
     * (default false) before any view code reads it.
     */
    private static boolean supportImage = true;
    public EditText et_email;
    public EditText et_facebook;
    public EditText et_content;
    public TextView tv_num;
    public TextView tv_commit;
    public LinearLayout llImageContainer;
    /**
     * Ordered attachment paths; pickImage and refreshImageListUI cap the list at 5 entries.
     */
    private final List<String> selectedImagePaths = new ArrayList<>(8);
    /**
     * ARGB defaults that setupImageContainer replaces from color resources when images are
     * supported.
     */
    public int picMaskColor = 0x80000000;
    public int picProgressColor = 0xFF3875F6;

    private Dialog tipDialog;
    private RelativeLayout rootLayout;
    // 0 = selected, 1 = uploading, 2 = uploaded, 3 = failed
    private final Map<String, Integer> uploadStatusMap = new HashMap<>(8);
    /**
     * Set by pickImage before the picker opens, so the next onResume hides the keyboard once and
     * then clears the flag.
     */
    private boolean pendingKeyboardReset = false;
    /**
     * Stays -1 until onCreate fills it in; submitFeedback only sends memorySize when the value is
     * 0 or more.
     */
    private int deviceMemoryMb = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShortcutBridge.uploadShortcutFeedbackEvent(getIntent());
        setContentView(R.layout.activity_common_feedback);
        // Converts bytes to whole megabytes, e.g. 4294967296 bytes / 1048576 = 4096.
        deviceMemoryMb = (int) (DevicesUtils.getTotalMemory(this) / (1024 * 1024));
        // Must run before initViews, because setupImageContainer and refreshImageListUI return
        // early when supportImage is false.
        loadSupportImageFlag();
        initViews();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A tip dialog is sized from the screen width when it opens, so it is dismissed rather
        // than kept at its old size.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        // A cancelled Volley request does not deliver its response, so handleSubmitResponse and
        // handleSubmitError are not called for this screen afterwards.
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().cancelAll(submitTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingKeyboardReset) {
            try {
                // Runs after returning from the image picker, keeping the soft keyboard hidden and
                // moving focus to the root so no text field takes it back.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                OnlineConfig.hideKeyboard(rootLayout);
                if (rootLayout != null) {
                    rootLayout.requestFocus();
                }
            } catch (Throwable ignored) {
            }
            pendingKeyboardReset = false;
        }
    }

    /**
     * 输入框清空
     */
    public void resetEdit(EditText editText) {
        if (editText != null) editText.setText("");
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rl_feedback);
        // Attaches the subclass layout to rl_feedback, which lets the findViewById calls below
        // find the subclass's fields.
        LayoutInflater.from(this).inflate(getLayoutId(), rootLayout, true);

        et_email = findViewById(R.id.et_email);
        et_facebook = findViewById(R.id.et_facebook);
        et_content = findViewById(R.id.et_content);
        tv_num = findViewById(R.id.tv_num);
        tv_commit = findViewById(R.id.tv_commit);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        tv_commit.setOnClickListener(this::onCommitClick);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a "length/max" counter, e.g. 37 characters gives "37/240"; it only
                // displays the count and does not cut the text.
                tv_num.setText(et_content.getText().length() + "/" + getContentMaxSize());

            }
        });

        // The subclass hook runs before setupImageContainer, which looks up ll_content_container
        // to place the image row.
        initViewAfter();
        setupImageContainer();
    }


    private void onBackClick(View view) {
        finish();
    }

    private void onCommitClick(View view) {
        submitWithImages();
    }

    public boolean isZhLanguage() {
        return "zh".equals(FeedbackUtils.getLanguage());
    }


    /**
     * Shows a success tip at half the screen width with an image decoded from embedded Base64 PNG
     * data and no background dimming; it closes itself after 1500 ms or on an outside touch.
     */
    public void showSusDialog() {
        if (isFinishing()) return;
        tipDialog = new Dialog(this, R.style.dialog_feedback_tip);
        View tipView = View.inflate(this, R.layout.dialog_common_feedback_sus, null);

        ImageView iv_tip = tipView.findViewById(R.id.iv_tip);
        byte[] bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAFwAAABcCAMAAADUMSJqAAAAhFBMVEUAAABB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GBB6GB56k1UAAAAK3RSTlMA+w/wxvcMjckEiAjYUqcgL6lG3oMk6k1KM+bi0a2TfGNcQChuacGkmxi3RR87AQAAAqJJREFUaN7Nmoty2jAQRVeWZeO3jYMJkBAgL8j9//9rmclUbZBsyZKmnA84MLBaXe+aTCg2h7yLn3rOGO+f4i4/bAryQXbKY4Yb2CJdFo7mqubQIupqvr/JB0wwpM0sdVszGMC61lq96mBMt7JSJ6mABSJNzN3LHpbsHk1LJMUM9oVRjcSYxcKgbh45ZsLXU+53htmwt3H3C5x4GHPncCTVux8g8f3d3+GBN02dMHiAKWtmxeEF/qq4bZ7gifK20ezhjfNNr4JHfnSxpIdHdsnE6fF3lhoBr7C/K6aGZ56lu2XwzeaPvAMQ6qs3DN5hq8lScS+YbIsAbDO6skYQlnTlE0H4vLozjiCIa5A5IRBL91opqyipSl29xHAhjug3kcq+ICoEHPj4bq4VbmEJtXDg69tNCRS0dHRpIBmNyY8uQai+uvU/C14cWvlZuqNS+eH0gZnsSboX6sROpfs1edFEnp4G58B5KaGGE8ccXqS76aFBEHOMsqsdtMyRs4N0v26hh/hYS4pULYkdpbsdoEfQoHVH6ioTlXRvOEbg+lKs1DUs1tJ94hij1x+iiFR2sZTupcAoC/3xT0hh5yfpXk+4UesbV6U43Xwj3ZWYPgxH/R96Yx9a6T4yTHEcuSzin/btq3QfGCZpqRCm9t1Kut8wDUvkBT1l7xvLEcFCRotJ+8X2MT6VoWjSLsnNQ1HGLe17izhHn7CxZ2ebIEprWNiz2i5CZ1tze/ZsGf4ph6m9+LK+wBtmaE8+7B+4qDPMsrFF0rN4yC3XiUzhJrQhH8+DDhZCjkSCDnNCjqFCDtCCjv5CDi1DjlsDDorfQ464Qw7nQ64VQi5EQq5yQi6hQq7P/v/ib9bK8l6WrXZr4ntbcJut5u/1pYJ/XocoBw5h9TrEL5yP/fpdU6b1AAAAAElFTkSuQmCC",
                Base64.DEFAULT);
        iv_tip.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

        tipDialog.setContentView(tipView);
        tipDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = tipDialog.getWindow();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        params.width = (int) (screenWidth * 0.5f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        tipDialog.show();
        // The dismiss is posted through the image view's handler, so it fires 1.5 s after the
        // dialog is shown.
        iv_tip.postDelayed(tipDialog::dismiss, 1500);

    }

    /**
     * Shows a message at 75% of the screen width; each call replaces tipDialog, and the OK button
     * dismisses whichever dialog is stored there.
     */
    public void showTipDialog(String msg) {
        if (isFinishing()) return;
        tipDialog = new Dialog(this, R.style.dialog_feedback_tip);
        View tipView = View.inflate(this, R.layout.dialog_common_feedback_tip, null);
        TextView tv_ok = tipView.findViewById(R.id.tv_ok);
        TextView tv_content = tipView.findViewById(R.id.tv_content);
        tv_content.setText(msg);
        tipDialog.setContentView(tipView);
        tipDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = tipDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        params.width = (int) (screenWidth * 0.75f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        tv_ok.setOnClickListener(this::onTipOkClick);
        tipDialog.show();
    }


    /**
     * Only used for the counter text; subclasses can override it to show a different maximum.
     */
    public int getContentMaxSize() {
        return 240;
    }

    private void onTipOkClick(View view) {
        tipDialog.dismiss();
    }

    public abstract boolean checkInput();

    /**
     * Passing true makes the email required, while a non-empty email must match EMAIL_PATTERN
     * either way; e.g. checkEmail(false) with an empty field returns true, and both failures show
     * the same invalid-email tip.
     */
    public boolean checkEmail(boolean edtEmailNull) {
        String email = et_email.getText().toString();
        if (edtEmailNull && TextUtils.isEmpty(email)) {
            int id = R.string.com_feedback_contact_email_invalid;
            String msg = getResources().getString(id);
            showTipDialog(msg);
            return false;
        }

        if (!TextUtils.isEmpty(email) && !EMAIL_PATTERN.matcher(email).matches()) {
            int id = R.string.com_feedback_contact_email_invalid;
            String msg = getResources().getString(id);
            showTipDialog(msg);
            return false;
        }
        return true;
    }


    /**
     * Only a completely empty content field fails, because TextUtils.isEmpty does not trim, so
     * whitespace alone passes.
     */
    public boolean checkContent() {
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            String msg = getResources().getString(R.string.com_feedback_content_null);
            showTipDialog(msg);
            return false;
        }
        return true;
    }

    public abstract JSONObject requestData();

    public abstract int getLayoutId();

    public void initViewAfter() {

    }

    /**
     * A reply can arrive after the user has left, hence the finishing and destroyed guard.
     * Otherwise it restores the button, shows the success tip, clears the three fields and the
     * attachment list, and reports the shortcut submit event.
     */
    public void feedbackSus() {
        if (isFinishing() || isDestroyed()) return;
        tv_commit.setEnabled(true);
        showSusDialog();
        resetEdit(et_content);
        resetEdit(et_email);
        resetEdit(et_facebook);
        selectedImagePaths.clear();
        refreshImageListUI();
        reportShortcutEvent(getIntent());
        OnlineConfig.hideKeyboard(rootLayout);
    }

    /**
     * Reads the "LauncherType" extra and returns at once for a null intent.
     */
    private void reportShortcutEvent(Intent intent) {
        if (intent == null) return;
        String shortcutType = intent.getStringExtra("LauncherType");
        ShortcutBridge.uploadShortcutSubmitEvent(getIntent(), shortcutType);
    }

    /**
     * Treats google, amazon and foreign (case-insensitive), or any channel containing '-', as
     * foreign; e.g. "xy-1" gives true, and a null channel gives false.
     */
    public boolean isForeign() {
        String appChannel = ChannelUtil.instance().getAppChannel();
        boolean ret = false;
        if (appChannel != null) {
            if ("google".equalsIgnoreCase(appChannel) || "amazon".equalsIgnoreCase(appChannel)
                    || "foreign".equalsIgnoreCase(appChannel) || appChannel.contains("-")) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Adds shared parameters, then the optional log file name, game info and memory size to the
     * subclass JSON, and queues the POST under submitTag. uuid stays null unless log collection is
     * switched on.
     */
    public void submitFeedback(JSONObject json) {
        String uuid = null;
        FeedbackUtils.getOtherParams(json, BaseFeedbackActivity.this);
        // 游戏日志：默认关闭
        boolean feedbackCollect = AdsConfig.getAdsContantValueBool("isOpenGameLogCollect", false);
        if (feedbackCollect) {
            try {
                uuid = DevicesUtils.getUUID();
                // The log archive name is built from the device UUID, e.g. "gameLog/<uuid>.zip",
                // and the same uuid is passed on to handleSubmitResponse.
                String fileName = "gameLog/" + uuid + ".zip";
                json.put("logfile", fileName);
            } catch (JSONException e) {
                Logger2.LogD(TAG, "feedbackCommit json exception!");
            }
        }
        if (!TextUtils.isEmpty(FeedbackBridge.getGameInfo())) {
            try {
                json.put("extra", FeedbackBridge.getGameInfo());
            } catch (JSONException e) {
                Logger2.LogD(TAG, "feedbackCommit json exception!");
            }
        }
        if (deviceMemoryMb >= 0) {
            try {
                json.put("memorySize", deviceMemoryMb);
            } catch (JSONException e) {
                Logger2.LogD(TAG, "feedbackCommit json deviceTotalMemory exception!");
            }
        }
        Logger2.LogD(TAG, "json: " + json.toString());

        String submitUrl = "https://feedback.example:8611/FeedbackServer/feedback/submit";
        // The request is built here so its response listener captures this call's uuid.
        StringRequest request = createSubmitRequest(json, submitUrl, uuid);
        request.setTag(submitTag);
        VolleySingleton.getInstance(UserAppHelper.curApp()).getRequestQueue().add(request);
    }

    @NonNull
    private StringRequest createSubmitRequest(JSONObject json, String submitUrl, String uuid) {
        // The POST body comes from getParams, which converts the JSON to a string map with Gson
        // each time it is read; Gson's string adapter turns numbers into text, so memorySize 4096
        // is sent as "4096".
        StringRequest request = new StringRequest(
                Request.Method.POST,
                submitUrl,
                (response) -> handleSubmitResponse(uuid, response),
                error -> handleSubmitError(error)) {
            @Override
            public Map<String, String> getParams() {
                return new Gson().fromJson(json.toString(),
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            }


            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }
        };
        // 30 s timeout with one retry; with a backoff multiplier of 1, Volley doubles the timeout
        // to 60 s for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        return request;
    }

    /**
     * Called on the main thread by Volley; it restores the commit button and shows the failure
     * tip.
     */
    private void handleSubmitError(VolleyError error) {
        tv_commit.setEnabled(true);
        int id = R.string.com_feedback_request_fail;
        String msg = getResources().getString(id);
        showTipDialog(msg);

        Map<String, String> statusCode = new HashMap<>();
        // No networkResponse means no HTTP reply arrived, such as a timeout or a lost connection,
        // and it is logged under the code "9000"; otherwise the HTTP status is logged. The map is
        // only logged.
        if (error.networkResponse == null) {
            statusCode.put("code", "9000");
        } else {
            statusCode.put("code", String.valueOf(error.networkResponse.statusCode));
        }
        statusCode.put("msg", "error");
        Logger2.LogD(TAG, "feedback statusCode: " + new Gson().toJson(statusCode));
    }

    /**
     * feedbackSus runs for any reply, parsed or not. Only the code "0000" also reports the log upload,
     * with the uuid from submitFeedback (null when collection is off).
     */
    private void handleSubmitResponse(String uuid, String response) {
        Gson gson = new Gson();
        Map<String, String> statusCode;
        try {
            // A malformed reply is caught here, leaving statusCode null so that only the
            // log-upload report is skipped.
            statusCode = gson.fromJson(response,
                    new TypeToken<Map<String, String>>() {
                    }.getType());
        } catch (JsonParseException e) {
            statusCode = null;
        }
        Logger2.LogD(TAG, "feedback statusCode: " + gson.toJson(statusCode));
        if (statusCode != null) {
            String code = statusCode.get("code");
            if ("0000".equals(code)) {
                GameLogCollectFacade.feedbackOverCallback(uuid);
            }
        }
        feedbackSus();
    }

    private void loadSupportImageFlag() {
        // The image feature stays off unless the online config key is present and true.
        supportImage = AdsConfig.getAdsContantValueBool("isFeedbackSupportImage", false);
    }

    /**
     * Builds a white, padded wrapper holding a horizontal scroll view that holds the thumbnail
     * row, and inserts it just after ll_content_container. If that anchor is missing,
     * llImageContainer stays null and refreshImageListUI draws nothing, although the pick launcher
     * is still registered.
     */
    private void setupImageContainer() {
        if (!supportImage) return;
        View anchor = findViewById(R.id.ll_content_container);
        if (anchor != null) {
            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setBackgroundColor(0xFFFFFFFF);
            int pad = FeedbackUtils.scaleDp(this, 20);
            int tbPad = FeedbackUtils.scaleDp(this, 12);
            wrapper.setPadding(pad, tbPad, pad, tbPad);
            LinearLayout.LayoutParams wrapperLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            wrapper.setLayoutParams(wrapperLp);

            HorizontalScrollView hsv = new HorizontalScrollView(this);
            hsv.setHorizontalScrollBarEnabled(false);
            hsv.setOverScrollMode(View.OVER_SCROLL_NEVER);
            LinearLayout.LayoutParams hsvLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            hsv.setLayoutParams(hsvLp);

            llImageContainer = new LinearLayout(this);
            llImageContainer.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llImageContainer.setLayoutParams(llLp);
            hsv.addView(llImageContainer);
            wrapper.addView(hsv);

            ViewGroup parent = (ViewGroup) anchor.getParent();
            int idx = parent.indexOfChild(anchor);
            // Inserting at idx + 1 places the image row directly below the content container in
            // the same parent.
            parent.addView(wrapper, idx + 1);
        }
        PhotoPickHelper.registerPickLauncher(this);
        picMaskColor = ContextCompat.getColor(this, R.color.feedback_pic_upload_mask);
        picProgressColor = ContextCompat.getColor(this, R.color.feedback_pic_upload_progress);
        refreshImageListUI();
    }

    /**
     * The limit of 5 is checked before opening the picker and again in the callback, since the
     * list may have reached 5 meanwhile.
     */
    private void pickImage() {
        if (selectedImagePaths.size() >= 5) return;
        pendingKeyboardReset = true;
        OnlineConfig.hideKeyboard(rootLayout);
        try {
            if (rootLayout != null) rootLayout.requestFocus();
        } catch (Throwable ignored) {}
        PhotoPickHelper.pickPicFromAlbumWithCompress(this, picPath -> {
            if (picPath == null || TextUtils.isEmpty(picPath)) return;
            if (selectedImagePaths.size() >= 5) return;
            // Copies the pick into the cache under a name based on the current count; if the copy
            // returns empty, the original path is kept instead.
            String copied = FeedbackUtils.copyToCacheUnique(picPath, selectedImagePaths.size(), this);
            Logger2.LogD(TAG, "photo pick scaled path:" + copied);
            String finalPath = TextUtils.isEmpty(copied) ? picPath : copied;
            selectedImagePaths.add(finalPath);
            uploadStatusMap.put(finalPath, 0);
            // The thread that runs the picker callback is not known here, so the UI rebuild is
            // posted to the main thread.
            runOnUiThread(this::refreshImageListUI);
        });
    }

    /**
     * Only files whose parent directory is named "feedback" are deleted, so an original path kept
     * by pickImage's fallback stays on disk.
     */
    private void removeImage(String path, View removeBtn) {
        selectedImagePaths.remove(path);
        try {
            File f = new File(path);
            if (f.getParentFile() != null && "feedback".equals(f.getParentFile().getName())) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        } catch (Exception ignored) {}
        uploadStatusMap.remove(path);
        refreshImageListUI();
    }

    /**
     * Rebuilds the whole row from scratch on each call, with one thumbnail per path followed by an
     * add tile while fewer than 5 images are selected.
     */
    public void refreshImageListUI() {
        if (!supportImage) return;
        if (llImageContainer == null) return;
        llImageContainer.removeAllViews();
        int sizePx = FeedbackUtils.scaleDp(this, 72);
        int spacePx = FeedbackUtils.scaleDp(this, 10);
        // The delete button is the larger of 16dp and a quarter of the thumbnail, e.g. 72dp = 216
        // px and 16dp = 48 px give max(48, 54) = 54 px.
        int btnPx = Math.max(FeedbackUtils.scaleDp(this, 16), (int) (sizePx * 0.25f));
        for (int i = 0; i < selectedImagePaths.size(); i++) {
            String path = selectedImagePaths.get(i);
            // A path with no status entry is drawn as selected (0).
            int state = uploadStatusMap.containsKey(path) ? uploadStatusMap.get(path) : 0;
            FrameLayout item = new FrameLayout(this);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(sizePx, sizePx);
            if (i > 0) itemLp.setMargins(spacePx, 0, 0, 0);
            item.setLayoutParams(itemLp);

            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams ivLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(ivLp);
            iv.setImageBitmap(FeedbackUtils.decodeScaledBitmapFromFile(path, sizePx, sizePx));
            iv.setBackgroundResource(R.drawable.feedback_img_round_bg);
            iv.setClipToOutline(true);
            item.addView(iv);

            View mask = new View(this);
            FrameLayout.LayoutParams maskLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            mask.setLayoutParams(maskLp);
            mask.setBackground(ContextCompat.getDrawable(this, R.drawable.feedback_bg_pic_mask));
            mask.setClipToOutline(true);
            // The mask and spinner show only during an upload (state 1).
            mask.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            item.addView(mask);

            ProgressBar spinner = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
            // The spinner is the smaller of half the thumbnail and 24dp.
            int pbSize = Math.min(sizePx / 2, FeedbackUtils.scaleDp(this, 24));
            FrameLayout.LayoutParams pbLp =
                    new FrameLayout.LayoutParams(pbSize, pbSize, Gravity.CENTER);
            spinner.setLayoutParams(pbLp);
            spinner.setIndeterminate(true);
            int tintColor = picProgressColor;
            Drawable d = spinner.getIndeterminateDrawable();
            if (d != null) d.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            spinner.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            item.addView(spinner);

            ImageView delBtn = new ImageView(this);
            FrameLayout.LayoutParams delLp = new FrameLayout.LayoutParams(btnPx, btnPx,
                    Gravity.TOP | Gravity.END);
            delBtn.setLayoutParams(delLp);
            delBtn.setBackgroundResource(R.drawable.feedback_bg_del_circle);
            delBtn.setImageResource(R.drawable.feedback_ic_close);
            int pad = FeedbackUtils.scaleDp(this, 3);
            delBtn.setPadding(pad, pad, pad, pad);
            delBtn.setOnClickListener(v -> removeImage(path, v));
            // The delete button shows only for selected (0) or failed (3) images, so it is hidden
            // while an image is uploading or after it has uploaded.
            delBtn.setVisibility(state == 0 || state == 3 ? View.VISIBLE : View.GONE);
            item.addView(delBtn);

            llImageContainer.addView(item);
        }

        if (selectedImagePaths.size() < 5) {
            FrameLayout add = new FrameLayout(this);
            LinearLayout.LayoutParams addLp = new LinearLayout.LayoutParams(sizePx, sizePx);
            // Only the add tile that follows thumbnails gets the leading margin, matching the i >
            // 0 rule above.
            if (!selectedImagePaths.isEmpty()) addLp.setMargins(spacePx, 0, 0, 0);
            add.setLayoutParams(addLp);
            add.setBackground(ContextCompat.getDrawable(this, R.drawable.feedback_img_round_bg));

            ImageView plus = new ImageView(this);
            FrameLayout.LayoutParams psLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            plus.setLayoutParams(psLp);
            plus.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            plus.setImageResource(R.drawable.feedback_upload_icon);
            plus.setBackgroundResource(R.drawable.feedback_img_round_bg);
            plus.setClipToOutline(true);
            add.addView(plus);
            add.setOnClickListener(this::onAddImageClick);
            llImageContainer.addView(add);
        }
    }

    private void onAddImageClick(View v) {
        pickImage();
    }

    /**
     * Does nothing when images are off; otherwise it unregisters the picker, cancels pending
     * uploads, stops the EventCache queue and deletes cached copies, where a deletion error is
     * only logged.
     */
    private void releaseResources() {
        if (!supportImage) {
            return;
        }
        PhotoPickHelper.unregisterPickLauncher(this);
        EventCache.cancelAll(uploadTag);
        EventCache.stop();
        try {
            FeedbackUtils.clearFeedbackCacheFiles(this);
            Logger2.LogD(TAG, "delete cache pic: success");
        } catch (Throwable t) {
            Logger2.LogD(TAG, "delete cache pic: failed, Error: " + t.getMessage());
        }
        selectedImagePaths.clear();
    }

    /**
     * onAllSuccess receives the server file names in upload order; the chain stops at the first
     * failure, so onAnyFail runs at most once per submit.
     */
    private interface UploadCallback {
        void onAllSuccess(List<String> fileNames);
        void onAnyFail();
    }

    /**
     * The button stays disabled from here until a success reply, a submit error or an upload
     * failure re-enables it. The upload works on a copy of the path list, so later edits to
     * selectedImagePaths do not change which files are sent.
     */
    private void submitWithImages() {
        if (!checkInput()) return;
        tv_commit.setEnabled(false);
        final JSONObject json = requestData();
        if (!supportImage || selectedImagePaths.isEmpty()) {
            submitFeedback(json);
            return;
        }
        uploadImages(new ArrayList<>(selectedImagePaths), new UploadCallback() {
            @Override
            public void onAllSuccess(List<String> fileNames) {
                try {
                    // Joins names with commas, e.g. ["a.jpg", "b.png"] gives "a.jpg,b.png";
                    // replies without a fileName are left out, so the count can be lower than the
                    // number of images.
                    json.put("fileNames", TextUtils.join(",", fileNames));
                } catch (JSONException ignored) {}
                Logger2.LogD(TAG, "all pic upload complete:" + TextUtils.join(",", fileNames));
                submitFeedback(json);
            }

            @Override
            public void onAnyFail() {
                tv_commit.setEnabled(true);
                int id = R.string.com_feedback_request_fail;
                String msg = getResources().getString(id);
                showTipDialog(msg);
            }
        });
    }

    @NonNull
    private static String guessMimeType(String fileName) {
        String lower = fileName;
        String mime = URLConnection.guessContentTypeFromName(lower);
        return TextUtils.isEmpty(mime) ? "image/jpeg" : mime;
    }

    /**
     * Starts the sequential chain at index 0 with one shared list that collects the returned
     * server file names.
     */
    private void uploadImages(List<String> filePaths, UploadCallback callback) {
        List<String> success = new ArrayList<>(8);
        RequestQueue queue = EventCache.get(this);
        uploadImagesRecursive(0, filePaths, success, queue, callback);
    }

    /**
     * Each next upload is queued from the previous one's success handler rather than in a loop; an
     * index past the end reports the collected names through onAllSuccess.
     */
    private void uploadImagesRecursive(int index, List<String> filePaths, List<String> success,
                                       RequestQueue queue, UploadCallback callback) {
        if (index >= filePaths.size()) {
            callback.onAllSuccess(success);
            return;
        }
        final String localPath = filePaths.get(index);
        File file = new File(localPath);
        String mime = guessMimeType(file.getName());
        // Every image gets a fresh random UUID in the upload query.
        String uuidPic = UUID.randomUUID().toString();
        String endpoint = "https://feedback.example:8611/FeedbackServer/fileUpload?uuid=" + uuidPic;

        // Marked as uploading before the request is queued, so the spinner shows and the delete
        // button hides right away.
        uploadStatusMap.put(localPath, 1);
        runOnUiThread(this::refreshImageListUI);

        // The form fields carry the file name, MIME type, size in bytes, position in the upload
        // order and last-modified time in milliseconds.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", file.getName());
        params.put("type", mime);
        params.put("size", String.valueOf(file.length()));
        params.put("id", String.valueOf(index));
        params.put("lastModifiedDate", String.valueOf(file.lastModified()));

        BuyFailListener request = new BuyFailListener(
                endpoint,
                params,
                "fileVal", file, mime,
                response -> handleUploadResponse(success, localPath, index, filePaths, queue, callback, response),
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        uploadStatusMap.put(localPath, 3);
                        runOnUiThread(this::refreshImages);
                        callback.onAnyFail();
                    }

                    private void refreshImages() {
                        refreshImageListUI();
                    }
                });
        request.setTag(uploadTag);
        // 20 s timeout with no retries, so one failed attempt ends the whole chain.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        queue.add(request);
    }

    /**
     * Only the code "0000" marks the image uploaded (2) and moves on to index + 1. Any other code,
     * an unparseable reply, or an exception thrown while queuing the next upload marks this image
     * failed (3) and calls onAnyFail.
     */
    private void handleUploadResponse(List<String> success, String localPath, int index, List<String> filePaths,
                                      RequestQueue queue, UploadCallback callback, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if ("0000".equals(obj.optString("code"))) {
                String remote = obj.optString("fileName");
                if (!TextUtils.isEmpty(remote)) success.add(remote);
                uploadStatusMap.put(localPath, 2);
                runOnUiThread(this::refreshImageListUI);
                uploadImagesRecursive(index + 1, filePaths, success, queue, callback);
            } else {
                uploadStatusMap.put(localPath, 3);
                runOnUiThread(this::refreshImageListUI);
                callback.onAnyFail();
            }
        } catch (Exception e) {
            uploadStatusMap.put(localPath, 3);
            runOnUiThread(this::refreshImageListUI);
            callback.onAnyFail();
        }
    }

}
