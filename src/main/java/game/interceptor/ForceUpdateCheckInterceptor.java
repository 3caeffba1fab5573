/*
 * Interceptor step that runs the forced-update check on the game activity, then lets the chain
 * continue.
 */
package game.interceptor;

import ads.interceptor.Interceptor;

import template.GameTemplate;
import app.bridge.ForceUpdateBridge;
import app.util.Logger2;

import com.common.game.MainGameAct;
import com.common.route.upgrade.IUpgradeCallBack;

import miteVio.GameActManager;

public class ForceUpdateCheckInterceptor implements Interceptor {

    @Override
    public void intercept(final Step step) {
        // The cast assumes the template is a MainGameAct; any other template type throws
        // ClassCastException here.
        GameTemplate act = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        if(act == null || act.getAct() == null){
            Logger2.LogD("GameTask-ForceUpdateCheckInterceptor", "");
            // Without an activity the check is skipped, but the chain still advances so it cannot
            // stall.
            step.process();
            return;
        }
        ForceUpdateBridge.startCheck(act.getAct(), new IUpgradeCallBack() {
            @Override
            public void showDialogCallback(int result) {
                // The chain advances whatever result the dialog reports, and only once this
                // callback fires.
                step.process();
            }
        });
    }
}
