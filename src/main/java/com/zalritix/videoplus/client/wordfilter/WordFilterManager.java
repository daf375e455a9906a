/*
 * Loads a sensitive-word filter once and then answers whether a string contains a listed word. The
 * constructor does all the loading: it prefers a wordfilter.zip found in the cache directory and
 * falls back to the bundled wordfilter.txt asset. getInstance builds the filter on first use, and
 * every later isContain call reuses that same filter.
 */
package com.zalritix.videoplus.client.wordfilter;

import android.util.Log;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class WordFilterManager {
    private static WordFilterManager wordFilterManager = null;
    private SensitivewordFilter mFilter;

    /**
     * 获取WordFilterManager的单例
     */
    public static WordFilterManager getInstance() {
        // The instance is created lazily on the first call. Later calls share it and its already
        // loaded filter.
        if (wordFilterManager == null) {
            wordFilterManager = new WordFilterManager();
        }
        return wordFilterManager;
    }

    public WordFilterManager() {
        try {
            File filterFile = new File(FileUtil.getAvailableCacheDir() + "/wordfilter.zip");
            InputStream is;
            // A downloaded wordfilter.zip in the cache dir takes precedence over the bundled
            // asset. If unzipping returns null or reading fails, the asset is used instead.
            if (filterFile != null && filterFile.exists()) {
                File fileOut = FileUtil.unZipFolder(FileUtil.getAvailableCacheDir() + "/wordfilter.zip", FileUtil.getAvailableCacheDir().getPath());
                if (fileOut != null) {
                    is = new FileInputStream(fileOut.getPath());
                    Log.i("WordFilterManager", "fileOut = " + fileOut.getPath());
                    mFilter = new SensitivewordFilter(is);
                }
            } else {
                try {
                    is = App.getInstance().getAssets().open("wordfilter.txt");
                    mFilter = new SensitivewordFilter(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs whenever no filter was built above, whichever branch failed, and it tries the
        // bundled asset once more.
        if (mFilter == null) {
            try {
                mFilter = new SensitivewordFilter(App.getInstance().getAssets().open("wordfilter.txt"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public boolean isContain(String token) {
        // When both sources failed to load, every token is reported as not containing a sensitive
        // word.
        return mFilter == null ? false : mFilter.isContaintSensitiveWord(token, 2);
    }


}
