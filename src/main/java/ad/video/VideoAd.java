/*
 * Prepares a video ad's media files and exposes its playback data to a player. setVideoData must
 * come first: it stores the ad record, picks online or offline mode and derives the video file
 * name. load then runs on a thread pool. Online ads download the video into the local dir, while
 * offline (API response) ads read it from the config document folder. The last frame is saved as
 * the end image, the duration and progress map are set, and cover and icon names are resolved or
 * fetched through Volley. The outcome goes to the LoadCallback, and the getters read the ad record
 * and the file names set during loading.
 */
package ad.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import app.util.ObjectConverter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.self.api.video.SerializableMap;

import config.ApiConfig;
import config.DocumentPaths;

import core.AdData2;
import core.AdLog;
import core.LocalDirs;
import core.UrlFileNames;

import threading.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoAd {
    private final static String KEY_VIDEO_FILE_LOAD_TIME = "key_video_file_load_time";
    private final static int VIDEO_FILE_REMOVE_DAY = 7;
    private AdData2 mData;
    private String mCadStartFileName;
    private String mCadEndFileName; //视频播放完时的图片
    private String mIconFileName;
    private String mVurlFileName;
    /**
     * Keys are remaining seconds of playback as strings, filled by setPgtMap once the duration is
     * known; values come unchanged from the ad record.
     */
    private Map<String, Object> mPgtMap = new HashMap<>();
    private Map<String, Object> mEvtMap = new HashMap<>();
    /**
     * Seconds, not milliseconds; stays 0 until loadVideoEndImage has run.
     */
    private int mVideoDura;
    /**
     * Log tag, replaced by the ad's position type in setVideoData.
     */
    private String ADAPTERTYPE = "video";
    /**
     * Name of the extracted last-frame image, the video name with its extension swapped for .jpg;
     * null until extraction succeeds.
     */
    private String mVideoEndFileName;

    /**
     * Only logs; a failed cover download leaves no file, so getCadEndFile falls back to the
     * extracted frame.
     */
    private Response.ErrorListener doCadFail = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AdLog.LogD(ADAPTERTYPE, "网络请求视频覆盖页失败");
        }
    };

    public VolleySingleton volleySingleton; //volley 单例class
    private LoadCallback mVideoStateListener;
    /**
     * Bound to the main looper so the success callback reaches the listener on the UI thread.
     */
    private Handler mHandler = null;
    public VideoAd(Context context) {
        volleySingleton = VolleySingleton.getInstance(context.getApplicationContext());
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Recurses into directories but deletes only the files inside them; the directories themselves
     * are left in place, and an empty or unreadable directory returns at once.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length < 1) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Fetches an image from the URL in iconDirPath and saves it under fileName in the local dir,
     * skipping the request when that file already exists so a cached image is reused. Max width
     * and height of 0 ask Volley not to scale the bitmap, and RGB_565 decodes it without alpha.
     */
    private void downImg(String iconDirPath, String fileName) {
        String path = LocalDirs.getLocatDirPath() + File.separator + fileName;
        File file = new File(path);
        if (!file.exists()){
            CoverImageListener listener = new CoverImageListener();
            listener.setPathName(fileName);
            ImageRequest request = new ImageRequest(iconDirPath, listener,
                    0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,doCadFail) {
                @Override
                public String getBizName() {
                    return "";
                }
            };
            volleySingleton.addToRequestQueue(request);
        }
    }

    public static Serializable getSerializableMap(Map<String, Object> map) {
        SerializableMap mapResult = new SerializableMap();
        mapResult.setMap(map);
        return mapResult;
    }

    /**
     * Resolves the cover image shown at the end and the icon. Only the first entry of the cover
     * list is read. Offline, only the name is derived from the URL path, since the file is
     * expected with the offline files; online, the URL is mapped to a .jpg name and downloaded if
     * absent.
     */
    private void loadImage() {
        List<Map<String, Object>> cadType = mData.getVideoCadType();
        if (cadType == null || cadType.size() < 1) {
            return;
        }
        String cadRes = (String) cadType.get(0).get("cAdRes");
        AdLog.LogD(ADAPTERTYPE, "loadImage cadRes : " + cadRes);
        if (!TextUtils.isEmpty(cadRes)) {
            if (isOffline) {
                mCadEndFileName = getApiFileName(cadRes);
            } else {
                mCadEndFileName = UrlFileNames.getUrlFileName(cadRes, ".jpg");
                downImg(cadRes,mCadEndFileName);
            }
        }

        if (isOffline) {
            if (!TextUtils.isEmpty(mData.getIcon())) {
                mIconFileName = getApiFileName(mData.getIcon());
            }
        } else {
            String iconRes = mData.getIconUrl();
            AdLog.LogD(ADAPTERTYPE, "loadImage iconRes : " + iconRes);
            if (!TextUtils.isEmpty(iconRes)) {
                mIconFileName = UrlFileNames.getUrlFileName(iconRes, ".jpg");
                downImg(iconRes,mIconFileName);
            }
        }
    }

    /**
     * Reads the video's duration and last frame, writes the frame as the end image unless it
     * already exists, fills the progress map and then reports success on the main thread. Any
     * exception, including a name with no dot or a missing duration, lands in the catch, which
     * deletes the local-dir copy of the video so the next load downloads it again and reports
     * failure on the calling thread.
     */
    private void loadVideoEndImage() {
        MediaMetadataRetriever rev = new MediaMetadataRetriever();
        try {
            if (isOffline) {
                String filePath = DocumentPaths.getDocumentPath(ApiConfig.API_CONFIG_ZIP_NAME, false) + File.separator + mVurlFileName;
                File file = new File(filePath);
                AdLog.LogD(ADAPTERTYPE, "loadVideoEndImage filePath :" + filePath);
                AdLog.LogD(ADAPTERTYPE, "loadVideoEndImage exists :" + file.exists());
                rev.setDataSource(filePath);
            } else {
                rev.setDataSource(LocalDirs.getLocatDirPath() + File.separator + mVurlFileName);
            }
            // Metadata duration is in milliseconds; integer division truncates, so 12750 ms gives
            // 12 seconds.
            int seconds = Integer.valueOf(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            AdLog.LogD(ADAPTERTYPE, "loadVideoEndImage time :" + seconds);
            // The ad record's duration wins when it is at least 1; the value just read is used
            // only otherwise.
            setVideoDura(seconds);
            // getFrameAtTime takes microseconds, so 12 seconds becomes 12,000,000;
            // OPTION_CLOSEST_SYNC returns the nearest key frame, which can be null, and the save
            // methods then skip writing.
            Bitmap bm = rev.getFrameAtTime(mVideoDura * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            int lastIndex = mVurlFileName.lastIndexOf(".");
            // Example: abc.mp4 becomes abc.jpg, the part before the last dot plus .jpg.
            mVideoEndFileName = mVurlFileName.substring(0, lastIndex) + ".jpg";
            AdLog.LogD(ADAPTERTYPE, "loadVideoEndImage mVideoEndFileName :" + mVideoEndFileName);
            File file;
            if(isOffline){
                String path = DocumentPaths.getDocumentPath(ApiConfig.API_CONFIG_ZIP_NAME, false) + File.separator + mVideoEndFileName;
                file = new File(path);
            }else{
                String path = LocalDirs.getLocatDirPath() + File.separator + mVideoEndFileName;
                file = new File(path);
            }
            AdLog.LogD(ADAPTERTYPE, "loadVideoEndImage mVideoEndFileNamePath :" +file.getAbsolutePath());
            if (!file.exists()) {
                if (isOffline) {
                    saveApiCadImg(bm, mVideoEndFileName);
                } else {
                    saveCadImg(bm, mVideoEndFileName);
                }
            }

            // Must follow setVideoDura, because the progress keys are computed from mVideoDura.
            setPgtMap();
            if (mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mVideoStateListener != null) {
                            mVideoStateListener.LoadSuccess(true);
                        }
                    }
                });
            }

        } catch (Exception e) {
            AdLog.LogD(ADAPTERTYPE, "loadVideoEndImage e :" + e.toString());
            String filePath = LocalDirs.getLocatDirPath() + File.separator + mVurlFileName;
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            if (mVideoStateListener != null) {
                mVideoStateListener.LoadSuccess(false);
            }
        } finally {
            try {
                rev.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Online path only: streams the video URL into the local dir in 1 KB chunks when no file of
     * that name exists, then extracts the end frame either way. The empty file is created before
     * the connection opens, so on any error the partial file is deleted; otherwise a truncated
     * file would pass the exists check on the next load.
     */
    private void loadVideoFile() {
        AdLog.LogD(ADAPTERTYPE, "开始处理视频广告 file : " + mVurlFileName);
        String filePath = LocalDirs.getLocatDirPath() + File.separator + mVurlFileName;
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
                URL connectURL = new URL(mData.getVideoVurl());
                InputStream iconStream = connectURL.openConnection().getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    OutputStream os = new FileOutputStream(file);
                    try {
                        while ((length = iconStream.read(buffer)) != -1) {
                            os.write(buffer, 0, length);
                        }
                    } finally {
                        os.close();
                    }
                } finally {
                    iconStream.close();
                }
                AdLog.LogD(ADAPTERTYPE, "开始处理视频广告end : ");
                loadVideoEndImage();
            } else {
                AdLog.LogD(ADAPTERTYPE, "file.exists() true ");
                loadVideoEndImage();
            }
        } catch (Exception e) {
            if (file.exists()) {
                file.delete();
            }
            AdLog.LogD(ADAPTERTYPE, "开始处理视频广告 e : " + e.getMessage());
            if (mVideoStateListener != null) {
                mVideoStateListener.LoadSuccess(false);
            }
        }
    }

    /**
     * Offline variant of saveCadImg: the image is written to the config document folder, though
     * the null check is made on the local dir path.
     */
    private void saveApiCadImg(Bitmap bitmap, String filename) {
        if (bitmap == null) {
            AdLog.LogD(ADAPTERTYPE, "获取视频覆盖页为空");
            return;
        }
        AdLog.LogD(ADAPTERTYPE, "获取视频覆盖页成功");
        String path = LocalDirs.getLocatDirPath();
        if (path != null) {
            String imgPath = DocumentPaths.getDocumentPath(ApiConfig.API_CONFIG_ZIP_NAME,
                    false) + File.separator + filename;
            File file = new File(imgPath);
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                // For PNG the quality argument 90 is ignored. Write errors are logged and the
                // partial file is removed, so getCadEndFile falls back.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut)) {
                    throw new IOException("compress failed");
                }
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                AdLog.LogD(ADAPTERTYPE, "saveApiCadImg e : " + e);
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception ignored) {
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * Writes the bitmap as PNG into the local dir under filename; a null bitmap or a null local
     * dir path writes nothing.
     */
    private void saveCadImg(Bitmap bitmap, String filename) {
        if (bitmap == null) {
            AdLog.LogD(ADAPTERTYPE, "获取视频覆盖页为空");
            return;
        }
        AdLog.LogD(ADAPTERTYPE, "获取视频覆盖页成功");
        String path = LocalDirs.getLocatDirPath();
        if (path != null) {
            File file = new File(path + File.separator + filename);
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(file);
                // For PNG the quality argument 90 is ignored. Write errors are logged and the
                // partial file is removed, so getCadEndFile falls back.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut)) {
                    throw new IOException("compress failed");
                }
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                AdLog.LogD(ADAPTERTYPE, "saveCadImg e : " + e);
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception ignored) {
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * Remembers which file name a cover request was for, since one listener is made per request.
     */
    private class CoverImageListener implements Response.Listener<Bitmap> {
        private String filename;
        @Override
        public void onResponse(final Bitmap bitmap) {
            AdLog.LogD(ADAPTERTYPE, "网络请求视频覆盖页成功 filename : " + filename);
            // Volley delivers the bitmap on the main thread, so the file write is moved to the
            // thread pool.
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run () {
                    saveCadImg(bitmap,filename);
                }
            });

        }
        private void setPathName(String filename) {
            this.filename = filename;
        }
    }

    /**
     * Converts percent-based progress points into remaining seconds; other progress types leave
     * the map empty. Example: duration 30 and key 25 give time 30*25/100 = 7 after truncation,
     * stored under 23. A non-numeric key throws NumberFormatException. The map is never cleared,
     * so entries from an earlier load remain.
     */
    private void setPgtMap() {
        if (TextUtils.equals("percent", mData.getVideoPgty())) {
            for (Map.Entry<String, Object> entry : mData.getVideoPgtd().entrySet()) {
                int percent = Integer.parseInt(entry.getKey());
                int time = mVideoDura * percent / 100;
                mPgtMap.put(String.valueOf(mVideoDura - time), entry.getValue());
            }
        }
    }

    //视频时长 为空就用分析时长
    private void setVideoDura(int dura) {
        mVideoDura = mData.getVideoVdura();
        AdLog.LogD(ADAPTERTYPE, "setVideoDura mVideoDura :" + mVideoDura);
        if (mVideoDura < 1) {
            mVideoDura = dura;
        }
    }

    /**
     * Runs in setVideoData, so load and getFilePath both depend on setVideoData having been called
     * first.
     */
    private void setVideoFileName() {
        if (isOffline) {
            mVurlFileName = getApiFileName(mData.getVideoVurl());
        } else {
            mVurlFileName = UrlFileNames.getUrlFileName(mData.getVideoVurl(), ".mp4");
        }
    }

    public String getApiFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            URL purl = new URL(url);
            String path = purl.getPath();
            Pattern pattern = Pattern.compile("[/?:]");
            Matcher matcher = pattern.matcher(path);
            path = matcher.replaceAll("").trim();
            AdLog.LogD(ADAPTERTYPE, "getApiFileName " + path);
            return path;
        } catch (MalformedURLException e) {
        }
        return null;
    }

    /**
     * Prefers the downloaded cover image if its file exists in the mode's folder, otherwise the
     * extracted last frame, which is null if extraction failed.
     */
    public String getCadEndFile() {
        if (TextUtils.isEmpty(mCadEndFileName)) {
            return mVideoEndFileName;
        }
        File file;
        if(isOffline){
            String path = DocumentPaths.getDocumentPath(ApiConfig.API_CONFIG_ZIP_NAME, false) + File.separator + mCadEndFileName;
            file = new File(path);
        }else{
            String path = LocalDirs.getLocatDirPath() + File.separator + mCadEndFileName;
            file = new File(path);
        }
        if (file.exists()) {
            return mCadEndFileName;
        }
        return mVideoEndFileName;
    }

    /**
     * Spaces are removed, though other whitespace is kept; a null link stays null.
     */
    public String getDeepLink() {
        String deepLink = mData.getAdDeepLink();
        if (deepLink != null) {
            deepLink = deepLink.replaceAll(" ", "");
        }
        return deepLink;
    }

    /**
     * Always returns a list, empty when the record has none; null items are kept as null.
     */
    public Serializable getDeepLinkList() {
        ArrayList<String> deepList = new ArrayList<>();
        List<String> adDeepList = mData.getAdDeepLinkList();
        if (adDeepList != null && adDeepList.size() > 0) {
            for (String item : adDeepList) {
                if (item != null) {
                    item = item.replaceAll(" ", "");
                }
                deepList.add(item);
            }
        }
        return deepList;
    }

    /**
     * Absolute path of the video file in the folder that matches the current mode.
     */
    public String getFilePath() {
        if (isOffline) {
            return DocumentPaths.getDocumentPath(ApiConfig.API_CONFIG_ZIP_NAME, false) + File.separator + mVurlFileName;
        }
        return LocalDirs.getLocatDirPath() + File.separator + mVurlFileName;
    }

    public String getUrlAtu() {
        // Missing or null atu values become null rather than throwing.
        String atu = ObjectConverter.ObjectToStringDef(mData.getUrlAction().get("atu"), null);
        if (atu != null) {
            atu = atu.replaceAll(" ", "");
        }
        return atu;
    }

    /**
     * Runs off the calling thread. loadVideoFile and loadVideoEndImage catch their own exceptions,
     * so loadImage still runs after a failed video load; the catch here covers loadImage and
     * anything that escapes.
     */
    public void load() {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isOffline) {
                        loadVideoFile();
                    } else {
                        loadVideoEndImage();
                    }
                    loadImage();
                } catch (Exception e) {
                    AdLog.LogD(ADAPTERTYPE, "加载视频或图片时发生异常: " + e.getMessage());
                    if (mVideoStateListener != null) {
                        mVideoStateListener.LoadSuccess(false);
                    }
                }
            }
        });
    }

    public void setVideoStateListener(LoadCallback videoListener) {
        this.mVideoStateListener = videoListener;
    }

    public interface LoadCallback {
        void LoadSuccess(Boolean success);
    }

    /**
     * Call before load: sets the mode, log tag, video file name and event map. Offline mode is
     * only ever switched on, never back off, if the object is reused.
     */
    public void setVideoData(AdData2 mData) {
        this.mData = mData;
        if (mData.getApiResponse()) {
            this.isOffline = true;
        }
        this.ADAPTERTYPE = mData.getPositionType();
        setVideoFileName();
        setEvtMap();
    }

    /**
     * Holds the record's own map, so later changes to that map show up in getEvtMap.
     */
    private void setEvtMap() {
        mEvtMap = mData.getVideoEvt();
    }

    public String getCadStartFile() {
        return mCadStartFileName;
    }

    public int getClickPosType() {
        return mData.getClickPositionType();
    }

    public String getDlPkg() {
        return mData.getDownloadPackageName();
    }

    public boolean getEmbeddedDownload() {
        return mData.getEmbeddedDownload();
    }

    public Serializable getEvtMap() {
        return getSerializableMap(mEvtMap);
    }

    public String getIconFile() {
        return mIconFileName;
    }

    public String getId() {
        return mData.getId();
    }

    public int getKeepTime() {
        return mData.getVideoKeep();
    }

    public Serializable getPgtMap() {
        return getSerializableMap(mPgtMap);
    }

    public String getSubhead() {
        return mData.getSubhead();
    }

    public String getText() {
        return mData.getText();
    }

    public String getTitle() {
        return mData.getTitle();
    }

    public Serializable getTrackMap() {
        return getSerializableMap(mData.getTracking());
    }

    /**
     * Throws NumberFormatException if the action type is null or not a whole number.
     */
    public int getUrlAtt() {
        return Integer.parseInt(mData.getActionType());
    }

    public int getVideoDura() {
        return mVideoDura;
    }


    /**
     * True when the ad came from an API response; it selects the config document folder over the
     * local dir for every file path.
     */
    private boolean isOffline = false;

    public boolean isOffline() {
        return isOffline;
    }
}
