// Stand-in for a date helper of the Volley fork inside the Maticoo (Vallania) SDK (obfuscated name e_2).
package com.vallania.sdk.base.network.volley.toolbox;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class e_2 {
    /** The date as yyyy-MM-dd HH:mm:ss in the default time zone. */
    public static String a(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
