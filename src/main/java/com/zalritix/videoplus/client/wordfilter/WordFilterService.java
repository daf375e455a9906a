/*
 * Bound service whose only job is to fetch a new word-filter archive. Clients bind, get the
 * service object through MyBinder and call download. download fetches wordfilter.zip in the
 * background and announces completion on EventBus. The service itself does no filtering.
 */
package com.zalritix.videoplus.client.wordfilter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.FileDownload;

import org.greenrobot.eventbus.EventBus;

public class WordFilterService extends Service {
    private final String TAG = "WordFilterService";
    private MyBinder myBinder = new MyBinder();

    public WordFilterService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "WordFilterService onDestroy()");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "WordFilterService onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Returns at once. The URL lookup and the transfer run on a new thread for each call, so
     * repeated calls start downloads in parallel.
     */
    public void download() {
        Log.i(TAG,"start download wordFilter");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The URL is read from the BIMS_FILTER_LIBRARY_URL setting when download runs, not
                // when the service is bound.
                String filterUrl = BimsUtils.getInstance().getValue("BIMS_FILTER_LIBRARY_URL");
                FileDownload download = new FileDownload(filterUrl);
                download.down2sd("wordfilter.zip", download.new downhandler() {
                    @Override
                    public void setSize(int filesize) {
                    }

                    @Override
                    public void complete() {
                            Log.i(TAG,"download wordfilter.zip complete");
                            // Event 3000 is posted from the download thread. Subscribers using
                            // EventBus's default posting mode therefore receive it on that thread.
                            EventBus.getDefault().post(new MessageEvent(3000));
                    }
                });
            }
        }).start();
    }
    /**
     * Lets a bound client in the same process reach the service instance directly, so it can call
     * download.
     */
    public class MyBinder extends Binder {
        public WordFilterService getService() {
            return WordFilterService.this;
        }
    }
}
