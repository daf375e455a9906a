// Stand-in for DanmakuFlameMaster (master.flame.danmaku, the old 0.4-era API): reads Bilibili danmaku XML,
// <d p="seconds,type,size,color,...">text</d>, from its data source.
package master.flame.danmaku.danmaku.parser.android;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        Danmakus result = new Danmakus();
        Object data = mDataSource == null ? null : mDataSource.data();
        if (!(data instanceof String)) {
            return result;
        }
        DanmakuContext context = mContext != null ? mContext : DanmakuContext.create();
        float density = mDisp != null ? mDisp.getDensity() : 1f;
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(new StringReader((String) data));
            for (int ev = xml.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xml.next()) {
                if (ev != XmlPullParser.START_TAG || !"d".equals(xml.getName())) {
                    continue;
                }
                String[] p = String.valueOf(xml.getAttributeValue(null, "p")).split(",");
                if (p.length < 4) {
                    continue;
                }
                // Only types 1, 4, 5 and 6 get through this stub's factory, so other items are
                // skipped; the library's factory also builds type 7 danmakus, whose text its
                // parser reads as positioning data.
                BaseDanmaku item = context.mDanmakuFactory.createDanmaku(Integer.parseInt(p[1].trim()));
                if (item == null) {
                    continue;
                }
                item.time = (long) (Float.parseFloat(p[0]) * 1000);
                item.textSize = Float.parseFloat(p[2]) * (density - 0.6f);
                item.textColor = (int) (Long.parseLong(p[3].trim()) | 0xFF000000L);
                item.text = xml.nextText();
                result.add(item);
            }
        } catch (Exception e) {
            Log.w("BiliDanmukuParser", "bad danmaku data", e);
        }
        return result;
    }
}
