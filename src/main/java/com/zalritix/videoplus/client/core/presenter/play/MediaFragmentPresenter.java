/*
 * Presenter for the playback detail screen. It turns the current MediaData/PlayData into arguments
 * or string maps for the order, user-center and watch-list models, and relays each asynchronous
 * BaseModelCallBack result to the MovieDetailView given at construction. The history and both
 * collection methods share one mapping from video type ("live", "replay", "watchtv", "vod") to
 * businessType, playType and a BIMS templateId. Several methods index the sources list by a
 * caller-supplied position, so that position must be valid for the list. No method depends on
 * another having been called first, and the presenter keeps no request state between calls.
 */
package com.zalritix.videoplus.client.core.presenter.play;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.SingleHistoryBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.contract.play.PlayDetailContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.core.model.UserCenterModel;
import com.zalritix.videoplus.client.core.model.WatchListModel;
import com.zalritix.videoplus.client.utils.BimsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放详情
 */
public class MediaFragmentPresenter implements PlayDetailContract.MovieDetailPresenter {

    private static final String TAG = "MediaFragmentPresenter";
    /**
     * Used only for the pay-per-view authentication request in movieAuthentic.
     */
    private OrderModel mOrderModel = new OrderModel();
    /**
     * Receiver of every result and failure callback; it is set once in the constructor and is
     * never null-checked before use.
     */
    private PlayDetailContract.MovieDetailView mView;
    /**
     * Backs history reporting, the collection query, adding and cancelling collections, and the
     * single-title watch record lookup.
     */
    private UserCenterModel mUserModel = new UserCenterModel();
    /**
     * Used only for the recommendation list request.
     */
    private WatchListModel mWatchListModel = new WatchListModel();

    public MediaFragmentPresenter(PlayDetailContract.MovieDetailView view) {
        mView = view;
    }

    @Override
    public void movieAuthentic(MediaData mediaData, int curPosition) {
        Log.d(TAG, "movieAuthentic() start");
        // Without an id on the media, the first source's uuid identifies the content, so sources
        // must then be non-null and non-empty.
        String contentId = "";
        if (TextUtils.isEmpty(mediaData.getId()))
            contentId = mediaData.getSources().get(0).getUuid();
        else
            contentId = mediaData.getId();
        String cosInquiryInfo = "";
        MediaData.SourcesBean mSourcesBean = null;
        // The source is taken at curPosition only when sources exist; curPosition must then be
        // inside the list's range.
        if (mediaData.getSources() != null && mediaData.getSources().size() != 0)
            mSourcesBean = mediaData.getSources().get(curPosition);
        // The PPV list is serialized to JSON with Gson and sent as the inquiry payload; without a
        // non-empty PPV list the string stays empty.
        if (mSourcesBean != null && mSourcesBean.getPpvList() != null && mSourcesBean.getPpvList().size() > 0) {
            Gson gson = new Gson();
            cosInquiryInfo = gson.toJson(mSourcesBean.getPpvList());
        }
        // With nothing to price, the view is told the play is authorised using an empty
        // AuthenticBean, and no network request is made.
        if (TextUtils.isEmpty(cosInquiryInfo)) {
            mView.onAuthenticSuccess(new AuthenticBean());
        } else {
            mOrderModel.movieAuthentic(contentId, cosInquiryInfo, mediaData.getPpvId(), new BaseModelCallBack<AuthenticBean>() {
                @Override
                public void onResponse(AuthenticBean data) {
                    Log.d(TAG, "movieAuthentic onResponse() start");
                    if ("TPBJ".equals("TPBJ")) {
                        // returncode "0" means authorised, "400" means the user must pay
                        // (onAuthenticFail gets the bean, which carries the details), and any
                        // other code is shown as a general failure with the server's description.
                        if ("0".equals(data.getReturncode())) {
                            mView.onAuthenticSuccess(data);
                        } else if ("400".equals(data.getReturncode())) {
                            mView.onAuthenticFail(data);
                        } else {
                            mView.onFailure(data.getDescription());
                        }
                    } else {
                        // Same three-way split keyed on the result field, with "ORD-000" meaning
                        // authorised, "ORD-400" meaning payment is required, and message text for
                        // anything else.
                        if ("ORD-000".equals(data.getResult())) {
                            mView.onAuthenticSuccess(data);
                        } else if ("ORD-400".equals(data.getResult())) {
                            mView.onAuthenticFail(data);
                        } else {
                            mView.onFailure(data.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Transport or parse errors reach the view as a general failure, not as an
                    // authentication refusal.
                    mView.onFailure(errorMessage);
                }

            });
        }
    }

    @Override
    public void addHistory(PlayData playData, String mVideoType, long startWatchTime, long endWatchTime, String logType, int mCurPosition, long currentPlayTime) {
        MediaData mMediaData = playData.getMediaData();
        String BIMSDeviceType = "MOBILE";
        UserInfoBean userInfoBean = UserService.getInstance().getUser();
        String startTime = null;
        String endTime = null;
        // History is reported only for a logged-in user; without one the method does nothing and
        // sends no request.
        if (userInfoBean != null) {
            // 直播时观看位置超出节目时长则归零
            if (mVideoType.equals("live") && !TextUtils.isEmpty(mMediaData.getSources().get(mCurPosition).getEndTime()) && !TextUtils.isEmpty(mMediaData.getSources().get(mCurPosition).getStartTime())) {
                // The programme's length is endTime minus startTime from the source, compared
                // directly against endWatchTime. Example: start 1000, end 4600 gives a duration of
                // 3600, so an endWatchTime of 5000 is reset to 0.
                long endTime1 = Long.parseLong(mMediaData.getSources().get(mCurPosition).getEndTime());
                long startTime1 = Long.parseLong(mMediaData.getSources().get(mCurPosition).getStartTime());
                long durTime = endTime1 - startTime1;
                if (endWatchTime > durTime) {
                    endWatchTime = 0;
                }
            }
            // A negative watch position is clamped to zero before it is converted and sent.
            if (endWatchTime < 0) {
                endWatchTime = 0;
            }
            String oprUids = userInfoBean.getUid() + "";
            String businessType = "";
            String playType = "";
            String objectId = "";
            String objectName = "";
            String secondId = "";
            String templateId = "";
            // The current source's broadcast window is sent as it is, with empty values normalised
            // to "" so the map never holds null for these keys.
            startTime = mMediaData.getSources().get(mCurPosition).getStartTime();
            endTime = mMediaData.getSources().get(mCurPosition).getEndTime();
            if (TextUtils.isEmpty(startTime)) {
                startTime = "";
            }
            if (TextUtils.isEmpty(endTime)) {
                endTime = "";
            }

            // Live and replay without a media id are reported as channel playback (livereplay),
            // using the first source's uuid and channel name. When an id exists, the entry is
            // filed as watchtv/vod under that media id, though templateId stays the live-look
            // group.
            if (mVideoType.equals("live") || mVideoType.equals("replay")) {
                //广播/回看播放
                businessType = "livereplay";
                playType = mVideoType;
                templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_LIVE_LOOK_GROUPID");
                if (TextUtils.isEmpty(mMediaData.getId())) {
                    objectId = mMediaData.getSources().get(0).getUuid();
                    objectName = mMediaData.getSources().get(0).getChannelName();
                } else {
                    //EPG播放广播/回看的端点
                    objectId = mMediaData.getId();
                    objectName = mMediaData.getName();
                    businessType = "watchtv";
                    playType = "vod";
                }
            } else if (mVideoType.equals("watchtv")) {
                //EPG首页直播视频播放
                businessType = "watchtv";
                playType = "vod";
                objectId = mMediaData.getId();
                objectName = mMediaData.getName();
                templateId = BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID");
            } else if (mVideoType.equals("vod")) {
                businessType = "vod";
                playType = "vod";
                objectId = mMediaData.getId();
                objectName = mMediaData.getName();
                templateId = BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID");
            }
            String lastProgramId = mMediaData.getSources().get(mCurPosition).getId();
            String lastProgramName = mMediaData.getSources().get(mCurPosition).getName();
            // currentPlayTime is divided by 1000 with integer division, so fractions are dropped
            // (125400 becomes "125"); startWatchTime and endWatchTime below are converted the same
            // way.
            String seconds = currentPlayTime / 1000 + "";
            String bannerImg = mMediaData.getHImg();
            String verticalImage = mMediaData.getVImg();
            String directors = mMediaData.getDirector();
            String actors = mMediaData.getActor();
            String deviceGroupId = "";
            String vendor = "";
            String seriesNumber = mMediaData.getSources().get(mCurPosition).getSetNumber() + "";
            Map<String, String> map = new HashMap<>();
            map.put("uid", userInfoBean.getUid() + "");
            map.put("oprUids", oprUids);
            map.put("businessType", businessType);
            map.put("playType", playType);
            map.put("objectId", objectId);
            map.put("objectName", objectName);
            map.put("startTime", startTime);
            map.put("endTime", endTime);
            map.put("assortId", secondId);
            map.put("lastProgramId", lastProgramId);
            map.put("lastProgramName", lastProgramName);
            map.put("startWatchTime", startWatchTime / 1000 + "");
            map.put("endWatchTime", endWatchTime / 1000 + "");
            map.put("bannerImg", bannerImg);
            map.put("verticalImg", verticalImage);
            map.put("directors", directors);
            map.put("actors", actors);
            map.put("deviceGroupId", deviceGroupId);
            map.put("templateId", templateId);
            map.put("vendor", vendor);
            map.put("seconds", seconds);
            map.put("seriesNumber", seriesNumber);
            map.put("deviceType", BIMSDeviceType);
            map.put("logType", logType);
            // The result is ignored whether the call succeeds or fails; the view is never notified
            // about history.
            mUserModel.addHistroy(map, new BaseModelCallBack() {

                @Override
                public void onResponse(Object data) {

                }

                @Override
                public void onFailure(String errorMessage) {

                }

            });
        }
    }

    @Override
    public void queryCollection(PlayData playData) {
        Map<String, String> map = new HashMap<>();
        String startTime = "0";
        String endTime = "0";
        String objectId = "";
        String businessType = playData.getVideoType();
        String objectID = "";
        // When the screen was opened from the collection list, the programme-set id is the key;
        // otherwise the media id is used.
        if (playData.getEnterType().equals("collection")) {
            objectID = playData.getProgramSetId();
        } else {
            objectID = playData.getMediaData().getId();
        }
        // Switching on a String requires videoType to be non-null. Types other than the four
        // listed leave businessType unset and objectId empty.
        switch (businessType) {
            case "watchtv":
                objectId = objectID;
                map.put("businessType", "watchtv");
                break;
            case "vod":
                objectId = objectID;
                map.put("businessType", "vod");
                break;
            case "live":
            case "replay":
                map.put("businessType", "livereplay");
                objectId = objectID;
                // Channel playback without an object id falls back to the channel uuid plus the
                // programme window, which then identifies the collected slot; the other cases send
                // "0" for both times.
                if (objectId.isEmpty()) {
                    objectId = playData.getUuid();
                    startTime = playData.getStartTime() + "";
                    endTime = playData.getEndTime() + "";
                }
                break;
        }
        map.put("uid", "" + UserService.getInstance().getUid());
        map.put("objectId", objectId);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("deviceType", "MOBILE");

        mUserModel.queryCollection(map, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean data) {
                mView.queryCollectionSuccess(data);
            }

            // Query failures are silent, so the view keeps whatever collection state it already
            // shows.
            @Override
            public void onFailure(String errorMessage) {
            }

        });
    }

    /**
     * 获取推荐信息
     */
    public void getLiveRecommendList(String isPlayOver, PlayData playData) {
        // The model receives isPlayOver and the whole PlayData and builds the request itself; on
        // failure the view receives nothing.
        mWatchListModel.getLiveRecommendList(isPlayOver, playData, new BaseModelCallBack<List<RecommendResult.ResultListEntity>>() {
            @Override
            public void onResponse(List<RecommendResult.ResultListEntity> data) {
                mView.onRecommendSuccess(data);
            }

            @Override
            public void onFailure(String errorMessage) {
            }
        });
    }

    public void addCollection(long uid, MediaData data, int mCurPosition) {
        Map<String, String> map = new HashMap<>();
        // These defaults come from the current source, but watchtv and vod overwrite them with
        // "0", so only live/replay entries keep a real time window.
        String startTime = data.getSources().get(mCurPosition).getStartTime();
        String endTime = data.getSources().get(mCurPosition).getEndTime();
        String businesstype = "";
        String playtype = "";
        String templateId = "";
        String objectId = "";
        String objectName = "";
        if (data.getVideoType().equals("watchtv")) {
            businesstype = "watchtv";
            playtype = "vod";
            objectId = data.getId();
            objectName = data.getName();
            templateId = BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID");
            startTime = "0";
            endTime = "0";
        } else if (data.getVideoType().equals("live") || data.getVideoType().equals("replay")) {
            businesstype = "livereplay";
            templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_LIVE_LOOK_GROUPID");
            playtype = data.getVideoType().equals("live") ? "live" : "replay";
            // Without a media id the first source supplies the object id, channel name and window.
            // With an id the entry becomes watchtv/vod under that id but keeps the current
            // source's times and the live-look template.
            if (TextUtils.isEmpty(data.getId())) {
                objectId = data.getSources().get(0).getUuid();
                objectName = data.getSources().get(0).getChannelName();
                startTime = data.getSources().get(0).getStartTime();
                endTime = data.getSources().get(0).getEndTime();
            } else {
                objectId = data.getId();
                objectName = data.getName();
                businesstype = "watchtv";
                playtype = "vod";
            }
        } else {
            businesstype = "vod";
            playtype = "vod";
            objectId = data.getId();
            objectName = data.getName();
            templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID");
            startTime = "0";
            endTime = "0";
        }
        // The source at mCurPosition is recorded as the last programme, so the position must be
        // valid here in every branch.
        String lastProgramId = data.getSources().get(mCurPosition).getId();
        String lastProgramName = data.getSources().get(mCurPosition).getName();
        String bannerImg = data.getHImg();
        String verticalImg = data.getVImg();
        String directors = data.getDirector();
        String actors = data.getActor();
        String deviceGroupId = "";
        map.put("uid", Long.toString(uid));
        map.put("oprUids", Long.toString(uid));
        map.put("businessType", businesstype);
        map.put("playType", playtype);
        map.put("objectId", objectId);
        map.put("objectName", objectName);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("assortId", "");
        map.put("lastProgramId", lastProgramId);
        map.put("lastProgramName", lastProgramName);
        map.put("bannerImg", bannerImg);
        map.put("verticalImg", verticalImg);
        map.put("directors", directors);
        map.put("actors", actors);
        map.put("deviceGroupId", deviceGroupId);
        map.put("templateId", templateId);

        map.put("deviceType", "MOBILE");
        mUserModel.addCollection(map, new BaseModelCallBack<BaseBean>() {

            @Override
            public void onResponse(BaseBean data) {
                // Only code 0 counts as success; any other code and any transport failure both
                // reach the view as addCollectionFaiure.
                if (data.getCode() == 0) {
                    mView.addCollectionSuccess();
                } else {
                    mView.addCollectionFaiure();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.addCollectionFaiure();
            }

        });
    }

    public void deleteCollection(long uid, PlayData playData, MediaData mediaData) {
        Map<String, String> map = new HashMap<>();
        List<String> objectIds = new ArrayList<>();
        StringBuilder objectId = new StringBuilder();
        String programType = mediaData.getVideoType();
        String businesstype;
        String playtype;
        String templateId;
        String startTime;
        String endTime;
        // Identifiers here mirror addCollection: watchtv and vod remove by media id with a zero
        // window, and live and replay remove by the channel uuid and window taken from PlayData
        // instead of MediaData.
        if (programType.equals("watchtv")) {
            businesstype = "watchtv";
            playtype = "vod";
            templateId = BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID");
            startTime = "0";
            endTime = "0";
            objectIds.add(mediaData.getId());
        } else if (programType.equals("live")) {
            businesstype = "livereplay";
            playtype = "live";
            templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_LIVE_LOOK_GROUPID");
            startTime = Long.toString(playData.getStartTime());
            endTime = Long.toString(playData.getEndTime());
            objectIds.add(playData.getUuid());
        } else if (programType.equals("replay")) {
            businesstype = "livereplay";
            playtype = "replay";
            templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_LIVE_LOOK_GROUPID");
            startTime = Long.toString(playData.getStartTime());
            endTime = Long.toString(playData.getEndTime());
            objectIds.add(playData.getUuid());
        } else {
            businesstype = "vod";
            playtype = "vod";
            templateId = BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID");
            startTime = "0";
            endTime = "0";
            objectIds.add(mediaData.getId());
        }
        // Ids are joined with commas and no trailing separator, for example ["a", "b"] becomes
        // "a,b". Each branch above adds exactly one id, so the result is that single id.
        String[] oprObjectIds = objectIds.toArray(new String[objectIds.size()]);
        for (int i = 0; i < oprObjectIds.length; i++) {
            if (i != oprObjectIds.length - 1) {
                objectId.append(oprObjectIds[i]);
                objectId.append(",");
            } else {
                objectId.append(oprObjectIds[i]);
            }
        }
        String enterType = playData.getEnterType();
        map.put("uid", Long.toString(uid));
        map.put("oprUids", Long.toString(uid));
        // For an entry opened from the collection list, the business and play types stored on the
        // PlayData take precedence, so the cancel request matches the saved record even when the
        // video type would map differently.
        if (enterType.equals("collection") && !TextUtils.isEmpty(playData.getBusinessType())) {
            map.put("businessType", playData.getBusinessType());
            map.put("playType", playData.getPlayType());
        } else {
            map.put("businessType", businesstype);
            map.put("playType", playtype);
        }

        map.put("objectId", objectId.toString());
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("templateId", templateId);
        map.put("deviceType", "MOBILE");
        mUserModel.cancelCollection(map, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean data) {
                // Code 0 confirms removal; any other code and transport errors are both reported
                // as cancelCollectionFailure.
                if (data.getCode() == 0) {
                    mView.cancelCollectionSuccess();
                } else {
                    mView.cancelCollectionFailure();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.cancelCollectionFailure();
            }

        });
    }

    /**
     * 查询用户观看记录
     */
    public void getUserSingleWatched(String uid, String objectId, String businessType) {
        mUserModel.getUserSingleWatched(uid, objectId, businessType, new BaseModelCallBack<SingleHistoryBean>() {

            @Override
            public void onResponse(SingleHistoryBean data) {
                mView.queryUserSingleWatchedSuccess(data);
            }

            @Override
            public void onFailure(String errorMessage) {
                // Failures are passed to the success callback with null, so the view's handler
                // must accept a null bean and treat it as having no watch record.
                mView.queryUserSingleWatchedSuccess(null);
            }
        });
    }

}
