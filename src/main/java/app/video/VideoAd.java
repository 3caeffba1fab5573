/*
 * Loads and shows one VAST video ad: VastParser turns the ad URL into a media URL, FileDownloader
 * stores the media in the app files directory, and the outcome goes to an AdLoadListener2. A
 * timeout started in load races parsing and downloading; whichever outcome comes first sets
 * finished, and every other listener sees that flag and returns, so the listener hears about at
 * most one result per load. show registers an EventSubscriber for the show listener and starts
 * VideoAct with the local file, duration and tracking URLs taken from the parser. destroy stops
 * the downloader for good and removes the downloaded files.
 */
package app.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import vast.VastClickTracking;
import vast.VastImpression;
import vast.VastTracking;

import com.adv.ortb.video.VideoAct;
import com.common.common.UserApp;
import com.safedk.android.utils.Logger;

import vastparser.VastParser;
import videoevent.EventSubscriber;
import bb.PqPw_2;

import java.io.File;
import java.util.ArrayList;

public class VideoAd {
    private Context context;
    private String videoUrl;
    private String videoPath;
    private int adType;
    private int adId;
    private String videoFileName;
    private VideoShowListener showListener;
    private EventSubscriber subscriber;
    private AdLoadListener2 adListener;
    private VastParser vastParser;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FileDownloader downloader = new FileDownloader();
    private int videoDuration;
    /**
     * Set only after a successful download and cleared again by the next load.
     */
    private boolean ready;
    private boolean destroyed;
    /**
     * Set by the first load outcome (success, failure or timeout); listeners check it so later
     * outcomes are ignored.
     */
    private boolean finished;
    private Runnable timeoutRunnable;

    public VideoAd(Context context, String videoUrl, int adType,int adId) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.adType = adType;
        this.adId = adId;
    }



    /**
     * Setting destroyed first makes any callback still queued return early while the files below
     * are removed.
     */
    public void destroy() {
        destroyed = true;
        abortDownload();
        downloader.destroy();
        deleteFile(videoPath);
        // Deletes the built path and its ".tmp" sibling too, covering a download that never
        // completed and so never set videoPath.
        if (!TextUtils.isEmpty(videoFileName)) {
            String path = getVideoFilePath();
            deleteFile(path);
            deleteFile(path + ".tmp");
        }
        if (vastParser != null) {
            vastParser.destroy();
        }
        // The subscriber exists only after show, so this check also covers an ad that was loaded
        // but never shown.
        if (PqPw_2.getDefault().isRegistered(subscriber)) {
            PqPw_2.getDefault().unregister(subscriber);
        }
    }

    /**
     * Resets the previous load's result so adIsReady is false until this load succeeds again.
     */
    public void load(AdLoadListener2 adListener, long timeoutMs) {
        ready = false;
        videoPath = null;
        videoDuration = 0;
        finished = false;
        this.adListener = adListener;
        // Started before parsing, so the one timeout covers both the parser and the download.
        startTimeout(timeoutMs);
        vastParser = new VastParser(new VastParser.ParserListener() {
            @Override
            public void onParserSuccess(String url) {
                if (destroyed || finished) {
                    return;
                }
                downloadVideo(url);
            }

            @Override
            public void onParserFail(String errorEvent, String errorUrl) {
                if (destroyed || finished) {
                    return;
                }
                abortDownload();
                VideoEventReporter.videoErrorOnNewEvent(adType, errorEvent);
                // abortDownload above has already set finished, so a late download callback or the
                // timeout stays silent.
                VideoAd.this.adListener.onAdFail();
            }
        });
        VideoEventReporter.videoStateOnNewEvent(adType,"VAST_PARSER");
        vastParser.parseVideoUrl(videoUrl);
    }

    /**
     * Needs a successful load first, since launchVideoActivity reads the parser's results and the
     * downloaded path.
     */
    public void show() {
        subscriber = new EventSubscriber(showListener);
        PqPw_2.getDefault().register(subscriber);
        launchVideoActivity();
    }

    public String getExtensionFromUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path == null) {
                return "mp4";
            }
            // Takes text after the last dot in the file name: "/a/clip.webm" gives "webm". No path
            // or no dot in the file name gives "mp4".
            int dot = path.lastIndexOf(".");

            // A dot inside a directory name is ignored: in "/v1.2/clip" the dot at index 3 comes
            // before the slash at index 5, so "mp4" is returned.
            if (dot > path.lastIndexOf('/')) {
                return path.substring(dot + 1);
            }
        } catch (Exception e) {

        }
        return "mp4";
    }
    private void downloadVideo(String url) {
        // The file name depends only on adId, adType and the extension, so a reload of the same ad
        // writes to the same path.
        videoFileName = buildFileName(url);
        VideoEventReporter.videoStateOnNewEvent(adType,"VIDEO_DOWNLOAD");
        downloader.download(url, new File(getVideoFilePath()), new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String filePath) {
                if (destroyed || finished) {
                    return;
                }
                // Sets finished and stops the timeout before the result is stored, so the timeout
                // cannot report a failure after this success.
                abortDownload();
                videoPath = filePath;
                // Must follow the assignment of videoPath, because the duration may be read from
                // the file itself.
                videoDuration = readVideoDuration(videoPath);
                ready = true;
                adListener.onAdLoad();
            }

            @Override
            public void onFailure() {
                if (destroyed || finished) {
                    return;
                }
                abortDownload();
                VideoEventReporter.videoErrorOnNewEvent(adType,"VIDEO_DOWNLOAD_ERROR",url);
                adListener.onAdFail();
            }
        });
    }

    private void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private String buildFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String extension = getExtensionFromUrl(url);
        String prefix = adType == 4 ? "video" : "inter";
        return adId + prefix + "." + extension;
    }

    private void launchVideoActivity() {
        String imageUrl = vastParser.getEndImageUrl();
        String imageClickTrackUrl = vastParser.getEndImageTrack();
        String clickPath = vastParser.getClickThroughUrl();
        ArrayList<VastClickTracking> clickUrls = vastParser.getClickTrackings();
        ArrayList<String> clickTrackingUrls = new ArrayList<>();
        for (VastClickTracking click : clickUrls) {
            clickTrackingUrls.add(click.getValue());
        }
        String errorUrl = vastParser.getErrorUrl();
        ArrayList<VastImpression> impressions = vastParser.getImpressions();
        ArrayList<VastTracking> trackings = vastParser.getAllTrackings();
        ArrayList<String> startTrackingUrls = new ArrayList<>();
        ArrayList<String> firstQTrackingUrls = new ArrayList<>();
        ArrayList<String> midTrackingUrls = new ArrayList<>();
        ArrayList<String> thirdQTrackingUrls = new ArrayList<>();
        ArrayList<String> completeTrackingUrls = new ArrayList<>();
        // The end image's tracking URL is sent together with the completion trackers, and it is
        // placed first in that list.
        if (!TextUtils.isEmpty(imageClickTrackUrl)) {
            completeTrackingUrls.add(imageClickTrackUrl);
        }
        // Impression URLs are fired at start together with the "start" tracking events.
        for (VastImpression impression : impressions) {
            startTrackingUrls.add(impression.getValue());
        }
        for (VastTracking tracking : trackings) {
            String type = tracking.getEvent();
            switch (type) {
                case "start":
                    startTrackingUrls.add(tracking.getValue());
                    break;
                case "firstQuartile":
                    firstQTrackingUrls.add(tracking.getValue());
                    break;
                case "midpoint":
                    midTrackingUrls.add(tracking.getValue());
                    break;
                case "thirdQuartile":
                    thirdQTrackingUrls.add(tracking.getValue());
                    break;
                case "complete":
                    completeTrackingUrls.add(tracking.getValue());
                    break;
                // Any other event is not sent by this player.
                default:
                    break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putString("clickPath", clickPath);
        bundle.putInt("videoDuration", videoDuration);
        bundle.putString("endImageUrl", imageUrl);
        bundle.putString("endImageTrack", imageClickTrackUrl);
        bundle.putString("adTitle", vastParser.getAdTitle());
        bundle.putString("adDescription", vastParser.getDescription());
        // The icon uses the same URL as the end image.
        bundle.putString("iconUrl", imageUrl);
        bundle.putStringArrayList("clickTrackingUrls", clickTrackingUrls);
        bundle.putStringArrayList("startTrackingUrls", startTrackingUrls);
        bundle.putStringArrayList("firstQTrackingUrls", firstQTrackingUrls);
        bundle.putStringArrayList("midTrackingUrls", midTrackingUrls);
        bundle.putStringArrayList("thirdQTrackingUrls", thirdQTrackingUrls);
        bundle.putStringArrayList("completeTrackingUrls", completeTrackingUrls);
        bundle.putInt("adType", adType);
        bundle.putString("errorUrl", errorUrl);
        // All tracking lists travel as extras under these keys, so VideoAct must read the same key
        // names.
        Intent intent = new Intent(context, VideoAct.class);
        intent.putExtras(bundle);
        // context must be an Activity here because of this cast.
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533((Activity) context, intent);
    }

    private void startTimeout(long timeoutMs) {
        cancelTimeout();
        // A zero or negative timeout disables the timer, and any previous timer is already cleared
        // above.
        if (timeoutMs <= 0) {
            return;
        }
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (destroyed || finished) {
                    return;
                }
                // Claims the outcome, cancels the running download and drops the parser, so the
                // other listeners return early.
                finished = true;
                downloader.cancel();
                if (vastParser != null) {
                    vastParser.destroy();
                    vastParser = null;
                }
                VideoEventReporter.videoErrorOnNewEvent(adType,"VIDEO_DOWNLOAD_TIMEOUT");
                adListener.onAdFail();
            }
        };
        mainHandler.postDelayed(timeoutRunnable, timeoutMs);
    }

    /**
     * Called for every non-timeout outcome: it marks the load as finished and removes the pending
     * timer.
     */
    private void abortDownload() {
        finished = true;
        cancelTimeout();
    }

    private void cancelTimeout() {
        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    private int readVideoDuration(String path) {
        // A positive duration from the ad data wins; the file is probed only when the parser
        // reports none.
        int duration = vastParser.getVideoDuration();
        if (duration > 0) {
            return duration;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(value)){
                // The metadata is in milliseconds and the result is in whole seconds, e.g. "15500"
                // gives 15.
                return Integer.parseInt(value) / 1000;
            }
        } catch (RuntimeException e) {
            // This also catches a NumberFormatException from parseInt and returns the parser's
            // non-positive value.
            return duration;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return duration;
    }

    public boolean adIsReady() {
        return ready;
    }

    public void setVideoShowListener(VideoShowListener videoShowListener){
        this.showListener = videoShowListener;
    }

    private String getVideoFilePath() {
        // The directory comes from UserApp.curApp(), not from the context passed to the
        // constructor.
        return UserApp.curApp().getFilesDir().getAbsolutePath() + File.separator +videoFileName;
    }

    /**
     * Logs the call, then starts the activity for the given intent.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped after the log line is written.
        if(intent==null) return;
        activity.startActivity(intent);
    }

}
