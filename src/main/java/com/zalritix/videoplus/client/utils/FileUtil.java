/*
 * File helpers for the app: choosing a cache directory, hashing a file with MD5 and extracting a
 * zip archive. They use App.singleton and the file system directly. On failure they fall back or
 * return null instead of throwing.
 */
package com.zalritix.videoplus.client.utils;

import android.os.Environment;

import com.zalritix.videoplus.client.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 可用的缓存目录：外部存储挂载时用外部缓存目录，否则用内部缓存目录
     */
    public static File getAvailableCacheDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = App.singleton.getExternalCacheDir();
            // getExternalCacheDir can return null even when storage reports mounted, hence this
            // check before the internal fallback.
            if (dir != null) {
                return dir;
            }
        }
        return App.singleton.getCacheDir();
    }

    /**
     * 文件内容的MD5（32位小写），读失败为null
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // %02x keeps leading zeros and prints bytes unsigned, so 0x0A gives 0a and -1
                // gives ff; 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解压到outDir，返回解出的第一个文件，失败或没有文件为null
     */
    public static File unZipFolder(String zipPath, String outDir) {
        File first = null;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator makes the prefix test exact: with outDir /data/out, an entry
            // resolving to /data/out2/x does not match.
            String root = new File(outDir).getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(outDir, entry.getName());
                // Entries such as ../x whose canonical path falls outside outDir are skipped and
                // never written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created here because an archive may list a file before its directory
                // entry, or without one.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = zis.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
                // Directory entries never count, so this is the first regular file written.
                if (first == null) {
                    first = out;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return first;
    }
}
