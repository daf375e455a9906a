package com.zalritix.videoplus.client.wordfilter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.utils.FileUtil;
import com.zalritix.videoplus.client.xmpp.BackgroundSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** MainActivity binds WordFilterService, which downloads the platform's word list; WordFilterManager loads it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWordFilterTest {
    @Test
    public void mainDownloadsTheWordListThatTheFilterLoads() throws Exception {
        Run run = Run.start();
        // no list downloaded yet: the app's own list filters
        assertTrue(new WordFilterManager().isContain("出售枪支"));

        BackgroundSteps steps = BackgroundSteps.fresh();
        run.main("13680000041");
        run.waitFor(() -> steps.seen(3000));
        steps.stop();
        assertTrue(new File(FileUtil.getAvailableCacheDir(), "wordfilter.zip").length() > 0);

        // the next start's filter holds the server's words
        WordFilterManager filter = new WordFilterManager();
        assertTrue(filter.isContain("出售枪支"));
        assertTrue(filter.isContain("可以代开发票吗"));
        assertFalse(filter.isContain("今晚一起看长城守望"));

        // a spoilt download leaves the app's own list in force
        Files.write(new File(FileUtil.getAvailableCacheDir(), "wordfilter.zip").toPath(), new byte[]{1, 2, 3});
        assertTrue(new WordFilterManager().isContain("出售枪支"));
    }
}
