/*
 * Forwards game log path, upload-success and feedback notifications to a GameLogCollectProvider
 * cached in a static field by getGameLogCollectProvider; without a provider every call does
 * nothing.
 */
package app.bridge;

import com.common.route.log.GameLogCollectProvider;

import registry.ProviderRegistry;

public class GameLogCollectFacade {
    private static GameLogCollectProvider gameLogCollectProvider;

    public static void feedbackOverCallback(String file) {
        GameLogCollectProvider provider = getGameLogCollectProvider();
        if (provider != null) {
            provider.feedbackOverCallback(file);
        }
    }

    /**
     * Both values stay Strings, limitSize included; no parsing or validation happens before they
     * reach the provider.
     */
    public static void gameLogPathStatic(String logPath, String limitSize) {
        GameLogCollectProvider provider = getGameLogCollectProvider();
        if (provider != null) {
            provider.gameLogPathStatic(logPath, limitSize);
        }
    }

    public static void gameLogUploadSusCallback() {
        GameLogCollectProvider provider = getGameLogCollectProvider();
        if (provider != null) {
            provider.gameLogUploadSusCallback();
        }
    }

    /**
     * Retries the registry on each call until it returns a non-null provider, then keeps that one.
     */
    private static GameLogCollectProvider getGameLogCollectProvider() {
        if (gameLogCollectProvider == null) {
            gameLogCollectProvider = ProviderRegistry.getInstance().getSingleProvider(GameLogCollectProvider.class);
        }
        return gameLogCollectProvider;
    }
}
