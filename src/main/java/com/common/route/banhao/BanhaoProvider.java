/*
 * Defines how the app gets the filing and licence texts. It returns them as Strings or a list, or
 * shows them directly through showBanhao.
 */
package com.common.route.banhao;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Route contract of the ICP filing texts (app.bridge.BanhaoFacade).
 */
public interface BanhaoProvider {
    String getAppFilingsString();

    List<String> getBanhaoByPrivacy(Activity activity);

    String getBanhaoCode();

    String getBanhaoInGame(Activity activity);

    String getBanhaoString();

    void showBanhao(Context context);
}
