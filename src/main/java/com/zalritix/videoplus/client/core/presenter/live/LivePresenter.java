/*
 * Loads live-TV channel and program lists through LiveModel and passes the results to the view. It
 * also maps between a day string and a position in a program list. Each request is asynchronous:
 * the model calls back, and the presenter turns a null or empty list into onFailrue("data null")
 * and a no-network error into its own view callback. The date helpers read each program's play
 * date as a count of seconds.
 */
package com.zalritix.videoplus.client.core.presenter.live;

import android.util.Log;

import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.core.contract.live.LiveContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.LiveModel;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.List;

public class LivePresenter implements LiveContract.Presenter {
    LiveModel mModel;
    LiveContract.View mView;

    public LivePresenter(LiveContract.View view) {
        mModel = new LiveModel();
        mView = view;
    }

    @Override
    public void getChannelList() {
        // An empty list counts as a failure rather than a success with nothing to show, so
        // onSuccessChannel only ever receives at least one channel.
        mModel.getChannelData(new BaseModelCallBack<List<ChannelBean>>() {
            @Override
            public void onResponse(List<ChannelBean> channelBeens) {
                if (null != channelBeens && channelBeens.size() > 0) {
                    mView.onSuccessChannel(channelBeens);
                } else {
                    mView.onFailrue("data null");
                }
            }

            @Override
            public void onFailure(String e) {
                Log.i("live","getChannelList e:"+e.toString());
                // InternetUtil decides from the error text whether the request failed because
                // there is no connection; that case goes to onNoNetWork instead of the generic
                // failure callback.
                if (InternetUtil.isNoNetwork(e)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailrue(e);
                }

            }
        });
    }

    @Override
    public void getProgramList(String uuid) {
        mModel.getProgramData(new BaseModelCallBack<List<ProgramBean>>() {
            @Override
            public void onResponse(List<ProgramBean> programBeen) {
                if (null != programBeen && programBeen.size() > 0) {
                    mView.onSuccessProgram(programBeen);
                } else {
                    mView.onFailrue("data null");
                }
            }

            @Override
            public void onFailure(String e) {
                Log.i("live","getProgramList e:"+e.toString());
                if (InternetUtil.isNoNetwork(e)) {
                    // Program requests use onNoNetWorkProgram rather than onNoNetWork, so the view
                    // can tell which of the two requests lost the connection.
                    mView.onNoNetWorkProgram();
                } else {
                    mView.onFailrue(e);
                }

            }
        }, uuid);
    }

    /**
     * Returns the position of the first program whose play day equals date. With no match, an
     * empty list or a null date it returns 0, so a result of 0 covers both a match at the first
     * item and no match at all.
     */
    public int getIndexByDate(String date, List<ProgramBean> beenList) {
        int index=0;
        for (int i = 0; i < beenList.size(); i++) {
            // playDate is in seconds and is multiplied by 1000 into milliseconds before it is
            // formatted as a day, e.g. "1700000000" becomes 1700000000000.
            String lbdate = DateUtil.getDay(Long.parseLong(beenList.get(i).getPlayDate()) * 1000);
            Log.i("live","getIndexByDate date:"+lbdate);
            if(null!=date&&date.equals(lbdate)){
                index = i;
                return index;
            }
        }
        return index;
    }
    public String getDateByIndex(int index, List<ProgramBean> beenList){
        Long time;
        // A null or empty list, or an index of -1, falls back to the current time, so the method
        // always returns a day string.
        if (null!=beenList&&beenList.size()>0&&index!=-1){
            time = Long.parseLong(beenList.get(index).getPlayDate()) * 1000;
            Log.i("live","getDateByIndex time:"+ DateUtil.getDay(time));
        }else {
            time =DateUtil.getCurrentTime();
            Log.i("live","getDateByIndex time 0:"+DateUtil.getDay(time));
        }

        return DateUtil.getDay(time);
    }
}
