// Stand-in for ExoMedia 2.x's EMVideoView (com.devbrackets.android.exomedia): a video view that
// plays through android.media.MediaPlayer, with int positions in ms and ExoPlayer-style states
// (1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended) for OnStateChangedListener.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.listener.OnStateChangedListener;

/**
 * Plays every source through the platform android.media.MediaPlayer in this stub. ExoMedia's view
 * uses ExoPlayer on devices that support it and falls back to the platform player only otherwise.
 */
public class EMVideoView extends FrameLayout implements SurfaceHolder.Callback {
    private static final int IDLE = 1, PREPARING = 2, BUFFERING = 3, READY = 4, ENDED = 5;

    private final SurfaceView surface;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private boolean prepared, playWhenReady;
    private int state = IDLE, pendingSeek = -1, bufferPercent, videoWidth, videoHeight;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnBufferUpdateListener bufferUpdateListener;
    private OnSeekCompletionListener seekCompletionListener;
    private OnStateChangedListener stateChangedListener;
    private OnErrorListener errorListener;

    public EMVideoView(Context context) {
        this(context, null);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoURI(Uri uri) {
        releasePlayer();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                if (pendingSeek >= 0) {
                    p.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                setState(READY);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (playWhenReady && player == p && !p.isPlaying()) {
                    p.start();
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer p, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                bufferPercent = percent;
                if (bufferUpdateListener != null) {
                    bufferUpdateListener.onBufferingUpdate(percent);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer p) {
                setState(READY);
                if (seekCompletionListener != null) {
                    seekCompletionListener.onSeekComplete();
                }
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setState(BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(READY);
                }
                return false;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                playWhenReady = false;
                setState(ENDED);
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                Log.w("EMVideoView", "playback error " + what + "/" + extra);
                fail();
                return true;
            }
        });
        try {
            mp.setDataSource(getContext(), uri);
            if (holder != null) {
                mp.setDisplay(holder);
            }
            mp.setScreenOnWhilePlaying(true);
            setState(PREPARING);
            mp.prepareAsync();
            setState(BUFFERING);
        } catch (Exception e) {
            Log.w("EMVideoView", "cannot open " + uri, e);
            fail();
        }
    }

    private void fail() {
        releasePlayer();
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    private void setState(int newState) {
        if (newState != state) {
            state = newState;
            if (stateChangedListener != null) {
                stateChangedListener.onStateChanged(newState);
            }
        }
    }

    public void start() {
        playWhenReady = true;
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared) {
            player.pause();
        }
    }

    public void seekTo(int ms) {
        if (prepared) {
            setState(BUFFERING);
            player.seekTo(ms);
        } else {
            pendingSeek = ms;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return prepared ? bufferPercent : 0;
    }

    public void stopPlayback() {
        if (prepared) {
            player.stop();
        }
        releasePlayer();
    }

    public void release() {
        releasePlayer();
    }

    public void reset() {
        if (player != null) {
            player.reset();
        }
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playWhenReady = false;
        pendingSeek = -1;
        bufferPercent = 0;
        setState(IDLE);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t, vw = w, vh = h;
        if (scaleType != ScaleType.NONE && videoWidth > 0 && videoHeight > 0) {
            float s = Math.min((float) w / videoWidth, (float) h / videoHeight);
            if (scaleType == ScaleType.CENTER_INSIDE) {
                s = Math.min(s, 1f);
            }
            vw = Math.round(videoWidth * s);
            vh = Math.round(videoHeight * s);
        }
        surface.layout((w - vw) / 2, (h - vh) / 2, (w + vw) / 2, (h + vh) / 2);
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        if (player != null) {
            player.setDisplay(h);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnBufferUpdateListener(OnBufferUpdateListener l) {
        bufferUpdateListener = l;
    }

    public void setOnSeekCompletionListener(OnSeekCompletionListener l) {
        seekCompletionListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateChangedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }
}
