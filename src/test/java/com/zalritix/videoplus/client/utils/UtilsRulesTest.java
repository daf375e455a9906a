/*
 * Checks the helper rules by calling each helper with small inputs and asserting exact results. It
 * covers the mobile-number check, pinyin keys, a word filter fed from a zip that FileUtil unpacks,
 * hex cipher text read back by Crypto and VideoUtils, day naming, page counting, and a real upload
 * followed by downloads. Only the last test needs the app booted first through Run.start().main,
 * and it is the only one that writes to the shared cache directory.
 */
package com.zalritix.videoplus.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;
import com.zalritix.videoplus.client.wordfilter.SensitivewordFilter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the helpers that login, contacts, chat, search, share, play and the albums rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void loginAcceptsOnlyElevenDigitMobileNumbers() {
        // Both the 13 and 18 prefixes pass but 128… fails, so more than the eleven-digit length is
        // checked; ten or twelve characters and a trailing letter also fail.
        assertTrue(ValidatorUtil.isMobile("13812345678"));
        assertTrue(ValidatorUtil.isMobile("18912345678"));
        assertFalse(ValidatorUtil.isMobile("12812345678"));
        assertFalse(ValidatorUtil.isMobile("1381234567"));
        assertFalse(ValidatorUtil.isMobile("138123456789"));
        assertFalse(ValidatorUtil.isMobile("1381234567a"));
        // A null number gives false rather than an exception.
        assertFalse(ValidatorUtil.isMobile(null));
    }

    @Test
    public void contactPinyinKeysSortAndSearchByLetters() {
        // Each Han character becomes its toneless syllable, joined with no spaces; Latin letters
        // are kept but lowercased ("Tom" gives "tom"), and 吕 is spelled with v.
        assertEquals("liming", PinYinUtil.getPingYin("李明"));
        assertEquals("zhangsanabc", PinYinUtil.getPingYin("张三abc"));
        assertEquals("lv", PinYinUtil.getPingYin("吕"));
        assertEquals("tom", PinYinUtil.getPingYin("Tom"));
        // The keys are plain lowercase strings, so "liming" sorts before "zhangsan" by ordinary
        // String comparison.
        assertTrue(PinYinUtil.getPingYin("李明").compareTo(PinYinUtil.getPingYin("张三")) < 0);
        assertNull(PinYinUtil.getPingYin(null));
    }

    @Test
    public void chatTextIsCheckedAgainstTheDownloadedWordList() throws Exception {
        File dir = Files.createTempDirectory("wf").toFile();
        File zip = new File(dir, "wordfilter.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            zos.putNextEntry(new ZipEntry("wordfilter.txt"));
            // One word per line; the blank middle line must not become a word that matches any
            // text, which the false results below require.
            zos.write("坏蛋\n\n笨蛋啊\n".getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }
        // Returns the File of the unpacked entry, here the only one; a missing archive gives null
        // instead.
        File words = FileUtil.unZipFolder(zip.getPath(), dir.getPath());
        assertEquals("wordfilter.txt", words.getName());
        SensitivewordFilter filter = new SensitivewordFilter(new FileInputStream(words));
        // A listed word is found inside longer text, and a whole-line word is found exactly, while
        // "笨蛋", only the start of the listed "笨蛋啊", is not a match.
        assertTrue(filter.isContaintSensitiveWord("你是个坏蛋吗", 2));
        assertTrue(filter.isContaintSensitiveWord("笨蛋啊", 1));
        assertFalse(filter.isContaintSensitiveWord("笨蛋", 2));
        assertFalse(filter.isContaintSensitiveWord("坏人", 2));
        assertFalse(filter.isContaintSensitiveWord("", 2));
        assertNull(FileUtil.unZipFolder(new File(dir, "missing.zip").getPath(), dir.getPath()));
        // An empty stream yields a filter with no words, so nothing matches.
        assertFalse(new SensitivewordFilter(new ByteArrayInputStream(new byte[0])).isContaintSensitiveWord("坏蛋", 2));
    }

    @Test
    public void sharedPlayUrlDecryptsLikeThePlayer() throws Exception {
        String url = "http://127.0.0.1:8080/media/vod/42.m3u8";
        // NoPadding needs whole 16-byte blocks, so the length is rounded up: the 39-character URL
        // gives (39 + 15) / 16 * 16 = 48 bytes.
        byte[] plain = new byte[(url.length() + 15) / 16 * 16];
        // The nine filler bytes are spaces, which decrypt must drop to give back the URL exactly.
        java.util.Arrays.fill(plain, (byte) ' ');
        System.arraycopy(url.getBytes(StandardCharsets.US_ASCII), 0, plain, 0, url.length());
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"));
        // The prefix is followed by the cipher text as uppercase hex, two characters per byte: 6 +
        // 96 characters here.
        StringBuilder hex = new StringBuilder("CMS001");
        for (byte b : cipher.doFinal(plain)) {
            hex.append(String.format("%02X", b));
        }
        assertEquals(url, Crypto.decrypt(hex.toString()));
        assertEquals(VideoUtils.decrypt(hex.toString()), Crypto.decrypt(hex.toString()));
        // The prefix alone, or a remainder too short for one block, gives "" rather than throwing.
        assertEquals("", Crypto.decrypt("CMS001"));
        assertEquals("", Crypto.decrypt("CMS001ABC"));
    }

    @Test
    public void theLiveGuideNamesOnlyTodaysDateToday() {
        // Seven days back lands on the same weekday, so the label must depend on the date and not
        // only the weekday.
        long now = DateUtil.getCurrentTime();
        assertEquals("今天", DateUtil.getWeek(now));
        assertFalse("今天".equals(DateUtil.getWeek(now - 7 * 24 * 3600 * 1000L)));
    }

    @Test
    public void searchPagesRoundUp() {
        // 41 items at 20 a page is 2 full pages plus 1 item, so 3; 40 is exactly 2; 0 items give 0
        // pages.
        assertEquals(3, MathUtil.getTotalPages(41, 20));
        assertEquals(2, MathUtil.getTotalPages(40, 20));
        assertEquals(0, MathUtil.getTotalPages(0, 20));
    }

    @Test
    public void aFailedUploadOrDownloadGivesNothingAndSpoilsNoLaterOne() throws Exception {
        Run.start().main("13680000061");                          // the boot gives the upload address
        File cache = FileUtil.getAvailableCacheDir();
        // A file that does not exist uploads nothing and yields "" instead of a URL.
        assertEquals("", FormUploaderUtils.updateFile(new File(cache, "gone.jpg").getPath()));
        File photo = new File(cache, "photo.jpg");
        Files.write(photo.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        String url = FormUploaderUtils.updateFile(photo.getPath());
        // The returned URL is where the file can be fetched from, which the downloads below use.
        assertTrue(url, url.startsWith("http://127.0.0.1:8084/"));

        List<String> heard = new ArrayList<>();
        // The ".none" URL is not found; afterwards neither the target file nor its ".tmp" twin may
        // exist.
        FileDownload missing = new FileDownload(url + ".none");          // not found: nothing is called back or kept
        missing.down2sd("none.bin", telling(missing, heard));
        assertEquals(0, heard.size());
        assertFalse(new File(cache, "none.bin").exists() || new File(cache, "none.bin.tmp").exists());
        FileDownload found = new FileDownload(url);
        found.down2sd("copy.jpg", telling(found, heard));
        // Only the good download reports anything: its size (7, the byte length of "picture") and
        // then completion.
        assertEquals("[size 7, complete]", heard.toString());
        assertEquals("picture", new String(Files.readAllBytes(new File(cache, "copy.jpg").toPath()), StandardCharsets.UTF_8));
    }

    /** A handler that writes down what the download tells it. */
    private static FileDownload.downhandler telling(FileDownload download, List<String> heard) {
        // downhandler is an inner class, so it is created on the download instance it reports for.
        return download.new downhandler() {
            @Override
            public void setSize(int fileSize) {
                heard.add("size " + fileSize);
            }

            @Override
            public void complete() {
                heard.add("complete");
            }
        };
    }
}
