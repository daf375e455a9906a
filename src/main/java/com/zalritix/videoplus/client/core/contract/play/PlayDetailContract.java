/*
 * Declares three presenter and view pairs, each view bound through BaseView to its own presenter.
 * DetailPresenter fetches recommendations for DetailView. Presenter loads MediaData for View from
 * PlayData. MovieDetailPresenter authenticates media, records history and queries collection
 * state. MovieDetailView receives the results of those requests, including separate add and cancel
 * outcomes for collections.
 */
package com.zalritix.videoplus.client.core.contract.play;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.SingleHistoryBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class PlayDetailContract {
    public interface DetailPresenter extends BasePresenter {
        /**
         * Live recommendations take a source string plus the PlayData, while VOD ones need only a
         * content id.
         */
        void getLiveRecommendList(String from, PlayData playData);
        void getVodRecommendList(String contentId);
    }

    public interface DetailView extends BaseView<DetailPresenter> {

        /**
         * Recommendations arrive as the same ResultListEntity list type that
         * MovieDetailView.onRecommendSuccess uses.
         */
        void onSuccess(List<RecommendResult.ResultListEntity> recommendData);

        void onFailure(String msg);
    }

    public interface Presenter extends BasePresenter {

        void getDetailData(PlayData playData);
    }

    public interface View extends BaseView<Presenter>{
        void onSuccess(MediaData mediaData);


        void onFailure(String msg);
    }

    public interface MovieDetailPresenter extends BasePresenter{
        /**
         * The int type is passed through alongside the MediaData.
         */
        void movieAuthentic(MediaData playData, int type);
        /**
         * It takes seven positional values, so callers must keep their order: play data, account,
         * two longs, channel id, channel type, then duration.
         */
        void addHistory(PlayData playData, String account, long l, long quality, String fromChannelId, int fromChannelType, long duration);

        void queryCollection(PlayData playData);

    }

    public interface MovieDetailView extends BaseView<MovieDetailPresenter>{
        void onAuthenticSuccess(AuthenticBean authenticBean);

        /**
         * Failure also receives an AuthenticBean, so the view can read the response on a failed
         * authentication too.
         */
        void onAuthenticFail(AuthenticBean authenticBean);

        void onRecommendSuccess(List<RecommendResult.ResultListEntity> recommendData);

        void onFailure(String message);

        //添加收藏成功
        void addCollectionSuccess();

        void addCollectionFaiure();

        //取消收藏成功
        void cancelCollectionSuccess();

        void cancelCollectionFailure();

        /**
         * Collection state comes back as a raw BaseBean rather than a dedicated type.
         */
        void queryCollectionSuccess(BaseBean baseBean);

        void queryUserSingleWatchedSuccess(SingleHistoryBean singleHistoryBean);
    }
}
