/*
 * Interceptor step that tells the payment manager the game's first scene has finished loading,
 * then continues the chain.
 */
package game.interceptor;

import ads.interceptor.Interceptor;

import template.GameTemplate;
import app.util.Logger2;

import com.common.ad.PayManagerTemplate;
import com.common.game.MainGameAct;

import miteVio.GameActManager;

public class PayFirstSceneInterceptor implements Interceptor {

    @Override
    public void intercept(final Interceptor.Step step) {
        GameTemplate act = (MainGameAct) GameActManager.getInstance().getGameTemplate();
        // A finishing activity is treated like a missing one, so the payment manager is not
        // notified.
        if(act == null || act.getAct() == null || act.getAct().isFinishing()){
            Logger2.LogD("GameTask-PayGameFirstSceneInterceptor", "支付第一帧前置条件不满足,结果直接回调");
            step.process();
            return;
        }
        PayManagerTemplate.getInstance().initInGameFirstSceneLoadEnd(act.getAct());
        Logger2.LogD("GameTask-PayGameFirstSceneInterceptor", "游戏第一帧调用，通知支付");
        // process runs on both paths, so the chain continues whether or not the notification was
        // sent.
        step.process();
    }
}
