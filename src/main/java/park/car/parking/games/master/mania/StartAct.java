package park.car.parking.games.master.mania;

import com.common.common.UserApp;

import loading.LoadingActivity;

import miteVio.GameActManager;

public class StartAct extends LoadingActivity {
    @Override
    public void initSuccess() {
        // In merge mode GameAct is no Activity: GameActManager pushes it into this host after the
        // start tasks, so only a separate game Activity is started here.
        if (!GameActManager.getInstance().isMergeMode()) UserApp.startActivity(this, GameAct.class, true, null);
    }

    @Override
    public void initFail() {
        if (this.isFinishing() || GameActManager.getInstance().isMergeMode()) {
            return;
        }
        UserApp.startActivity(this, GameAct.class, true, null);
    }
}
