package mediation.config;

public class MediationConstants {
    public static int SEVEN = 7;
    public static int SIX = 6;
    public static int FOUR = 4;
    /** Index of the show-timeout event in EVENT_NAMES. */
    public static final int TIMEOUT = 4;
    public static final int UP_TYPE_SHOW_TIMEOUT = TIMEOUT;
    /**
     * Analytics ad event names by index: 0 request, 1 fill, 2 show, 3 click, 4 show timeout,
     * 5 video complete, 6 request fail, 7 show fail.
     */
    public static final String[] EVENT_NAMES = new String[] {"app_ad_request", "app_ad_fill", "app_ad_show",
            "app_ad_click", "app_ad_show_timeout", "app_ad_video_complete", "app_ad_request_fail", "app_ad_show_fail"};
    public static String[] EMPTY_STRINGS = EVENT_NAMES;

}
