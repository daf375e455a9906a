/*
 * Declares the live-TV GET calls for the channel list, a channel's full-day program list and the
 * server time. Each returns an Observable of a list, so even the single server time comes back
 * wrapped in a List. The LIVE enum gives each call a function code.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.core.bean.live.TimeBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Describe：直播接口
 */
public interface ILiveApi {
    /**
     * 获取直播频道列表
     *
     * @param map 请求参数
     * @return 频道列表
     */
    @GET("epg/phone/getChannels.shtml")
    Observable<List<ChannelBean>> getChannelList(@QueryMap Map<String, String> map);

    /**
     * 获取频道节目单
     *
     * @param map 请求参数
     * @return 节目单
     */
    @GET("epg/phone/getAllDayPrograms.shtml")
    Observable<List<ProgramBean>> getProgramList(@QueryMap Map<String, String> map);

    /**
     * 获取服务器时间
     */
    @GET("epg/getServerTime.shtml")
    Observable<List<TimeBean>> getServerTime();

    /**
     * Two constant names follow the endpoint paths, not the method names: getChannels and
     * getAllDayPrograms belong to getChannelList and getProgramList. A lookup by method name
     * matches only getServerTime.
     */
    enum LIVE implements PlatformFuncCode {
        getChannels("LIVE-001", "获取直播频道"),
        getAllDayPrograms("LIVE-002", "获取频道节目单"),
        getServerTime("LIVE-003","获取服务器时间");

        private String code;
        private String message;

        LIVE(String code, String message) {
            this.code = code;
            this.message = message;
        }


        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

}
