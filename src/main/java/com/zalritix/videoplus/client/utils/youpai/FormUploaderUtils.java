/*
 * Uploads a local file as a signed multipart form and returns the stored file's address.
 * updateFile does the whole exchange on the calling thread. uploadFile runs it on the RxJava io
 * scheduler and delivers the outcome to a BaseModelCallBack on the main thread. The policy,
 * signature and file parts are built fresh for each upload, and one static OkHttpClient with
 * longer read and write timeouts carries them.
 */
package com.zalritix.videoplus.client.utils.youpai;

import android.util.Base64;
import android.util.Log;

import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.FileUtil;
import com.zalritix.videoplus.client.utils.StringUtil;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 又拍云表单上传：POST multipart（policy、signature、file）到 BIMS_CLOUD_ALBUMS_UPLOAD_URL，
 * 回复 {"code":200,"message":"ok","url":"文件地址"}。signature = md5(policy + "&" + 表单密钥)。
 */
public class FormUploaderUtils {
    private static final String TAG = "FormUploaderUtils";
    private static final String FORM_API_SECRET = "YOUR_UPYUN_FORM_API_SECRET";
    /**
     * Thirty minutes, added to the current Unix time in seconds to form the policy expiry.
     */
    private static final long EXPIRATION_SECONDS = 30 * 60;
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Appends the form secret to the raw string before hashing, so the caller supplies the policy
     * plus "&".
     */
    private static final SignatureListener sSignature = new SignatureListener() {
        @Override
        public String getSignature(String raw) {
            return StringUtil.getMd5Value(raw + FORM_API_SECRET);
        }
    };

    /**
     * 同步上传（勿在主线程调用），返回文件的网络地址，失败为""
     */
    public static String updateFile(String localPath) {
        try {
            File file = new File(localPath);
            if (!file.isFile()) {   // nothing to send: a body that fails half-way would leave its connection for the next upload
                Log.e(TAG, "upload failed: no file " + localPath);
                return "";
            }
            String name = file.getName();
            // The suffix keeps its dot: "clip.mp4" gives ".mp4", and a name with no dot gives "".
            String suffix = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
            JSONObject policyJson = new JSONObject();
            // The stored path is a day folder in the device's time zone plus the file's MD5 and
            // suffix, so the same content uploaded on the same day maps to the same key; Locale.US
            // keeps the digits ASCII.
            policyJson.put("save-key", "/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                    + "/" + FileUtil.getFileMD5(file) + suffix);
            policyJson.put("expiration", System.currentTimeMillis() / 1000 + EXPIRATION_SECONDS);
            // NO_WRAP keeps the Base64 on one line, and the signature is computed over exactly
            // this string.
            String policy = Base64.encodeToString(policyJson.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("policy", policy)
                    .addFormDataPart("signature", sSignature.getSignature(policy + "&"))
                    .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            // The endpoint is read from BimsUtils on each upload.
            String url = BimsUtils.getInstance().getValue(BimsUtils.KEY_BIMS_CLOUD_ALBUMS_UPLOAD_URL);
            // try-with-resources closes the response and its connection whichever branch is taken.
            try (Response response = sClient.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                // A body that is not JSON throws JSONException, which the outer catch turns into
                // "".
                JSONObject reply = new JSONObject(response.body().string());
                // Both the HTTP status and the code in the reply must signal success before the
                // url is returned.
                if (response.isSuccessful() && reply.optInt("code") == 200) {
                    return reply.optString("url");
                }
                Log.e(TAG, "upload failed: " + response.code() + " " + reply.optString("message"));
            }
        } catch (Exception e) {
            Log.e(TAG, "upload failed: " + e);
        }
        return "";
    }

    /**
     * 异步上传，结果在主线程回调：成功为文件地址，失败为错误说明
     */
    public static void uploadFile(final String localPath, final BaseModelCallBack<String> callback) {
        // updateFile catches its own exceptions, so failures normally arrive through onNext as ""
        // rather than through onError.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(updateFile(localPath));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(String url) {
                        // Empty means updateFile failed; the specific reason went only to the log.
                        if (url.isEmpty()) {
                            callback.onFailure("upload failed: " + localPath);
                        } else {
                            callback.onResponse(url);
                        }
                    }
                });
    }
}
