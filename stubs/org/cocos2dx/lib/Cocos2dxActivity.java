package org.cocos2dx.lib;

import app.activity.ActivityBase;

/**
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (engine AAR and native game library, not
 * rebuilt here). park GameAct extends it, and GameActManager loads GameAct by reflection as a page
 * template (no-arg constructor), so it is a template here. The game bridge casts the game page to
 * com.common.game.MainGameAct: this should extend MainGameAct once that compiles.
 */
public class Cocos2dxActivity extends ActivityBase {
}
