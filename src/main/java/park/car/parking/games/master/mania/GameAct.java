/*
 * Game activity on the Cocos2d-x base that, after the normal create step, calls isRestored on the
 * current UserApp and ignores the result.
 */
package park.car.parking.games.master.mania;

import android.os.Bundle;

import com.common.common.UserApp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();
    }
}
