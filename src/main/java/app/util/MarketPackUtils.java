/*
 * Chooses which store package to target and tests whether a name equals the second fixed store
 * package, using AppInstallInfo against the application from curApp for install checks.
 */
package app.util;

import android.text.TextUtils;

import app.UserAppHelper;

public class MarketPackUtils {
    
    public  static String heytapMarketPackage = "com.heytap.market";
    public  static String oppoMarketPackage = "com.oppo.market";
    
    /**
     * The requested name wins if it is non-empty and installed; otherwise the fallback package if
     * installed. Failing both, the argument returns unchanged, even when null or not installed.
     * Example: null with the fallback installed gives the fallback.
     */
    public static String getValidMarketPackName(String marketPackageName)
    {
        if(!TextUtils.isEmpty(marketPackageName) && AppInstallInfo.getInstance().checkInstallPkg(UserAppHelper.curApp(), marketPackageName)) {
            return marketPackageName;
        } else if(AppInstallInfo.getInstance().checkInstallPkg(UserAppHelper.curApp(), heytapMarketPackage)) {
            return heytapMarketPackage;
        } else {
            return marketPackageName;
        }
    }
    /**
     * TextUtils.equals tolerates null, so a null name returns false.
     */
    public static boolean isOppoMarket(String marketPackageName) {
        return TextUtils.equals(oppoMarketPackage, marketPackageName);
    }
}
