package core;

/**
 * Field names the statistics payloads carry the app key under (events and user info).
 */
public class StatisticKeys {
    public static final String EVENT_APP_ID = "_app_key";
    public static final String USER_APP_ID = "_app_key";
}
