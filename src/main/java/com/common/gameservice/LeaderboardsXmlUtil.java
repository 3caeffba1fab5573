package com.common.gameservice;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's leaderboard ids: the assets file leaderboards.xml maps each game id to its Play Games
 * leaderboard id, one element per leaderboard, e.g.
 * {@code <leaderboard gameId="1" leaderboardId="CgkI..."/>}. Read once; empty when the file is missing.
 */
public class LeaderboardsXmlUtil {

    private static final String FILE_NAME = "leaderboards.xml";
    private static Map<String, String> leaderboards;

    public static synchronized Map<String, String> getShareSDKInfo(Context context) {
        if (leaderboards == null && context != null) {
            leaderboards = new HashMap<>();
            try (InputStream in = context.getAssets().open(FILE_NAME)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG) {
                        String gameId = parser.getAttributeValue(null, "gameId");
                        String leaderboardId = parser.getAttributeValue(null, "leaderboardId");
                        if (gameId != null && leaderboardId != null) {
                            leaderboards.put(gameId, leaderboardId);
                        }
                    }
                }
            } catch (Exception e) {
                // no leaderboard file: no ids
            }
        }
        return leaderboards != null ? leaderboards : new HashMap<String, String>();
    }
}
