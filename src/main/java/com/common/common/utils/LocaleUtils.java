/*
 * Maps the app's current locale to numeric language and country codes and to plain locale strings.
 * Every public method first calls getLocale, which falls back to the JVM default locale, so a null
 * context still gets an answer. The singleton has no instance fields, so one shared object serves
 * every caller.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Language and country of the app's current locale. Language codes: 1 simplified Chinese,
 * 2 traditional Chinese (TW, HK, MO or Hant script), 7 Spanish of Mexico, 0 any other. Country
 * codes: 1 mainland China, 2 TW/HK/MO, 0 any other.
 */
public class LocaleUtils {

    /**
     * Volatile, so the double-checked null test in getInstance never sees a half-built object.
     */
    private static volatile LocaleUtils instance;

    public static LocaleUtils getInstance() {
        if (instance == null) {
            synchronized (LocaleUtils.class) {
                if (instance == null) {
                    instance = new LocaleUtils();
                }
            }
        }
        return instance;
    }

    /**
     * From Android N the configuration holds a list of locales and the first one is the preferred
     * one; before N the single locale field is read. With no context, no resources, an empty list
     * or a null locale, Locale.getDefault is used.
     */
    private Locale getLocale(Context context) {
        if (context != null && context.getResources() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!context.getResources().getConfiguration().getLocales().isEmpty()) {
                    return context.getResources().getConfiguration().getLocales().get(0);
                }
            } else if (context.getResources().getConfiguration().locale != null) {
                return context.getResources().getConfiguration().locale;
            }
        }
        return Locale.getDefault();
    }

    private static boolean isTraditionalRegion(String country) {
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    public int getLanguageCode(Context context) {
        Locale locale = getLocale(context);
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            // getScript exists only from API 21, hence the guard. The script wins over the
            // country: zh-Hant-CN gives 2, zh-CN gives 1, and zh-HK gives 2 through the region
            // test.
            boolean hant = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "Hant".equals(locale.getScript());
            return hant || isTraditionalRegion(locale.getCountry()) ? 2 : 1;
        }
        // Only Mexican Spanish gets a code of its own; es_ES gives 0.
        if ("es".equals(language) && "MX".equals(locale.getCountry())) {
            return 7;
        }
        return 0;
    }

    public int getCountryCode(Context context) {
        String country = getLocale(context).getCountry();
        if ("CN".equals(country)) {
            return 1;
        }
        // For example HK gives 2, while US or an empty country gives 0.
        return isTraditionalRegion(country) ? 2 : 0;
    }

    /**
     * Language only, e.g. "zh", "en".
     */
    public String getLocaleOnlyLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /**
     * Language and country, e.g. "zh_CN", "en_US" ("en" when there is no country).
     */
    public String getLocaleLanguageString(Context context) {
        Locale locale = getLocale(context);
        String country = locale.getCountry();
        // For example zh with TW gives "zh_TW", and an empty country gives just "en" with no
        // trailing underscore.
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
