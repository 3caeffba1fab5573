package loading;

import android.app.Activity;
import android.os.Bundle;

import com.common.common.act.v2.BaseAgentAct;

import miteVio.GameActManager;

import template.StartTemplate;

/**
 * The launcher: the host Activity that the game page is pushed into, and the start page that the
 * resume-before tasks lay out (welcome, privacy, confirm page) before EnterGameTask calls
 * initSuccess.
 */
public abstract class LoadingActivity extends BaseAgentAct implements StartTemplate {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate, where registerContext gave this host a new GameActManager.
        GameActManager.getInstance().registerStartAct(this);
    }

    @Override
    public Activity getAct() {
        return this;
    }

    @Override
    public void finishAct() {
        finish();
    }
}
