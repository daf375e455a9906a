// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): a view that keeps
// danmakus on a timeline and draws the text of those due now, scrolling or fixed, one per free line.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 3800;

    private final DrawHandler handler = new DrawHandler(this);
    private final List<BaseDanmaku> items = new ArrayList<>();
    /** Line and last drawn bounds of each danmaku on screen; line -1 means it found no line. */
    private final Map<BaseDanmaku, Slot> slots = new IdentityHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DanmakuContext config = DanmakuContext.create();
    private OnDanmakuClickListener clickListener;
    private boolean finished;

    private static class Slot {
        final int line;
        final RectF bounds = new RectF();

        Slot(int line) {
            this.line = line;
        }
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        handler.setCallback(callback);
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    /** Parses on a worker thread, then reports prepared() on the main thread. */
    public void prepare(final BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        parser.setConfig(context).setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return getResources().getDisplayMetrics().density;
            }
        });
        new Thread("danmaku-parse") {
            @Override
            public void run() {
                final Danmakus parsed = parser.getDanmakus();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (BaseDanmaku item : parsed) {
                            addDanmaku(item);
                        }
                        if (handler.getCallback() != null) {
                            handler.getCallback().prepared();
                        }
                    }
                });
            }
        }.start();
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // This turns on the plain View drawing cache, whereas in the library the switch makes
        // danmakus get drawn once into cached bitmaps that are reused on later frames.
        setDrawingCacheEnabled(enable);
    }

    public void start() {
        handler.start(0);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Here hiding only makes the whole view invisible while the timeline keeps running; the
     * library's hide() leaves the view visible and stops drawing the danmakus instead.
     */
    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void stop() {
        handler.pause();
        slots.clear();
        invalidate();
    }

    public void release() {
        stop();
        items.clear();
    }

    public void removeAllLiveDanmakus() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).isLive) {
                slots.remove(items.remove(i));
            }
        }
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        return handler.getCurrentTime();
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).time > item.time) {
            i--;
        }
        items.add(i, item);
        finished = false;
    }

    private long duration(BaseDanmaku item) {
        return item.getType() == 1 || item.getType() == 6 ? (long) (DURATION / config.scrollSpeedFactor) : DURATION;
    }

    private float size(BaseDanmaku item) {
        float size = item.textSize > 0 ? item.textSize : 25 * (getResources().getDisplayMetrics().density - 0.6f);
        return size * config.scaleTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = handler.getCurrentTime();
        boolean pending = false;
        for (BaseDanmaku item : items) {
            if (now < item.time) {
                pending = true;
                break;
            }
            Slot slot = slots.get(item);
            if (now > item.time + duration(item)) {
                if (slot != null) {
                    slots.remove(item);
                }
                continue;
            }
            paint.setTextSize(size(item));
            float width = paint.measureText(item.text == null ? "" : item.text);
            if (slot == null) {
                slot = new Slot(findLine(item, now));
                slots.put(item, slot);
                if (slot.line >= 0 && handler.getCallback() != null) {
                    handler.getCallback().danmakuShown(item);
                }
            }
            if (slot.line >= 0) {
                draw(canvas, item, slot, width, now);
            }
        }
        if (!pending && slots.isEmpty() && !finished && !items.isEmpty()) {
            finished = true;
            if (handler.getCallback() != null) {
                handler.getCallback().drawingFinished();
            }
        }
    }

    private float lineHeight(BaseDanmaku item) {
        return size(item) * 1.2f + 2 * item.padding;
    }

    private float left(BaseDanmaku item, float textWidth, long now) {
        float progress = (now - item.time) / (float) duration(item);
        float w = textWidth + 2 * item.padding;
        switch (item.getType()) {
            case 1:
                return getWidth() - progress * (getWidth() + w);
            case 6:
                return progress * (getWidth() + w) - w;
            default:
                return (getWidth() - w) / 2;
        }
    }

    /** The first free line for the item, or -1; scrolling lines free up once the last one has fully entered. */
    private int findLine(BaseDanmaku item, long now) {
        int type = item.getType();
        Integer max = config.maximumLines.get(type);
        int lines = (int) (getHeight() / lineHeight(item));
        if (max != null) {
            lines = Math.min(lines, max);
        }
        lines = Math.max(lines, 1);
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Map.Entry<BaseDanmaku, Slot> e : slots.entrySet()) {
                BaseDanmaku other = e.getKey();
                Slot s = e.getValue();
                if (config.duplicateMergingEnabled && s.line >= 0 && other.text != null && other.text.equals(item.text)) {
                    return -1;
                }
                if (s.line != line || other.getType() != type) {
                    continue;
                }
                if (type == 1) {
                    free &= s.bounds.right < getWidth();
                } else if (type == 6) {
                    free &= s.bounds.left > 0;
                } else {
                    free = false;
                }
            }
            if (free) {
                return line;
            }
        }
        Boolean prevent = config.preventOverlapping.get(type);
        return item.priority > 0 || prevent == null || !prevent ? (int) (item.time / 100 % lines) : -1;
    }

    private void draw(Canvas canvas, BaseDanmaku item, Slot slot, float textWidth, long now) {
        float h = lineHeight(item);
        float top = item.getType() == 4 ? getHeight() - (slot.line + 1) * h : slot.line * h;
        float left = left(item, textWidth, now);
        slot.bounds.set(left, top, left + textWidth + 2 * item.padding, top + h);
        float x = left + item.padding, y = top + item.padding - paint.ascent();
        String text = item.text == null ? "" : item.text;
        if (config.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.styleValue);
            paint.setColor(Color.BLACK);
            canvas.drawText(text, x, y, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(item.textColor);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
            Danmakus hits = new Danmakus();
            for (Map.Entry<BaseDanmaku, Slot> e : slots.entrySet()) {
                if (e.getValue().line >= 0 && e.getValue().bounds.contains(event.getX(), event.getY())) {
                    hits.add(e.getKey());
                }
            }
            if (hits.size() == 1) {
                clickListener.onDanmakuClick(hits.get(0));
                return true;
            } else if (hits.size() > 1) {
                clickListener.onDanmakuClick(hits);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
