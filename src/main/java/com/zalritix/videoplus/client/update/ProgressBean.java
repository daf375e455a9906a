/*
 * Immutable record of one progress report: bytes read so far, the body length as OkHttp reports it
 * (-1 when unknown), and whether the end of the body was reached.
 */
package com.zalritix.videoplus.client.update;

/**
 * 一次下载进度
 */
public class ProgressBean {
    private final long bytesRead;
    private final long contentLength;
    private final boolean done;

    public ProgressBean(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
