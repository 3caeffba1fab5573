package core;

import java.util.List;
import java.util.Map;

/** One API ad (material and actions) as the API ads server or the offline AdsCfg.json gives it; read with Gson. */
public class AdData2 {
    /** The video part of a video ad. */
    public static class Video {
        private String vurl;
        private int vdura;
        /** Progress tracking type, "percent" when pgtd keys are percentages. */
        private String pgty;
        private Map<String, Object> pgtd;
        /** Cover pages, each with its image under "cAdRes". */
        private List<Map<String, Object>> cadType;
        private Map<String, Object> evt;
        private int keep;
    }

    private String id;
    private String title;
    private String subhead;
    private String text;
    private String icon;
    private String iconUrl;
    private String actionType;
    private Map<String, Object> urlAction;
    private String deepLink;
    private List<String> deepLinks;
    private String downloadPackageName;
    private boolean embeddedDownload;
    private int clickPositionType;
    private String positionType;
    private Map<String, Object> tracking;
    /** True for ads of the offline bundle, whose files are already on the device. */
    private boolean apiResponse;
    private Video video;

    private Video video() {
        return video != null ? video : new Video();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public Map<String, Object> getUrlAction() {
        return urlAction;
    }

    public String getAdDeepLink() {
        return deepLink;
    }

    public List<String> getAdDeepLinkList() {
        return deepLinks;
    }

    public String getDownloadPackageName() {
        return downloadPackageName;
    }

    public boolean getEmbeddedDownload() {
        return embeddedDownload;
    }

    public int getClickPositionType() {
        return clickPositionType;
    }

    public String getPositionType() {
        return positionType;
    }

    public Map<String, Object> getTracking() {
        return tracking;
    }

    public boolean getApiResponse() {
        return apiResponse;
    }

    public String getVideoVurl() {
        return video().vurl;
    }

    public int getVideoVdura() {
        return video().vdura;
    }

    public String getVideoPgty() {
        return video().pgty;
    }

    public Map<String, Object> getVideoPgtd() {
        return video().pgtd;
    }

    public List<Map<String, Object>> getVideoCadType() {
        return video().cadType;
    }

    public Map<String, Object> getVideoEvt() {
        return video().evt;
    }

    public int getVideoKeep() {
        return video().keep;
    }
}
