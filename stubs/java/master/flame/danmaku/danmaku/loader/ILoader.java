// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API).
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    void load(InputStream in) throws IllegalDataException;

    IDataSource<?> getDataSource();
}
