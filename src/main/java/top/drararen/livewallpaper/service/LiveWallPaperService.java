/*
 * Runs a live wallpaper that plays a looping video, taking the path and mute flag from ConfigPref.
 * Each engine builds a MediaPlayer when its surface is created, pauses or resumes it as visibility
 * changes, and releases it when the surface is destroyed. Between onCreate and onDestroy, each
 * engine also listens for a broadcast that reloads the current path into its existing player.
 * These callbacks share the player and mPrepared, and a null player means there is no surface to
 * draw on.
 */
package top.drararen.livewallpaper.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import top.drararen.livewallpaper.ConfigPref;

public class LiveWallPaperService extends WallpaperService {
    /**
     * Intent action that makes running engines reload the video; the int extra under KEY_ACTION
     * must equal ACTION_UPDATE_VIDEO_FILE_PATH, or the broadcast is ignored.
     */
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "video_params_control_action";
    public static final String KEY_ACTION = "key_action";
    public static final String TAG = "LiveWallPaperService";

    public static final int ACTION_UPDATE_VIDEO_FILE_PATH = 1;

    @Override
    public Engine onCreateEngine() {
        // A fresh engine for each call, with its own player and receiver, so two engines alive at
        // once both reload on the same broadcast.
        return new WallPaperEngine();
    }

    private class WallPaperEngine extends Engine {
        private MediaPlayer mMediaPlayer;
        private BroadcastReceiver mVideoParamsControlReceiver;
        // False until prepare succeeds; start and pause are illegal on an unprepared player.
        private boolean mPrepared;

        public WallPaperEngine() {
            // Only logs the configured values; the engine reads them again whenever it builds or
            // reloads the player, so changes made after this point still apply.
            Log.d(TAG, "WallPaperEngine video path: " + ConfigPref.getVideoPage());
            Log.d(TAG, "WallPaperEngine is mute: " + ConfigPref.isMute());
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            IntentFilter intentFilter = new IntentFilter(VIDEO_PARAMS_CONTROL_ACTION);

            mVideoParamsControlReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as -1, which matches no action, so such an intent does
                    // nothing.
                    if (intent.getIntExtra(KEY_ACTION, -1) == ACTION_UPDATE_VIDEO_FILE_PATH) {
                        Log.d(TAG, "onReceive: update dataSource");
                        String videoPath = ConfigPref.getVideoPage();
                        try {
                            // With no player (surface not yet created or already destroyed) the
                            // broadcast is dropped; the next onSurfaceCreated reads the path from
                            // ConfigPref anyway, so the new video still shows then.
                            if (mMediaPlayer != null) {
                                // reset puts the player back in the idle state. setDataSource is
                                // only allowed from there, so it must come first. It also drops
                                // the surface, which is set again.
                                mMediaPlayer.reset();
                                mPrepared = false;
                                mMediaPlayer.setSurface(getSurfaceHolder().getSurface());
                                mMediaPlayer.setDataSource(LiveWallPaperService.this.getApplicationContext(), Uri.parse(videoPath));
                                mMediaPlayer.setLooping(true);
                                if (ConfigPref.isMute()) {
                                    mMediaPlayer.setVolume(0, 0);
                                } else {
                                    mMediaPlayer.setVolume(1, 1);
                                }
                                mMediaPlayer.prepare();
                                mPrepared = true;
                                mMediaPlayer.start();
                            }
                        } catch (Exception e) {
                            // Any failure during the reload leaves mPrepared false, so
                            // onVisibilityChanged neither starts nor pauses this player until a
                            // later reload or surface rebuild succeeds.
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Registered on the service context and undone in onDestroy, so the receiver lives as
            // long as the engine.
            registerReceiver(mVideoParamsControlReceiver, intentFilter);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(mVideoParamsControlReceiver);
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.d(TAG, "onSurfaceCreated");

            // Read fresh on every surface creation, so the latest saved path and mute flag are
            // used each time.
            Uri uri = Uri.parse(ConfigPref.getVideoPage());
            // A new player for each surface; any earlier one was released and nulled in
            // onSurfaceDestroyed.
            mMediaPlayer = new MediaPlayer();
            mPrepared = false;
            mMediaPlayer.setSurface(holder.getSurface());
            try {
                mMediaPlayer.setDataSource(LiveWallPaperService.this.getApplicationContext(), uri);
                mMediaPlayer.setLooping(true);
                if (ConfigPref.isMute()) {
                    // Zero on both channels mutes the sound without stopping playback, while 1, 1
                    // is full volume.
                    mMediaPlayer.setVolume(0, 0);
                } else {
                    mMediaPlayer.setVolume(1, 1);
                }
                // The synchronous prepare returns only once the file is ready, which keeps the
                // start call right after it legal.
                mMediaPlayer.prepare();
                mPrepared = true;
                mMediaPlayer.start();
            } catch (IOException e) {
                // After an IOException the player stays unprepared but is not released here;
                // onSurfaceDestroyed still releases it later.
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Only logs; the player keeps drawing into the same surface, and nothing is resized
            // here.
            Log.d(TAG, "onSurfaceChanged");

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mMediaPlayer != null) {
                // release frees the player's native resources, and nulling the field makes the
                // receiver and the visibility handler skip it until a new surface brings a new
                // player.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            Log.d(TAG, "onSurfaceDestroyed");

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Pausing while hidden stops playback that nobody sees. start resumes from the paused
            // position. A player whose video could not be prepared is left alone.
            if (mMediaPlayer != null && mPrepared) {
                if (visible) {
                    mMediaPlayer.start();
                } else {
                    mMediaPlayer.pause();
                }
            }
        }


    }

}
