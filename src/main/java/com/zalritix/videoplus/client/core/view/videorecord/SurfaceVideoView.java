/*
 * Plays the clip at a file path on this SurfaceView, creating a new MediaPlayer each time it
 * opens. setVideoPath and surfaceCreated both try to open, and open only proceeds once a path is
 * set and the surface exists, so either order works. Preparation is asynchronous, and mPrepared
 * holds back start, pause, isPlaying and getDuration until the prepared callback runs. Losing the
 * surface releases the player, and the next surfaceCreated reopens the clip prepared but not
 * started.
 */
package com.zalritix.videoplus.client.core.view.videorecord;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays one clip on a SurfaceView through MediaPlayer. The clip opens once both the path and the
 * surface are there; start and pause are reported to the play-state listener.
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "SurfaceVideoView";
    private MediaPlayer mPlayer;
    private String mPath;
    private boolean mSurfaceReady;
    private boolean mPrepared;
    private MediaPlayer.OnPreparedListener mOnPrepared;
    private MediaPlayer.OnErrorListener mOnError;
    private MediaPlayer.OnInfoListener mOnInfo;
    private MediaPlayer.OnCompletionListener mOnCompletion;
    private OnPlayStateListener mOnPlayState;

    public SurfaceVideoView(Context context) {
        this(context, null);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** The music stream's current volume as a fraction of its maximum. */
    public static float getSystemVolumn(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, volume 7 of a maximum of 15 gives about 0.47. A maximum of 0 returns 0
        // rather than dividing by zero.
        return max == 0 ? 0 : (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnError = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfo = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        mOnPlayState = l;
    }

    public void setVideoPath(String path) {
        mPath = path;
        open();
    }

    /** Opens the clip again from the start, e.g. after it ended or was released. */
    public void reOpen() {
        open();
    }

    private void open() {
        if (mPath == null || !mSurfaceReady) {
            return;
        }
        // Any earlier player is released first, so only one is alive at a time and mPrepared
        // restarts as false.
        release();
        mPlayer = new MediaPlayer();
        // Wrapped so mPrepared is set before the caller's listener runs, letting that listener
        // call start directly.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mOnPrepared != null) {
                    mOnPrepared.onPrepared(mp);
                }
            }
        });
        // The error and info listeners are copied onto this player now, so setting them after open
        // only affects the next open.
        mPlayer.setOnErrorListener(mOnError);
        mPlayer.setOnInfoListener(mOnInfo);
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The state listener hears "not playing" before the caller's completion listener
                // runs.
                notifyState(false);
                if (mOnCompletion != null) {
                    mOnCompletion.onCompletion(mp);
                }
            }
        });
        try {
            mPlayer.setDataSource(mPath);
            mPlayer.setDisplay(getHolder());
            // Returns at once. Until onPrepared fires, start and pause do nothing.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "open failed", e);
            if (mOnError != null) {
                // Setup errors are reported as MEDIA_ERROR_UNKNOWN with extra 0. The player stays
                // non-null and unprepared, so isRelease returns false.
                mOnError.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
            // Reports true on every call once prepared, even if the clip was already playing.
            notifyState(true);
        }
    }

    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            notifyState(false);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public boolean isRelease() {
        return mPlayer == null;
    }

    public int getDuration() {
        // Returns 0 until the clip is prepared. Otherwise it gives MediaPlayer's duration in
        // milliseconds.
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : 0;
    }

    public void setVolume(float volume) {
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Cleared even without a player, so a later open starts unprepared.
        mPrepared = false;
    }

    /** Volume keys change the music stream and the clip follows it. */
    public void dispatchKeyEvent(Context context, KeyEvent event) {
        // Only key-down acts, so one press changes the volume by one step rather than two.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Any key code other than KEYCODE_VOLUME_UP lowers the volume, so callers should pass only
        // volume keys. Flag 0 shows no volume UI.
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        // Puts the player at the new stream fraction. This does nothing when no player exists.
        setVolume(getSystemVolumn(context));
    }

    private void notifyState(boolean playing) {
        if (mOnPlayState != null) {
            mOnPlayState.onStateChanged(playing);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // Opens a path that was set before the surface existed, or reopens after surfaceDestroyed
        // released the player.
        if (mPlayer == null) {
            open();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // The player renders to this surface, so it is released once the surface goes.
        release();
    }

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }
}
