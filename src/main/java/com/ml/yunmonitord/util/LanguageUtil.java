package com.ml.yunmonitord.util;

import java.util.Locale;

/**
 * The phone's language and country, and their forms for the server and the IoT platform.
 */
public class LanguageUtil {

    /** the language code, e.g. "zh" or "en" */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** true for Chinese written in simplified characters (mainland China and Singapore) */
    public static boolean getSimplifiedChinese() {
        Locale locale = Locale.getDefault();
        if ("Hans".equals(locale.getScript())) {
            return true;
        }
        if ("Hant".equals(locale.getScript())) {
            return false;
        }
        String country = locale.getCountry();
        return !("TW".equals(country) || "HK".equals(country) || "MO".equals(country));
    }

    /** "CN" for simplified Chinese, otherwise "EN" */
    public static String getLanguageToCN_EN() {
        return "zh".equals(getLanguage()) && getSimplifiedChinese() ? "CN" : "EN";
    }

    /** "CN" for any Chinese, otherwise "EN" */
    public static String getLanguageToCN_EN2() {
        return "zh".equals(getLanguage()) ? "CN" : "EN";
    }

    /** the IoT platform's language tag for a language code: "zh-CN", "zh-TW" or "en-US" */
    public static String getLanguageToAliyun(String language) {
        if ("zh".equals(language)) {
            return getSimplifiedChinese() ? "zh-CN" : "zh-TW";
        }
        return "en-US";
    }
}
