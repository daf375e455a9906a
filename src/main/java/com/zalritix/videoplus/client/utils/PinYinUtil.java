/*
 * Turns a string into a lower-case letter key one character at a time, with pinyin4j looking up
 * the Han characters.
 */
package com.zalritix.videoplus.client.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（小写、无声调，多音字取第一个读音），其他字符原样转小写，用于联系人排序和检索
 */
public class PinYinUtil {

    public static String getPingYin(String src) {
        // Null in gives null out; an empty string gives an empty string.
        if (src == null) {
            return null;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] py = null;
            try {
                // The library returns null for a character with no pinyin, and a format error is
                // caught and leaves py null, so both cases fall through to the lower-cased
                // character: "Ab1" becomes "ab1".
                py = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (py != null && py.length > 0) {
                // Only the first reading is kept, and syllables are joined with no separator.
                sb.append(py[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
