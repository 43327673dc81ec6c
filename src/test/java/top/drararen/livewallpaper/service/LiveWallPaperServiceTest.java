/*
 * Robolectric tests for the wallpaper engine of LiveWallPaperService, driven through the calls the
 * system makes: onCreate, onSurfaceCreated, visibility changes, onSurfaceDestroyed and onDestroy.
 * Every test starts from an engine playing FIRST muted. ShadowMediaPlayer replaces the media
 * framework and only knows the paths registered with it. Settings are changed through ConfigPref,
 * and the engine applies them only when a control broadcast carrying the update action arrives.
 * The player under test is read by reflection from the engine's mMediaPlayer field.
 */
package top.drararen.livewallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import top.drararen.livewallpaper.ConfigPref;

@RunWith(RobolectricTestRunner.class)
public class LiveWallPaperServiceTest {
    private static final String FIRST = "/sdcard/Movies/first.mp4";
    private static final String SECOND = "/sdcard/Movies/second.mp4";
    /**
     * UNREADABLE gets no MediaInfo in setup; the one test that uses it registers an IOException
     * for it instead.
     */
    private static final String UNREADABLE = "/sdcard/Movies/unreadable.mp4";

    private Application application;
    private WallpaperService.Engine engine;

    /** Starts the wallpaper as the system's picker does, muted on FIRST. */
    @Before
    public void startWallpaper() {
        application = RuntimeEnvironment.getApplication();
        for (String path : new String[]{FIRST, SECOND}) {
            // MediaInfo(1000, 0) gives each known video a 1000 ms duration and no preparation
            // delay, so prepare finishes without advancing the clock.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(application, Uri.parse(path)), new MediaInfo(1000, 0));
        }
        // Stored before the engine is created, so its start-up playback picks FIRST and muted.
        ConfigPref.setVideoPage(FIRST);
        ConfigPref.setMute(true);

        // setupService runs the service's own lifecycle. The engine's onCreate and
        // onSurfaceCreated are then called by hand, in the order the system uses.
        LiveWallPaperService service = Robolectric.setupService(LiveWallPaperService.class);
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
    }

    private MediaPlayer player() {
        // The field is private and becomes null once the surface is destroyed.
        return ReflectionHelpers.getField(engine, "mMediaPlayer");
    }

    private void broadcast(int action) {
        application.sendBroadcast(new Intent(LiveWallPaperService.VIDEO_PARAMS_CONTROL_ACTION)
                .putExtra(LiveWallPaperService.KEY_ACTION, action));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlaying(String path, float volume) {
        ShadowMediaPlayer shadow = shadowOf(player());
        assertEquals(DataSource.toDataSource(application, Uri.parse(path)), shadow.getDataSource());
        assertTrue(player().isLooping());
        // Left volume shows the mute state: 0 when muted, 1 when not.
        assertEquals(volume, shadow.getLeftVolume(), 0f);
        assertEquals(State.STARTED, shadow.getState());
    }

    @Test
    public void playsTheConfiguredVideoInALoopMuted() {
        assertPlaying(FIRST, 0f);
    }

    @Test
    public void updateBroadcastReloadsPathAndMuteFlag() {
        ConfigPref.setVideoPage(SECOND);
        ConfigPref.setMute(false);

        // Action 2 is not the update action, so the stored SECOND and unmuted settings are not
        // applied yet.
        broadcast(2);
        assertPlaying(FIRST, 0f);

        broadcast(LiveWallPaperService.ACTION_UPDATE_VIDEO_FILE_PATH);
        assertPlaying(SECOND, 1f);
    }

    @Test
    public void pausesWhileHiddenAndReleasesOnEnd() {
        MediaPlayer player = player();
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, shadowOf(player).getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, shadowOf(player).getState());

        // Destroying the surface releases the player to END and clears the field. The broadcast
        // receiver stays registered until onDestroy.
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(player());

        Intent update = new Intent(LiveWallPaperService.VIDEO_PARAMS_CONTROL_ACTION);
        assertTrue(shadowOf(application).hasReceiverForIntent(update));
        engine.onDestroy();
        assertFalse(shadowOf(application).hasReceiverForIntent(update));
    }

    @Test
    public void aVideoThatCannotBeOpenedIsNeitherStartedNorPaused() {
        // addException makes setDataSource throw for this path, so the new player stays IDLE.
        ShadowMediaPlayer.addException(DataSource.toDataSource(application, Uri.parse(UNREADABLE)), new IOException("unreadable"));
        ConfigPref.setVideoPage(UNREADABLE);

        broadcast(LiveWallPaperService.ACTION_UPDATE_VIDEO_FILE_PATH);
        assertHideAndShowLeaveThePlayerIdle();

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // Recreating the surface opens the unreadable path again, so the same check runs on a
        // fresh player.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertHideAndShowLeaveThePlayerIdle();
    }

    /** EMULATE moves the player to ERROR, as a device does, when it is paused or started unprepared. */
    private void assertHideAndShowLeaveThePlayerIdle() {
        shadowOf(player()).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(State.IDLE, shadowOf(player()).getState());
    }
}
