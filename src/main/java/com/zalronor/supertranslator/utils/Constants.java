package com.zalronor.supertranslator.utils;

import android.content.res.Resources;

/**
 * App-wide values. The language lists are parallel to their locale lists; "Popular" and "Others"
 * are section headers, and the input list's entry at 1 asks the server to detect the language.
 */
public class Constants {

    /**
     * The translation server, set with -Dtranslation.server=...; by default the stand-in on this
     * machine (stubs/server).
     */
    public static final String BASE_URL = System.getProperty("translation.server", "http://localhost:8089/");

    public static final String recommendUrl = "https://example.com/recommendations";
    public static final String unlockUrl = "https://example.com/unlock";

    public static final int DEVICE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static final String[] SUPPORTED_INPUT_LANGUAGES = {"Popular", "Detect Language",
            "English", "Chinese", "French", "German", "Spanish", "Arabic", "Hindi", "Japanese",
            "Portuguese", "Russian", "Others", "Afrikaans", "Dutch", "Italian", "Korean", "Turkish"};

    public static final String[] SUPPORTED_INPUT_LANGUAGES_LOCALE = {"", "auto",
            "en", "zh", "fr", "de", "es", "ar", "hi", "ja",
            "pt", "ru", "", "af", "nl", "it", "ko", "tr"};

    public static final String[] SUPPORTED_OUTPUT_LANGUAGES = {"Popular",
            "English", "Chinese", "French", "German", "Spanish", "Arabic", "Hindi", "Japanese",
            "Portuguese", "Russian", "Others", "Afrikaans", "Dutch", "Italian", "Korean", "Turkish"};

    public static final String[] SUPPORTED_OUTPUT_LANGUAGES_LOCALE = {"",
            "en", "zh", "fr", "de", "es", "ar", "hi", "ja",
            "pt", "ru", "", "af", "nl", "it", "ko", "tr"};
}
