// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): one comment at a time
// on the timeline. Types: 1 scrolls right to left, 6 left to right, 5 fixed at the top, 4 at the bottom.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    private final int type;
    public String text;
    public int padding;
    /** Above 0: always shown, even with no free line. */
    public byte priority;
    public boolean isLive;
    /** Position on the timeline, in ms. */
    public long time;
    public float textSize;
    public int textColor;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
