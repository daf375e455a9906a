// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    /** A danmaku of the given type (1, 4, 5 or 6), or null for a type the view cannot show. */
    public BaseDanmaku createDanmaku(int type) {
        return type == 1 || type == 4 || type == 5 || type == 6 ? new BaseDanmaku(type) : null;
    }
}
