// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);

    interface OnDanmakuClickListener {
        void onDanmakuClick(BaseDanmaku latest);

        void onDanmakuClick(IDanmakus danmakus);
    }
}
