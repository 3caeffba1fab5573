package park.car.parking.games.master.mania;

import com.common.common.UserApp;

import loading.LoadingActivity;

public class StartAct extends LoadingActivity {
    @Override
    public void initSuccess() {
        UserApp.startActivity(this, GameAct.class, true, null);
    }

    @Override
    public void initFail() {
        if (this.isFinishing()) {
            return;
        }
        UserApp.startActivity(this, GameAct.class, true, null);
    }
}
