// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): the timeline position in ms.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
