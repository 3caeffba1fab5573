// Stand-in for the Maticoo (Vallania) SDK's database helper.
package com.vallania.sdk.base.common.util;

public final class DbUtils {
    public static boolean isNull(Object o) {
        return o == null;
    }
}
