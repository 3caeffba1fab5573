/*
 * Banner helpers over h_2: showBanner does nothing, and isBannerShown always answers false.
 */
package app.banner;

import com.vallania.sdk.flow.components.banner.h_2;

public final class BannerUtils {

    public static void showBanner(h_2 banner) {
    }

    public static boolean isBannerShown(h_2 banner) {
        return false;
    }
}
