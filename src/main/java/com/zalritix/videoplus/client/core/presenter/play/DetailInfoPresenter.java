/*
 * Loads recommendation lists for the play detail screen from WatchListModel, with one path for
 * live content and one for on-demand content. Both paths report to the same onSuccess and
 * onFailure. When both are in flight, the view cannot tell which request a list or error came
 * from; only the order of replies separates them.
 */
package com.zalritix.videoplus.client.core.presenter.play;

import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.contract.play.PlayDetailContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.WatchListModel;

import java.util.List;

public class DetailInfoPresenter implements PlayDetailContract.DetailPresenter {

    private PlayDetailContract.DetailView   mView;
    private WatchListModel mModel;

    public DetailInfoPresenter(PlayDetailContract.DetailView view) {
        mView   = view;
        mModel   = new WatchListModel();
    }

    @Override
    public void getLiveRecommendList(String isPlayOver, PlayData playData) {
        // The live list depends on isPlayOver and the whole PlayData, unlike the on-demand list,
        // which needs only an id.
        mModel.getLiveRecommendList(isPlayOver, playData, new BaseModelCallBack<List<RecommendResult.ResultListEntity>>() {
            @Override
            public void onResponse(List<RecommendResult.ResultListEntity> response) {
                mView.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }

    @Override
    public void getVodRecommendList(String id) {
        // On-demand recommendations come from the model's relevant-items query keyed by this id.
        mModel.getRelevantList(id, new BaseModelCallBack<List<RecommendResult.ResultListEntity>>() {
            @Override
            public void onResponse(List<RecommendResult.ResultListEntity> response) {
                mView.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }
}
