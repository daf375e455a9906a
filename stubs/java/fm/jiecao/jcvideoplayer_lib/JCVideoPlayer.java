// Stand-in for the JiaoZi video player fork (fm.jiecao.jcvideoplayer_lib): a view that plays one
// URL through android.media.MediaPlayer on a SurfaceView; only one player plays at a time.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * Each view here creates its own MediaPlayer when it is started and releases it on completion or
 * error, returning to idle first. JiaoZi instead shares one singleton media manager across all
 * players and renders to a TextureView.
 */
public abstract class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    protected static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2,
            STATE_PAUSE = 3, STATE_COMPLETE = 4, STATE_ERROR = 5;
    private static JCVideoPlayer current;

    protected int state = STATE_IDLE;
    protected String url;
    protected MediaPlayer player;
    private SurfaceHolder holder;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Stops and releases whichever player is playing. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.releasePlayer();
        }
    }

    public boolean setUp(String url, int screen, Object... objects) {
        releasePlayer();
        this.url = url;
        return true;
    }

    /** Starts, pauses or resumes, as the start button does. */
    protected void togglePlay() {
        if (state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSE);
        } else if (state == STATE_PAUSE) {
            player.start();
            setState(STATE_PLAYING);
        } else if (state != STATE_PREPARING && url != null) {
            prepare();
        }
    }

    private void prepare() {
        releaseAllVideos();
        current = this;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer();
                setState(STATE_COMPLETE);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            Log.w("JCVideoPlayer", "cannot play " + url, e);
            releasePlayer();
            setState(STATE_ERROR);
        }
    }

    protected void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (current == this) {
            current = null;
        }
        setState(STATE_IDLE);
    }

    /** Shows the views that belong to the new state. */
    protected void setState(int state) {
        this.state = state;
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
}
