package ads.adapter;

/** Splits an API ad platform id (e.g. 521) into its group (5) and the API source id (21; 21 = offline API ads). */
public class AdIdResolver {
    public static int[] getApiIds(int platId) {
        return new int[]{platId / 100, platId % 100};
    }
}
