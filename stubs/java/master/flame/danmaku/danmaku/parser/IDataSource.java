// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API).
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
