// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): the screen a parser
// sizes its text for.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
