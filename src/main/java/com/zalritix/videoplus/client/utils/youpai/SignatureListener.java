package com.zalritix.videoplus.client.utils.youpai;

/**
 * Supplies a signature string computed for a given time value.
 */
public interface SignatureListener {

    String getSignature(String time);
}
