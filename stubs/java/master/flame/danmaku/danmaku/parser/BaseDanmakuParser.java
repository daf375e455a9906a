// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): turns a data source into
// danmakus for the view that prepares it.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected IDisplayer mDisp;
    protected DanmakuContext mContext;
    private Danmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext context) {
        mContext = context;
        return this;
    }

    /** Parses once; later calls give the same list. */
    public synchronized Danmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract Danmakus parse();
}
