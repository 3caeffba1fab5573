package park.car.parking.games.master.mania;

import android.app.Activity;

/**
 * The page whose button ButtonCountdownTimer counts down and which it closes at the end; nothing
 * in this source starts it.
 */
public class CountdownActivity extends Activity {

    /**
     * The page's hidden strings; their table is not in this source, so no entry is known and every
     * index gives "".
     */
    static String decodeString(int index) {
        return "";
    }
}
