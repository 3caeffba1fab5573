/*
 * Plays one video full screen from the path in the launching intent and reports its progress. When
 * the player first prepares, the start trackers fire and a 500 ms polling loop begins. The loop
 * fires each quartile's trackers as the position passes that quarter. Completion fires the
 * completion trackers, may post a reward event, and shows the close button. Trackers are URL lists
 * read from the extras by key, and each URL is requested on a pool thread. The started and
 * completed flags decide what pause, resume, back and the loop do.
 */
package com.adv.ortb.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

import app.thread.ThreadPools;
import bb.PqPw_2;
import net.HttpUtil;
import videoevent.VideoEvent;

/**
 * Plays a downloaded VAST video full screen (bundle keys from app.video.VideoAd), fires its
 * trackers at start, quartiles, completion and click, and posts the playback events on the bus.
 * A rewarded ad (adType 4) earns its reward on completion; the close button shows then.
 */
public class VideoAct extends Activity {
    private static final int TRACK_TIMEOUT_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private TextView closeButton;
    private Bundle extras;
    /**
     * Set on the first prepare, so the start trackers and DISPLAY go out once, and so onResume
     * restarts playback only after the player has prepared.
     */
    private boolean started;
    /**
     * Set once by onComplete. After that the progress loop stops, pause and resume leave the
     * player alone, and back closes the activity.
     */
    private boolean completed;
    /**
     * Count of quartile tracker lists already fired, from 0 to 3; it is also the index into the
     * key array of the progress loop.
     */
    private int quartile;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Returning here without reposting ends the loop once playback has completed.
            if (videoView == null || completed) return;
            int duration = videoView.getDuration();
            if (duration > 0) {
                int pos = videoView.getCurrentPosition();
                String[] keys = {"firstQTrackingUrls", "midTrackingUrls", "thirdQTrackingUrls"};
                // The while loop catches up when a tick is late. With duration 20000 and position
                // 10500, the thresholds 5000 and 10000 both pass, so the first and middle lists
                // fire and quartile ends at 2, while 15000 waits for a later tick.
                while (quartile < 3 && pos >= duration * (quartile + 1) / 4) {
                    track(keys[quartile]);
                    quartile++;
                }
            }
            // Reposting keeps the poll running until completion stops it or onDestroy clears it.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extras bundle becomes an empty one, so later lookups give null or 0 instead of
        // failing; adType then reads 0 and no reward is posted.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        closeButton = new TextView(this);
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(22);
        closeButton.setPadding(30, 30, 30, 30);
        // Hidden until onComplete shows it, and back is ignored until then too.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!started) {
                    started = true;
                    track("startTrackingUrls");
                    PqPw_2.getDefault().post(new VideoEvent(VideoEvent.DISPLAY));
                }
                handler.post(progress);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onComplete();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and no reward is posted for a failed play.
                fire(extras.getString("errorUrl"));
                PqPw_2.getDefault().post(new VideoEvent(VideoEvent.SHOW_ERROR));
                finish();
                return true;
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onAdClick();
                }
                // Every touch is consumed, and each finger lift counts as a click, so repeated
                // taps fire the click trackers each time.
                return true;
            }
        });
        String path = extras.getString("videoPath");
        // The listeners are already set, but with no path nothing plays; SHOW_ERROR is posted
        // without requesting the error tracker.
        if (TextUtils.isEmpty(path)) {
            PqPw_2.getDefault().post(new VideoEvent(VideoEvent.SHOW_ERROR));
            finish();
            return;
        }
        videoView.setVideoPath(path);
        videoView.start();
    }

    private void onComplete() {
        if (completed) return;
        completed = true;
        // Stops the poll; any quartile not yet reached is never fired.
        handler.removeCallbacks(progress);
        track("completeTrackingUrls");
        PqPw_2.getDefault().post(new VideoEvent(VideoEvent.COMPLETE));
        if (extras.getInt("adType") == 4) {
            PqPw_2.getDefault().post(new VideoEvent(VideoEvent.REWARD));
        }
        closeButton.setVisibility(View.VISIBLE);
    }

    private void onAdClick() {
        track("clickTrackingUrls");
        PqPw_2.getDefault().post(new VideoEvent(VideoEvent.CLICK));
        String click = extras.getString("clickPath");
        if (!TextUtils.isEmpty(click)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(click)));
            } catch (Exception e) {
                // no app can open the link
            }
        }
    }

    private void close() {
        PqPw_2.getDefault().post(new VideoEvent(VideoEvent.CLOSE));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does nothing until playback has completed.
        if (completed) {
            close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && !completed) videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first prepare, started is false, and the start call in onCreate drives
        // playback instead.
        if (videoView != null && started && !completed) videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending progress poll so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void track(String key) {
        ArrayList<String> urls = extras.getStringArrayList(key);
        // A key missing from the extras means that event has no trackers.
        if (urls == null) return;
        for (String url : urls) {
            fire(url);
        }
    }

    private static void fire(final String url) {
        if (TextUtils.isEmpty(url)) return;
        // Requests run on the cached pool and their responses are not read; a null or empty URL is
        // skipped before this.
        ThreadPools.getCacheThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpUtil.get(url, TRACK_TIMEOUT_MS);
            }
        });
    }
}
