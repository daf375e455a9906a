/*
 * Adds download progress to an OkHttp client by wrapping every network response body. addProgress
 * installs a network interceptor that swaps in a ProgressResponseBody. As the caller reads, each
 * chunk goes to one listener, which posts a ProgressBean to whatever ProgressHandler
 * setProgressHandler last stored. That handler is a single static field, so every download through
 * such clients reports to the same handler, and reports made while it is null are dropped.
 */
package com.zalritix.videoplus.client.update;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给OkHttp加上下载进度：响应体每读一段就经ProgressListener报给当前的ProgressHandler
 */
public class ProgressHelper {
    private static ProgressHandler mProgressHandler;

    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        // A null builder is replaced with a fresh one, so the method always returns a builder with
        // the interceptor added.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        final ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                if (mProgressHandler != null) {
                    mProgressHandler.sendMessage(new ProgressBean(progress, total, done));
                }
            }
        };
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is replaced; the status and headers pass through as the network
                // returned them.
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
            }
        });
        return builder;
    }

    public static void setProgressHandler(ProgressHandler progressHandler) {
        mProgressHandler = progressHandler;
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapping source is created once and cached, so repeated source() calls share one
            // running total.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // At end of stream read is -1 and adds nothing; e.g. chunks of 8192 then
                        // 1808 bytes report 8192, 10000, then 10000 with done true.
                        total += read != -1 ? read : 0;
                        listener.onProgress(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
