// Stand-in for the JiaoZi video player fork's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib):
// a cover image (thumbImageView) with a start button, a bottom bar with progress and time that
// setCanShow allows, and a full-screen button that setShowfull allows.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    private final ImageView startButton, fullButton;
    private final LinearLayout bottomBar;
    private final SeekBar progress;
    private final TextView time;
    private boolean canShow = true, showFull = true;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && state == STATE_PLAYING) {
                progress.setMax(player.getDuration());
                progress.setProgress(player.getCurrentPosition());
                time.setText(format(player.getCurrentPosition()) + "/" + format(player.getDuration()));
                postDelayed(this, 500);
            }
        }
    };

    /**
     * This always shows minutes and seconds, so a position of 3723000 ms reads 62:03. JiaoZi's
     * time text adds an hour field once the hours are non-zero.
     */
    private static String format(int ms) {
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x80000000);
        progress = new SeekBar(context);
        bottomBar.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        bottomBar.addView(time);
        fullButton = new ImageView(context);
        fullButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottomBar.addView(fullButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        };
        startButton.setOnClickListener(toggle);
        thumbImageView.setOnClickListener(toggle);
        setOnClickListener(toggle);
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this stub the button only switches the activity between portrait and
                // landscape. JiaoZi's full-screen button opens a separate full-screen player over
                // the window instead.
                Activity a = (Activity) getContext();
                a.setRequestedOrientation(a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                // The stub seeks to the thumb position in milliseconds on every user move. JiaoZi
                // maps a 0 to 100 percentage to the duration and seeks only once, when the touch
                // ends.
                if (fromUser && player != null && state != STATE_PREPARING) {
                    player.seekTo(p);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        setState(STATE_IDLE);
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
        setState(state);
    }

    public void setShowfull(boolean showFull) {
        this.showFull = showFull;
        setState(state);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        boolean active = state == STATE_PLAYING || state == STATE_PAUSE;
        thumbImageView.setVisibility(active ? GONE : VISIBLE);
        startButton.setVisibility(state == STATE_PREPARING ? GONE : VISIBLE);
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        bottomBar.setVisibility(active && (canShow || showFull) ? VISIBLE : GONE);
        progress.setVisibility(canShow ? VISIBLE : GONE);
        time.setVisibility(canShow ? VISIBLE : GONE);
        fullButton.setVisibility(showFull ? VISIBLE : GONE);
        removeCallbacks(ticker);
        if (state == STATE_PLAYING) {
            post(ticker);
        }
    }
}
