/*
 * Builds the country-to-MCC map once, when the class loads, from "CC:number" entries. Lookups trim
 * and upper-case the input; null or an unlisted code gives UNKNOWN.
 */
package app.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Mobile country codes (ITU-T E.212) by ISO 3166 country code, for the engine's region number.
 */
public class CountryUtil {
    /** The engine's code for a country that has no entry. */
    private static final int UNKNOWN = 100;
    private static final Map<String, Integer> MCC = new HashMap<>();

    static {
        String[] table = {
                "CN:460", "HK:454", "MO:455", "TW:466", "JP:440", "KR:450", "IN:404", "ID:510", "TH:520",
                "VN:452", "MY:502", "SG:525", "PH:515", "PK:410", "BD:470", "TR:286", "SA:420", "AE:424",
                "IL:425", "RU:250", "UA:255", "PL:260", "DE:262", "FR:208", "GB:234", "IT:222", "ES:214",
                "PT:268", "NL:204", "BE:206", "CH:228", "AT:232", "SE:240", "NO:242", "DK:238", "FI:244",
                "IE:272", "CZ:230", "HU:216", "RO:226", "GR:202", "US:310", "CA:302", "MX:334", "BR:724",
                "AR:722", "CL:730", "CO:732", "PE:716", "AU:505", "NZ:530", "ZA:655", "EG:602", "NG:621",
                "KE:639", "MA:604"
        };
        for (String entry : table) {
            // Each entry has one colon, so pair is [country code, number].
            String[] pair = entry.split(":");
            // A repeated country code would overwrite the earlier number.
            MCC.put(pair[0], Integer.parseInt(pair[1]));
        }
    }

    public static int getCountryMCC(String country) {
        if (country == null) {
            return UNKNOWN;
        }
        // Locale.ROOT keeps the upper-casing free of locale rules such as the Turkish dotted i.
        // Example: " de " becomes "DE" and gives 262; "xx" gives 100.
        Integer mcc = MCC.get(country.trim().toUpperCase(Locale.ROOT));
        return mcc == null ? UNKNOWN : mcc;
    }
}
