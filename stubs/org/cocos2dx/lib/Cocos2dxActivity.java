package org.cocos2dx.lib;

import android.widget.FrameLayout;

import com.common.game.MainGameAct;

/**
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (engine AAR and native game library, not
 * rebuilt here). park GameAct extends it; GameActManager loads GameAct by reflection as a page
 * template (no-arg constructor) and the game bridge casts it to MainGameAct, so here it is the
 * game page template MainGameAct. As the engine's activity sets its frame layout (where the game
 * view sits) as the page's content, this sets a plain empty FrameLayout: no engine view.
 */
public class Cocos2dxActivity extends MainGameAct {

    @Override
    public void setContentView() {
        setContentView(new FrameLayout(getAct()));
    }
}
