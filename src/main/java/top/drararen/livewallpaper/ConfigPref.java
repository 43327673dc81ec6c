/*
 * Stores two settings, a video path and a mute flag, in a private SharedPreferences file named
 * config. Every getter and setter reads the static sPreferences field, which stays null until init
 * runs, so init must come first. Setters use apply, so the in-memory value changes at once while
 * the disk write happens later.
 */
package top.drararen.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. LiveWallpaperApp hands it the context when the
 * app starts.
 */
public class ConfigPref {
    private static final String PREF_NAME = "config";
    private static final String KEY_VIDEO_PAGE = "video_page";
    private static final String KEY_MUTE = "mute";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getVideoPage() {
        // An unset path reads as the empty string, and an unset mute flag reads as false.
        return sPreferences.getString(KEY_VIDEO_PAGE, "");
    }

    public static void setVideoPage(String videoPage) {
        sPreferences.edit().putString(KEY_VIDEO_PAGE, videoPage).apply();
    }

    public static boolean isMute() {
        return sPreferences.getBoolean(KEY_MUTE, false);
    }

    public static void setMute(boolean mute) {
        sPreferences.edit().putBoolean(KEY_MUTE, mute).apply();
    }

}
