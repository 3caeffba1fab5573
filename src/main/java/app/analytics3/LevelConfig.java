/*
 * Immutable pairing of a minimum time threshold with a level. The constructor takes minTime first,
 * then the level.
 */
package app.analytics3;

public class LevelConfig {

    private final int level;

    private final int minTime;

    /**
     * 等级
     *
     * @param minTime    最小时间
     * @param myLevel   等级
     */
    public LevelConfig(int minTime, int myLevel) {
        this.minTime = minTime;
        this.level = myLevel;
    }

    public int getLevel() {
        return level;
    }

    public int getMinTime() {
        return minTime;
    }
}
