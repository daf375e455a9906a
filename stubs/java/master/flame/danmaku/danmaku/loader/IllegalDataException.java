// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API).
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {
    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
