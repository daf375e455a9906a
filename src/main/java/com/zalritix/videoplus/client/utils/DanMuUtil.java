/*
 * Sets up a DanmakuFlameMaster danmaku view with a shared style context and a parser loaded from
 * the bundled raw comments, and posts new danmaku onto a playing view. initDanmuView() stores the
 * context and parser in static fields that sendDanmu() reads, so initDanmuView() must run before
 * sendDanmu(). The fields are static and shared by all instances, so the latest initDanmuView()
 * call replaces them for every caller.
 */
package com.zalritix.videoplus.client.utils;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.view.play.ui.MediaFragment;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 发弹幕工具类
 *
 */

public class DanMuUtil{

        private static DanmakuContext mDanmakuContext;
        private static BaseDanmakuParser mParser;
        private  Activity mActivity;

    public DanMuUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The context is rebuilt on every call, even when danMu is null; only a non-null view gets the
     * parser, the callbacks and prepare(). Key 1 in the maps is the danmaku type that sendDanmu()
     * later creates.
     */
    public  void initDanmuView(DanmakuView danMu) {
            HashMap<Integer,Integer> maxLinesPair = new HashMap<>();
            maxLinesPair.put(1, 5); // 滚动弹幕最大显示5行
            HashMap<Integer,Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(1,true);
            overlappingEnablePair.put(5,true);

            mDanmakuContext = DanmakuContext.create();
            mDanmakuContext.setDanmakuStyle(2, 5)
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.5f)
                    .setScaleTextSize(1f)
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair);
            // The callback is registered before prepare(), so the prepared() notification, which
            // starts the view, reaches it.
            if (danMu != null) {
                mParser = createParser(mActivity.getResources().openRawResource(R.raw.comments));
                danMu.setCallback(new DrawHandler.Callback() {
                    @Override
                    public void updateTimer(DanmakuTimer timer) {
                    }

                    @Override
                    public void drawingFinished() {

                    }

                    @Override
                    public void danmakuShown(BaseDanmaku danmaku) {
                        Log.d("DFM","danmakuShown(): text=" + danmaku.text);
                    }

                    @Override
                    public void prepared() {
                        danMu.start();
                    }
                });
                danMu.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                    @Override
                    public void onDanmakuClick(BaseDanmaku latest) {
                        Log.d("DFM","onDanmakuClick text:"+ latest.text);
                    }

                    @Override
                    public void onDanmakuClick(IDanmakus danmakus) {
                        Log.d("DFM","onDanmakuClick danmakus size:"+ danmakus.size());
                    }
                });
                danMu.prepare(mParser, mDanmakuContext);
                danMu.enableDanmakuDrawingCache(true);
                danMu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        /**
         * A null stream yields a parser whose parse() returns an empty Danmakus, so the view
         * prepares with nothing to show. Otherwise the Bilibili-format loader reads the stream and
         * a BiliDanmukuParser wraps its data source.
         */
        public  BaseDanmakuParser createParser(InputStream stream) {
            if (stream == null) {
                return new BaseDanmakuParser() {

                    @Override
                    protected Danmakus parse() {
                        return new Danmakus();
                    }
                };
            }
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

            // A malformed stream only prints the IllegalDataException, and the parser is still
            // built from whatever data source the loader holds.
            try {
                loader.load(stream);
            } catch (IllegalDataException e) {
                e.printStackTrace();
            }
            BaseDanmakuParser parser = new BiliDanmukuParser();
            IDataSource<?> dataSource = loader.getDataSource();
            parser.load(dataSource);
            return parser;

        }

        /**
         *发送弹幕
         * @param words
         */
        public static  void sendDanmu(MediaFragment mediaFragment,Boolean isMaster, String words) {
            if (mediaFragment != null) {
                IDanmakuView mDanmakuView = mediaFragment.getDanmuView();
                // Type 1 is the same key that initDanmuView() limits to five lines, and
                // mDanmakuContext must already have been set there.
                BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
                if (danmaku == null || mDanmakuView == null) {
                    return;
                }
                danmaku.text = words;
                danmaku.padding = 5;
                danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
                danmaku.isLive = true;
                // The start time is the view's current time plus 1200 ms; for example, at 10000 ms
                // the danmaku is timed at 11200 ms.
                danmaku.time = mDanmakuView.getCurrentTime() + 1200;
                // Text size scales with screen density: at density 2.0 it is 25 × 1.4 = 35, and at
                // 3.0 it is 25 × 2.4 = 60.
                danmaku.textSize = 25 * (mParser.getDisplayer().getDensity() - 0.6f);
                // isMaster is unboxed here, so a null Boolean throws NullPointerException.
                if (isMaster) {//button点击不同的颜色的弹幕
                    danmaku.textColor = mediaFragment.getResources().getColor(R.color.colorPrimary);
                } else {
                    danmaku.textColor = Color.WHITE;
                }
                mDanmakuView.addDanmaku(danmaku);
            }
        }

    }
