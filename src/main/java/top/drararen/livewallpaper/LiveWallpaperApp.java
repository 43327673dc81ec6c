/*
 * Sets up ConfigPref's preferences each time the application process starts.
 */
package top.drararen.livewallpaper;

import android.app.Application;

public class LiveWallpaperApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigPref.init(this);
    }

}
