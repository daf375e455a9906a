// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): a list of danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus extends ArrayList<BaseDanmaku> implements IDanmakus {
}
