/*
 * Pairs a presenter with two requests, one for the channel list and one for the programs of a
 * given id, with a view that has separate success and no-network callbacks for each.
 */
package com.zalritix.videoplus.client.core.contract.live;

import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class LiveContract {
    public interface View extends BaseView<Presenter> {
        void onSuccessChannel(List<ChannelBean> programChannelsBeanList);

        /**
         * A single failure callback serves both requests, and it carries only a message, so the
         * call alone does not tell the view which request failed.
         */
        void onFailrue(String msg);

        void onSuccessProgram(List<ProgramBean> programBeanList);

        void onNoNetWork();

        void onNoNetWorkProgram();
    }

    public interface Presenter extends BasePresenter {
        void getChannelList();

        void getProgramList(String id);
    }
}
