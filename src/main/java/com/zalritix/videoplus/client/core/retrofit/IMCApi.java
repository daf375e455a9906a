/*
 * Declares the Retrofit endpoints for the message-centre features: JID lookup, linked TV devices,
 * the message list, live room ids and sending shared messages. Each call returns an RxJava 1
 * Observable, and Retrofit sends the request only when that Observable is subscribed. Almost every
 * method takes its parameters as a @QueryMap, so even the POST calls carry them in the URL query
 * string; sendMessage alone sends a body. The nested MC enum gives each method a code and a
 * Chinese description through the PlatformFuncCode contract, and its constant names match the
 * method names.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.JidBean;
import com.zalritix.videoplus.client.core.bean.chat.OnlineNumBean;
import com.zalritix.videoplus.client.core.bean.chat.RoomIdBean;
import com.zalritix.videoplus.client.core.bean.familytv.Devices;
import com.zalritix.videoplus.client.core.bean.familytv.DistrustTvs;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.MsgBean;
import com.zalritix.videoplus.client.core.bean.person.MsgDetailBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IMCApi {
    /**
     * getJid adds the fixed Content-Type, Local-Cache and Cache-Time headers to every call.
     * Retrofit rejects a null key or null value in the query map before any request is made.
     */
    @POST("getJid")
    @Headers({"Content-Type: application/json","Local-Cache:true","Cache-Time:0"})
    Observable<JidBean> getJid(@QueryMap Map<String,String> map);

    @POST("ms_is_together")
    Observable<BaseBean> reportDeviceInfo(@QueryMap Map<String,String> map);

    @POST("ms_get_tvList")
    Observable<Devices> getTvList(@QueryMap Map<String,String> map);

    @POST("ms_remove_relation")
    Observable<BaseBean> removeRelation(@QueryMap Map<String,String> map);

    @POST("ms_enter_relation")
    Observable<BaseBean> createRelation(@QueryMap Map<String,String> map);

    @POST("ms_make_qr_code")
    Observable<BaseBean> makeQRCode(@QueryMap Map<String,String> map);

    @POST("updateUserInfo")
    Observable<BaseBean> updateUserInfo(@QueryMap Map<String,String> map);

    @GET("message/msgHistory")
    Observable<MsgBean> getMsgList(@QueryMap Map<String,String> map);

    @GET("message/msgDetail")
    Observable<MsgDetailBean> getMsgDetail(@QueryMap Map<String,String> map);

    @GET("message/delete")
    Observable<BaseBean> deleteMsg(@QueryMap Map<String,String> map);

    /**
     * The unread-count response is decoded straight into a string map rather than a bean, so
     * callers read each count by key, as a string.
     */
    @GET("message/msgCnt")
    Observable<Map<String, String>> getNewMsg(@QueryMap Map<String,String> map);

    @POST("getChanelRoom")
    Observable<RoomIdBean> getRoomId(@QueryMap Map<String,String> map);

    @POST("queryRoomNums")
    Observable<OnlineNumBean> getOnlineNum(@QueryMap Map<String,String> map);

    /**
     * This is the only call here with a single named query parameter: uid is sent as phoneUid, and
     * Retrofit leaves the parameter out when uid is null.
     */
    @POST("getDistrustTvs")
    Observable<DistrustTvs> getDistrustTvs(@Query("phoneUid") String uid);

    @POST("message/modifyReadState")
    Observable<BaseBean> modifyMsgState(@QueryMap Map<String,String> map);

    /**
     * The RequestBody is sent exactly as the caller built it, so the caller must encode it as JSON
     * to match the declared Content-Type.
     */
    @Headers({"Content-Type: application/json"})
    @POST("sendMessage")
    Observable<BaseBean> sendMessage(@Body RequestBody params);

    @POST("confirmTvNet")
    Observable<BaseBean> confirmTvNet(@QueryMap Map<String,String> map);

    /**
     * The codes run from MC-001 to MC-017. The constants put createRelation before removeRelation,
     * the reverse of the method order, so ordinal() does not follow the interface order.
     */
    enum MC implements PlatformFuncCode{
        getJid("MC-001","获取jid"),
        reportDeviceInfo("MC-002","上报在一起信息"),
        getTvList("MC-003","获取关联设备列表"),
        createRelation("MC-004","创建关联关系"),
        removeRelation("MC-005","解除关联关系"),
        makeQRCode("MC-006","生成用户二维码"),
        updateUserInfo("MC-007","更新用户信息"),
        getMsgList("MC-008","获取消息列表数据"),
        getMsgDetail("MC-009","获取消息详情"),
        deleteMsg("MC-010","删除消息"),
        getNewMsg("MC-011","统计消息未读条数"),
        getRoomId("MC-012","获取直播频道房间号"),
        getOnlineNum("MC-013","获取广场在线用户数"),
        getDistrustTvs("MC-014","获取疑似列表"),
        modifyMsgState("MC-015","修改消息状态"),
        sendMessage("MC-016","发送约片，分享消息到消息中心"),
        confirmTvNet("MC-017","手机确认内网上报多屏接口");

        private String code;
        private String message;
        MC(String code, String message) {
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
