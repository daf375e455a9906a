// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): drives a DanmakuView's
// timeline on the main thread, one frame every 16 ms while started.
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Only updateTimer is ever called on the callback in this stub, so prepared never fires. The
 * library's handler calls prepared once it has finished preparing.
 */
public class DrawHandler extends Handler {
    private final View view;
    private final DanmakuTimer timer = new DanmakuTimer();
    private Callback callback;
    private long base;
    private boolean running;

    public DrawHandler(View view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public void start(long fromMs) {
        timer.currMillisecond = fromMs;
        resume();
    }

    public void resume() {
        if (!running) {
            running = true;
            base = SystemClock.uptimeMillis() - timer.currMillisecond;
            sendEmptyMessage(0);
        }
    }

    public void pause() {
        running = false;
        removeMessages(0);
    }

    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        timer.currMillisecond = SystemClock.uptimeMillis() - base;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        view.invalidate();
        sendEmptyMessageDelayed(0, 16);
    }

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
