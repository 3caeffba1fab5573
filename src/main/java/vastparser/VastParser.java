/*
 * Resolves a VAST ad to a playable video URL on a pool thread and reports the result on the main
 * thread. parseVideoUrl loops: text that does not start with '<' is downloaded as a URL, then
 * parse() reads the XML into the fields. While no media has been found, parse() returns the
 * Wrapper's next URL. Impressions and trackers from every level collect in the same lists. The
 * getters return what the pool thread wrote. destroy() only stops the listener from being called;
 * the work itself carries on.
 */
package vastparser;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

import app.thread.ThreadPools;
import net.HttpUtil;
import vast.VastClickTracking;
import vast.VastImpression;
import vast.VastTracking;

/**
 * Reads a VAST document (given inline as XML, or by its URL), following Wrapper ads up to 5 levels,
 * and keeps the video file URL, the trackers, the click-through and the companion end image.
 */
public class VastParser {
    /**
     * Wrapper levels followed after the first document; the loop allows 6 parse passes in all.
     */
    private static final int MAX_WRAPPERS = 5;
    private static final int TIMEOUT_MS = 10000;

    public interface ParserListener {
        void onParserSuccess(String url);

        void onParserFail(String errorEvent, String errorUrl);
    }

    private final ParserListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked inside the main-thread callback, so a destroy() before delivery drops the result.
     */
    private volatile boolean destroyed;
    /**
     * Null until a MediaFile with text is read. Whether it is empty decides both whether a Wrapper
     * is followed and whether the result is VAST_NO_MEDIA.
     */
    private String mediaUrl;
    private String endImageUrl = "";
    private String endImageTrack = "";
    private String clickThroughUrl = "";
    private String errorUrl = "";
    private String adTitle = "";
    private String description = "";
    private int videoDuration;
    /**
     * Entries are appended across every document of a parse, and these lists are never cleared.
     */
    private final ArrayList<VastClickTracking> clickTrackings = new ArrayList<>();
    private final ArrayList<VastImpression> impressions = new ArrayList<>();
    private final ArrayList<VastTracking> trackings = new ArrayList<>();

    public VastParser(ParserListener listener) {
        this.listener = listener;
    }

    /** Parses on a pool thread; the result comes back on the main thread. */
    public void parseVideoUrl(final String vastOrUrl) {
        ThreadPools.getCacheThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    String doc = vastOrUrl;
                    // Each pass downloads when needed, then parses. Example: inline XML of a
                    // Wrapper with no MediaFile, whose VASTAdTagURI holds a URL. Pass 0 parses it
                    // and returns that URL; pass 1 downloads the inline ad and parses it. That
                    // parse finds media and returns null, which ends the loop.
                    for (int i = 0; i <= MAX_WRAPPERS && doc != null; i++) {
                        // Any text that does not start with '<' once trimmed is taken as a URL,
                        // the original argument included.
                        if (!doc.trim().startsWith("<")) {
                            doc = HttpUtil.get(doc.trim(), TIMEOUT_MS);
                            if (doc == null) {
                                error = "VAST_DOWNLOAD_ERROR";
                                break;
                            }
                        }
                        doc = parse(doc);
                    }
                    // A download failure keeps its own code. Otherwise, ending with no media is
                    // VAST_NO_MEDIA; this includes running out of wrapper levels.
                    if (error == null && TextUtils.isEmpty(mediaUrl)) {
                        error = "VAST_NO_MEDIA";
                    }
                } catch (Exception e) {
                    error = "VAST_PARSER_ERROR";
                }
                final String fail = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed || listener == null) return;
                        if (fail == null) listener.onParserSuccess(mediaUrl);
                        else listener.onParserFail(fail, errorUrl);
                    }
                });
            }
        });
    }

    /** Reads one VAST document; returns the next document's URL of a Wrapper, else null. */
    private String parse(String xml) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader(xml));
        String wrapperUrl = null;
        boolean inCompanion = false;
        String trackingEvent = null;
        for (int type = p.getEventType(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
            // The end tag is checked before the start-tag filter below, which would otherwise skip
            // it.
            if (type == XmlPullParser.END_TAG && "Companion".equals(p.getName())) {
                inCompanion = false;
            }
            if (type != XmlPullParser.START_TAG) continue;
            String name = p.getName();
            switch (name) {
                case "Companion":
                    inCompanion = true;
                    break;
                case "VASTAdTagURI":
                    wrapperUrl = text(p);
                    break;
                case "Impression":
                    add(impressions, text(p));
                    break;
                case "Error":
                    // Only the first Error URL is kept. Outer documents are parsed first, so the
                    // outermost one is reported.
                    if (TextUtils.isEmpty(errorUrl)) errorUrl = text(p);
                    break;
                case "AdTitle":
                    adTitle = text(p);
                    break;
                case "Description":
                    description = text(p);
                    break;
                case "Duration":
                    videoDuration = seconds(text(p));
                    break;
                case "Tracking":
                    // The attribute is read before text() calls nextText(), which moves the parser
                    // off the start tag.
                    trackingEvent = p.getAttributeValue(null, "event");
                    String url = text(p);
                    if (!TextUtils.isEmpty(url)) {
                        // Inside a Companion, the first tracker found becomes the end-image
                        // tracker instead of a video tracking.
                        if (inCompanion) {
                            if (TextUtils.isEmpty(endImageTrack)) endImageTrack = url;
                        } else {
                            trackings.add(new VastTracking(trackingEvent, url));
                        }
                    }
                    break;
                case "ClickThrough":
                    clickThroughUrl = text(p);
                    break;
                case "ClickTracking":
                    String click = text(p);
                    if (!TextUtils.isEmpty(click)) clickTrackings.add(new VastClickTracking(click));
                    break;
                case "CompanionClickTracking":
                    String track = text(p);
                    // Unlike Tracking, this is taken whether or not the parser is inside a
                    // Companion, as long as none is set yet.
                    if (TextUtils.isEmpty(endImageTrack)) endImageTrack = track;
                    break;
                case "StaticResource":
                    String image = text(p);
                    if (inCompanion && TextUtils.isEmpty(endImageUrl)) endImageUrl = image;
                    break;
                case "MediaFile":
                    String mime = p.getAttributeValue(null, "type");
                    String media = text(p);
                    // The chosen media is replaced only when none is set yet, or when this file's
                    // type mentions mp4 and the current URL lacks ".mp4". For example, a first
                    // video/webm file gives way to a later video/mp4 one, but not the other way
                    // round.
                    if (TextUtils.isEmpty(mediaUrl) || (mime != null && mime.contains("mp4") && !mediaUrl.contains(".mp4"))) {
                        if (!TextUtils.isEmpty(media)) mediaUrl = media;
                    }
                    break;
                default:
                    break;
            }
        }
        // Once any level has yielded media the chain stops, even if this document names another
        // VASTAdTagURI.
        return TextUtils.isEmpty(mediaUrl) ? wrapperUrl : null;
    }

    private static String text(XmlPullParser p) throws Exception {
        String t = p.nextText();
        return t == null ? "" : t.trim();
    }

    private static void add(ArrayList<VastImpression> list, String url) {
        if (!TextUtils.isEmpty(url)) list.add(new VastImpression(url));
    }

    /** "HH:MM:SS" or "HH:MM:SS.mmm" in whole seconds. */
    private static int seconds(String d) {
        try {
            String[] parts = d.split(":");
            if (parts.length != 3) return 0;
            // Fractions of a second are dropped: "00:01:30.500" gives 0*3600 + 1*60 + 30 = 90. Any
            // other shape or a part that is not a number gives 0.
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + (int) Double.parseDouble(parts[2]);
        } catch (Exception e) {
            return 0;
        }
    }

    public void destroy() {
        destroyed = true;
    }

    public String getEndImageUrl() {
        return endImageUrl;
    }

    public String getEndImageTrack() {
        return endImageTrack;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public ArrayList<VastClickTracking> getClickTrackings() {
        // The field itself is returned, so the caller sees any later additions and can change the
        // list.
        return clickTrackings;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public ArrayList<VastImpression> getImpressions() {
        return impressions;
    }

    public ArrayList<VastTracking> getAllTrackings() {
        return trackings;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getDescription() {
        return description;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
}
