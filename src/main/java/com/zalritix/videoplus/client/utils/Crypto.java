/*
 * Passes the string to VideoUtils.decrypt and returns its result.
 */
package com.zalritix.videoplus.client.utils;

/**
 * 播放地址解密，同VideoUtils.decrypt
 */
public class Crypto {
    public static String decrypt(String encrypted) {
        return VideoUtils.decrypt(encrypted);
    }
}
