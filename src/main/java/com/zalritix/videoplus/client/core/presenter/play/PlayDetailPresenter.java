/*
 * Loads the details for a play item and hands the view either one MediaData or a failure message.
 * The item's video type picks one of two paths. "vod" and "watchtv" query the detail endpoint by
 * program set id. Any other type queries the related-program list for a channel and time range,
 * then rebuilds the answer as MediaData with one source per program. Both paths report through the
 * same view callbacks, and each call sends a fresh request on the shared VodModel.
 */
package com.zalritix.videoplus.client.core.presenter.play;

import android.text.TextUtils;

import com.zalritix.videoplus.client.core.bean.play.LiveReplayData;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.play.PlayDetailContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.VodModel;
import com.zalritix.videoplus.client.utils.BimsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayDetailPresenter implements PlayDetailContract.Presenter {
    private PlayDetailContract.View mView;
    private VodModel mModel;

    public PlayDetailPresenter(PlayDetailContract.View view) {
        this.mView = view;
        this.mModel = new VodModel();
    }

    @Override
    public void getDetailData(final PlayData pd) {

        // videoType must be non-null, because equals is called on it directly; id is captured for
        // the callback, which matches it against each program's id.
        final String videoType = pd.getVideoType();
        final String id = pd.getProgramId();

        // Only these two types take the detail request; the template id differs by type, with vod
        // using the EPG group value and watchtv the live template value, both read from BimsUtils.
        if (videoType.equals("vod") || videoType.equals("watchtv")) {
            Map<String, String> paramMap = new HashMap<>();
            if (videoType.equals("vod")) {
                paramMap.put("templateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_EPG_GROUPID"));
            } else {
                paramMap.put("templateId", BimsUtils.getInstance().getValue("BIMS_LIVE_TEMPLATEID"));
            }
            paramMap.put("psId", pd.getProgramSetId());
            paramMap.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
            mModel.getDetail(paramMap, new BaseModelCallBack<MediaData>() {

                @Override
                public void onResponse(MediaData mediaData) {
                    // A null response and an empty sources list both reach the view as the same
                    // failure message; on success, the requested type is stamped onto the data
                    // before it is handed on.
                    if (mediaData == null || mediaData.getSources() == null || mediaData.getSources().size() <= 0) {
                        mView.onFailure("program list is null");
                    } else {
                        mediaData.setVideoType(videoType);
                        mView.onSuccess(mediaData);
                    }
                }

                @Override
                public void onFailure(String error) {
                    mView.onFailure(error);
                }
            });
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("channelUuid", pd.getUuid());
            // Missing ids are sent as empty strings rather than left out, so the request always
            // carries both keys.
            if (!TextUtils.isEmpty(pd.getProgramSetId())) {
                params.put("programSetId", pd.getProgramSetId());
            } else {
                params.put("programSetId", "");
            }
            if (!TextUtils.isEmpty(pd.getProgramId())) {
                params.put("programId", pd.getProgramId());
            } else {
                params.put("programId", "");
            }
            params.put("startTime", pd.getStartTime() + "");
            params.put("endTime", pd.getEndTime() + "");
            params.put("templateId", BimsUtils.getInstance().getValue("BIMS_MOBILE_LIVE_LOOK_GROUPID"));
            params.put("abilityString", BimsUtils.getInstance().getValue("STBext"));
            // The program name falls back to the series name when empty; if both are empty, an
            // empty name is sent.
            String programName = pd.getProgramName();
            if (TextUtils.isEmpty(programName)) {
                programName = pd.getProgramSeriesName();
            }
            if (!TextUtils.isEmpty(programName)) {
                try {
                    // Everything up to and including the first full-width colon is dropped before
                    // encoding, so "Series：Ep 3" is sent as the UTF-8 URL encoding of "Ep 3",
                    // which is "Ep+3". If encoding throws, the trace is printed and no programName
                    // key is added.
                    if (programName.contains("：")) {
                        programName = programName.substring(programName.indexOf("：") + 1);
                        params.put("programName", URLEncoder.encode(programName, "utf-8"));
                    } else {
                        params.put("programName", URLEncoder.encode(programName, "utf-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                params.put("programName", "");
            }

            mModel.getReleProgramList(params, new BaseModelCallBack<LiveReplayData>() {

                @Override
                public void onResponse(LiveReplayData result) {
                    MediaData mediaData = new MediaData();
                    // A program set id of 0 becomes an empty id; any other value, for example 42,
                    // becomes the string "42".
                    if (result.getProgramSetId() == 0) {
                        mediaData.setId("");
                    } else {
                        mediaData.setId(result.getProgramSetId() + "");
                    }

                    mediaData.setName(result.getProgramSetName());
                    // Only one poster is kept: the horizontal one when the vertical address is an
                    // empty string, otherwise the vertical one with an empty horizontal address.
                    if ("".equals(result.getVPosterAddr())) {
                        mediaData.setVImg("");
                        mediaData.setHImg(result.getHPosterAddr());
                    } else {
                        mediaData.setVImg(result.getVPosterAddr());
                        mediaData.setHImg("");
                    }
                    mediaData.setPlayCounts(result.getClickRate());
                    mediaData.setDirector("");
                    mediaData.setActor("");
                    mediaData.setInformation("");
                    // An order value of "0" means ascending; any other value, null included, gives
                    // descending.
                    if ("0".equals(result.getProgramOrder())) {
                        mediaData.setPlaySort("asc");
                    } else {
                        mediaData.setPlaySort("desc");
                    }
                    mediaData.setTypeCode(result.getOrderType());

                    // For non-replay requests, the type comes from where the requested id sits in
                    // the list; a request already marked replay keeps its type.
                    if (!videoType.equals("replay")) {
                        // The first program in the list is the live one; any later match is a replay
                        for (int index = 0; result.getProgramList() != null && index < result.getProgramList().size(); index++) {
                            if (Long.toString(result.getProgramList().get(index).getProgramId()).equals(id)) {
                                if (index == 0) {
                                    mediaData.setVideoType("live");
                                } else {
                                    mediaData.setVideoType("replay");
                                }
                                break;
                            } else {
                                // Each non-matching entry sets the type to the first program's
                                // media type, so that value stands when no entry matches; a null
                                // or empty list sets no type here.
                                mediaData.setVideoType(result.getProgramList().get(0).getMediaType());
                            }
                        }
                    } else {
                        mediaData.setVideoType(videoType);
                    }

                    mediaData.setCorner(result.getCorner());
                    mediaData.setPpvList(result.getPpvList());

                    List<LiveReplayData.ProgramListBean> list = result.getProgramList();

                    List<MediaData.SourcesBean> sourcesBeanList = new ArrayList<>();
                    MediaData.SourcesBean sourcesBean;
                    // A null program list is reported as a failure, but an empty list still
                    // succeeds with empty sources; null entries in the list are skipped.
                    if (list != null) {
                        for (LiveReplayData.ProgramListBean bean : list) {
                            sourcesBean = new MediaData.SourcesBean();
                            if (bean != null) {
                                sourcesBean.setPpvList(bean.getPpvList());
                                sourcesBean.setCorner(bean.getCorner());
                                sourcesBean.setId(bean.getProgramId() + "");
                                sourcesBean.setName(bean.getProgramName());
                                // The mobile URL is preferred; the general program URL is used
                                // only when the mobile one is empty.
                                if (TextUtils.isEmpty(bean.getProgramMobileUrl())) {
                                    sourcesBean.setActionURL(bean.getProgramUrl());
                                } else {
                                    sourcesBean.setActionURL(bean.getProgramMobileUrl());
                                }
                                // Channel name, set number and current flag are copied only when a
                                // channel uuid is present; otherwise the entry's own uuid is used
                                // and those stay unset.
                                if (TextUtils.isEmpty(bean.getChannelUuid())) {
                                    sourcesBean.setUuid(bean.getUuid());
                                } else {
                                    sourcesBean.setUuid(bean.getChannelUuid());
                                    sourcesBean.setChannelName(bean.getChannelName());
                                    sourcesBean.setSetNumber(bean.getSeriesNum() + "");
                                    sourcesBean.setCur(bean.isCur());
                                }
                                sourcesBean.setStartTime(bean.getStartTime() + "");
                                sourcesBean.setEndTime(bean.getEndTime() + "");
                                sourcesBean.setMediaType(bean.getMediaType());

                                sourcesBeanList.add(sourcesBean);
                            }
                        }
                        mediaData.setSources(sourcesBeanList);
                        mView.onSuccess(mediaData);
                    } else {
                        mView.onFailure("program list is null");
                    }
                }

                @Override
                public void onFailure(String error) {
                    mView.onFailure(error);
                }
            });
        }
    }
}
