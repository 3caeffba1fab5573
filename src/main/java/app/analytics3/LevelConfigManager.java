/*
 * Holds a process-wide singleton that builds a fixed table of 30 LevelConfig entries on first
 * request and hands back the same list afterwards. Levels run from 1 to 30, and minimum times rise
 * strictly with them, so the list is sorted by both fields.
 */
package app.analytics3;

import java.util.ArrayList;

public class LevelConfigManager {

    private static final LevelConfigManager INSTANCE = new LevelConfigManager();
    /**
     * Built on the first getLevelCfg call. The returned list is this shared instance itself, so
     * changes a caller makes to it persist for all later callers.
     */
    private ArrayList<LevelConfig> levelCfg;

    public ArrayList<LevelConfig> getLevelCfg() {
        if (levelCfg != null) {
            return levelCfg;
        }
        // Capacity 30 matches the number of entries added below. From level 9 on, thresholds are
        // written as multiples of 60: level 9 has minTime 2 * 60 = 120, and level 30 has 500 * 60
        // = 30000.
        levelCfg = new ArrayList<>(30);
        levelCfg.add(new LevelConfig(1, 1));
        levelCfg.add(new LevelConfig(5, 2));
        levelCfg.add(new LevelConfig(10, 3));
        levelCfg.add(new LevelConfig(15, 4));
        levelCfg.add(new LevelConfig(20, 5));
        levelCfg.add(new LevelConfig(30, 6));
        levelCfg.add(new LevelConfig(40, 7));
        levelCfg.add(new LevelConfig(60, 8));
        levelCfg.add(new LevelConfig(2 * 60, 9));
        levelCfg.add(new LevelConfig(5 * 60, 10));
        levelCfg.add(new LevelConfig(10 * 60, 11));
        levelCfg.add(new LevelConfig(15 * 60, 12));
        levelCfg.add(new LevelConfig(20 * 60, 13));
        levelCfg.add(new LevelConfig(25 * 60, 14));
        levelCfg.add(new LevelConfig(30 * 60, 15));
        levelCfg.add(new LevelConfig(40 * 60, 16));
        levelCfg.add(new LevelConfig(50 * 60, 17));
        levelCfg.add(new LevelConfig(60 * 60, 18));
        levelCfg.add(new LevelConfig(70 * 60, 19));
        levelCfg.add(new LevelConfig(90 * 60, 20));
        levelCfg.add(new LevelConfig(110 * 60, 21));
        levelCfg.add(new LevelConfig(130 * 60, 22));
        levelCfg.add(new LevelConfig(150 * 60, 23));
        levelCfg.add(new LevelConfig(200 * 60, 24));
        levelCfg.add(new LevelConfig(250 * 60, 25));
        levelCfg.add(new LevelConfig(300 * 60, 26));
        levelCfg.add(new LevelConfig(350 * 60, 27));
        levelCfg.add(new LevelConfig(400 * 60, 28));
        levelCfg.add(new LevelConfig(450 * 60, 29));
        levelCfg.add(new LevelConfig(500 * 60, 30));
        return levelCfg;
    }

    public static LevelConfigManager getInstance() {
        return INSTANCE;
    }
}
