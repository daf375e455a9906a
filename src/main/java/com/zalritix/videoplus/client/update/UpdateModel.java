/*
 * Runs the in-app upgrade for the activity it was built with. apkUpgradeCheck asks the update
 * server and stores the first returned UpdateInfo in mUpdateInfo. It then offers showUpdateDialog
 * or reports that the app is current. Confirming calls downLoadFile, which streams the package to
 * update.apk in the cache directory with a progress dialog. It verifies the MD5 and then hands the
 * file to the system installer through update. mUpdateInfo must be set before the dialog or
 * download methods run, because both read it without checks.
 */
package com.zalritix.videoplus.client.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.retrofit.IUpdateApi;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.FileUtil;
import com.zalritix.videoplus.client.utils.RetrofitClient;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.SystemUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateModel {

    private static final String TAG = "UpdateModel";
    /**
     * Set once the confirm button has started a download, so repeated taps do nothing. Cleared by
     * the cancel button and by update().
     */
    private boolean isClick = false;
    private Activity mActivity;
    private UpdateInfo mUpdateInfo;
    private ProgressDialog progressDialog;
    /**
     * The same file name is used for writing, hashing and installing, so all three steps act on
     * one file in the cache directory.
     */
    private static final String UPDATE_NAME = "update.apk";

    public UpdateModel(Activity activity) {
        mActivity = activity;
        isClick = false;
    }

    public void apkUpgradeCheck() {
        // The server base URL comes from the BIMS configuration key, not from the code.
        String baseUrl = BimsUtils.getInstance().getValue("BIMS_APK_UPDATE");
        PackageManager packageManager = mActivity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            int versionSeq = packageInfo.versionCode;
            String softCodeId = BimsUtils.getInstance().getValue("BIMS_UPDATE_SOFT_CODE");
            String zalritixId = SaveValueToShared.getInstance().getStringFromSP(mActivity, "zalritixId", "");
            String deviceSeq = SystemUtil.getIMEI(mActivity);
            String romSoftCodeId = Build.MODEL;
            String romVersionSeq = Build.VERSION.RELEASE;
            Log.i(TAG, "romSoftCodeId=" + romSoftCodeId);
            Log.i(TAG, "romVersionSeq=" + romVersionSeq);
            // Built only for the log; the request itself sends the four values as separate
            // arguments.
            String content = deviceSeq+"/"+zalritixId+"/"+softCodeId+"/"+versionSeq;
            Log.i(TAG, "content=" + content);

            IUpdateApi api = RetrofitClient.getInstance().createByXML(baseUrl,IUpdateApi.class);
            // The installed versionCode goes as a string, for example 42 becomes "42", so the
            // server can compare it with its latest versionId.
            Observable<XMLService> observable = api.checkUpdate(deviceSeq,zalritixId,softCodeId,versionSeq+"");
            // The request runs on an IO thread, and results come back on the main thread so
            // dialogs and toasts can be shown directly.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<XMLService>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed check is only logged: the user sees nothing and "checkUp"
                            // is left unchanged.
                            Log.i(TAG, "updateModel e=" + e.toString());
                        }

                        @Override
                        public void onNext(XMLService xmlService) {
                            String state = xmlService.state;
                            Log.i(TAG, "state=" + state);
                            // The about page reads it: 0 offers the check, 4 greys it out.
                            SaveValueToShared.getInstance().saveToSP(mActivity, "checkUp", "upgrade".equals(state) ? 0 : 4);
                            List<UpdateInfo> list = xmlService.updateInfos;
                            Log.i(TAG, "list.size=" + list.size());
                            // With no entries, only the "checkUp" flag is stored and no dialog or
                            // message appears.
                            if (list.size()==0) {
                                return;
                            }
                            mUpdateInfo = list.get(0);
                            if (mUpdateInfo != null) {
                                if (state.equals("upgrade")) {
                                    showUpdateDialog();
                                } else {
                                    // Checks started from MainActivity stay silent when the app is
                                    // current; any other activity shows a toast, for example a
                                    // check started by hand.
                                    if (mActivity instanceof MainActivity) {
                                        Log.i(TAG, "已是最新版本");
                                    } else {
                                        Toast.makeText(mActivity, R.string.checkupate_lasted, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads mUpdateInfo, so it must only run after a check has stored an entry.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.alertdialog_xmpp_msg);
        builder.setTitle("请升级APP至版本" + mUpdateInfo.versionName);
        builder.setMessage(mUpdateInfo.upgradeContent);
        builder.setInverseBackgroundForced(true);
        // Only the exact string "true" forces the update. A forced dialog has no cancel button and
        // can't be dismissed with back, so the user can only confirm.
        if(mUpdateInfo.isForce.equals("true")){
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isClick = false;
                }
            });
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "确定 onClick");
                // Ignores the tap while a download started from this dialog is under way.
                if (!isClick) {
                    Log.i(TAG, "确定 点击1次");
                    // Downloading needs mounted external storage; otherwise a toast is shown and
                    // the dialog stays open for another try.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        dialog.dismiss();
                        downLoadFile();
                        isClick = true;
                    } else {
                        Toast.makeText(mActivity, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.create().show();
    }

    public void downLoadFile() {
        progressDialog = new ProgressDialog(mActivity, R.style.alertdialog_xmpp_msg);
        // The two numbers are kilobytes because onProgress divides byte counts by 1024 before
        // setting them.
        progressDialog.setProgressNumberFormat("%1d KB/%2d KB");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        //设置progressDialog不允许返回键取消
        progressDialog.setCancelable(false);
        progressDialog.show();
        Retrofit.Builder builder1 = new Retrofit.Builder();
        builder1.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        builder1.baseUrl("http://www.baidu.com");
        OkHttpClient.Builder builder = ProgressHelper.addProgress(null);
        Retrofit build = builder1.client(builder.build()).build();
        IUpdateApi api = build.create(IUpdateApi.class);
        // The handler runs onProgress on the main thread, which is why it can change
        // progressDialog directly.
        ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
            @Override
            protected void onProgress(long progress, long total, boolean done) {
                // Bytes are turned into whole kilobytes: a total of 5,242,880 bytes gives a max of
                // 5120, and 1,048,576 bytes read gives progress 1024. Any remainder under 1 KB is
                // dropped.
                progressDialog.setMax(((int) (total / 1024)));
                progressDialog.setProgress((int) (progress / 1024));
                if (done) {
                    progressDialog.dismiss();
                }
            }
        });
        Observable<ResponseBody> observable = api.downloadApk(mUpdateInfo.packageLocation);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // onNext has already written the body to disk by this point, so the file
                        // can be hashed right away.
                        progressDialog.cancel();
                        File apk = new File(FileUtil.getAvailableCacheDir(), UPDATE_NAME);
                        // A mismatched or incomplete file is deleted and sent to onError, so the
                        // user gets the retry dialog instead of the installer.
                        if (matchesMd5(apk)) {
                            update();
                        } else {
                            apk.delete();
                            onError(new IOException("package md5 mismatch"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the progress dialog first, because a failure can come from the
                        // network, from the MD5 check, or from a retry.
                        progressDialog.cancel();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle("升级失败");
                        builder.setMessage("请检查网络并点击重试");
                        // Follows the same rule as the offer dialog: a forced update leaves only
                        // the retry button.
                        if(mUpdateInfo.isForce.equals("true")){
                            builder.setCancelable(false);
                        } else {
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    dialog.dismiss();
                                    // Retrying starts a whole new download with a new progress
                                    // dialog; isClick stays true, so the first dialog's button
                                    // can't start a second one.
                                    downLoadFile();
                                } else {
                                    Toast.makeText(mActivity, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.create().show();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        BufferedInputStream bi = null;
                        // 储存下载文件的目录
                        try {
                            is = responseBody.byteStream();
                            // Any earlier update.apk is overwritten, because FileOutputStream
                            // truncates the file when it opens.
                            File file = new File(FileUtil.getAvailableCacheDir(), UPDATE_NAME);
                            fos = new FileOutputStream(file);
                            bi = new BufferedInputStream(is);
                            while ((len = bi.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                // Write errors are only printed. A partial file then fails the MD5
                                // check in onCompleted, which leads to the retry dialog.
                                fos.flush();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                                if (bi != null)
                                    bi.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Returns false when there is no expected digest, when the file can't be read, or when the
     * hashes differ. The file is read in 8 KB chunks, so large packages never sit in memory whole.
     */
    private boolean matchesMd5(File file) {
        if (mUpdateInfo == null || mUpdateInfo.md5 == null) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0 to 255 before formatting; for
                // example, byte -1 becomes 255 and then "ff", so each byte always gives two
                // lowercase hex digits.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString().equalsIgnoreCase(mUpdateInfo.md5.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears isClick so a later check can offer and start a new download. It then asks the system
     * to open the package file with the APK MIME type.
     */
    void update() {
        isClick = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(FileUtil.getAvailableCacheDir(), UPDATE_NAME));
        Log.i(TAG, "update() uri="+uri);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task, apart from the calling activity's
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
