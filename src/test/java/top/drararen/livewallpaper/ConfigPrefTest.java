/*
 * Robolectric test that the path and mute flag saved through ConfigPref survive a second
 * Application.onCreate, which runs ConfigPref.init again on the same preferences file.
 */
package top.drararen.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigPrefTest {

    @Test
    public void keepsPathAndMuteAcrossAppStarts() {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric has already created LiveWallpaperApp and run its onCreate, so the getters
        // below can be called and return their defaults.
        assertTrue(application instanceof LiveWallpaperApp);
        assertEquals("", ConfigPref.getVideoPage());
        assertFalse(ConfigPref.isMute());

        ConfigPref.setVideoPage("/sdcard/Movies/sea.mp4");
        ConfigPref.setMute(true);
        // Running onCreate again re-runs init, as a fresh start of the app would.
        application.onCreate();

        assertEquals("/sdcard/Movies/sea.mp4", ConfigPref.getVideoPage());
        assertTrue(ConfigPref.isMute());
    }
}
