// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): the loader reads a
// whole danmaku file (Bilibili XML for TAG_BILI) into memory as the parser's data source.
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /** A loader for the given format, or null for a format it does not know. */
    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private String text;

            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    text = out.toString("UTF-8");
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                final String data = text;
                return new IDataSource<String>() {
                    @Override
                    public String data() {
                        return data;
                    }
                };
            }
        };
    }
}
