/*
 * Loads the device's local photos or videos through AlbumModel and hands them to the
 * AlbumLocalContract view. The index selects the media kind, and each kind has its own success and
 * failure callbacks.
 */
package com.zalritix.videoplus.client.core.presenter.album;

import android.content.Context;

import com.zalritix.videoplus.client.core.bean.album.AlbumVideoBean;
import com.zalritix.videoplus.client.core.contract.album.AlbumLocalContract;
import com.zalritix.videoplus.client.core.model.AlbumModel;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;

import java.util.List;

public class AlbumLocalPresenter implements AlbumLocalContract.IPresenter {
    private final String TAG = AlbumLocalPresenter.class.getSimpleName();
    private AlbumLocalContract.IView mView;
    private AlbumModel mModel;
    private Context mContext;

    public AlbumLocalPresenter(Context context, AlbumLocalContract.IView view) {
        mContext = context;
        mView = view;
        mModel = new AlbumModel();
    }


    @Override
    public void getAlbumLocalList(int index) {
        // Index 0 loads photo paths as strings. Any other index loads videos as AlbumVideoBean
        // items.
        if (index == 0) {
            mModel.getAlbumLocalList(mContext, new BaseModelCallBack<List<String>>() {
                @Override
                public void onResponse(List<String> response) {
                    // A null or empty list is reported as a failure with "data null", so
                    // onPhotoSuccess always receives at least one entry.
                    if (response != null && response.size() > 0) {
                        mView.onPhotoSuccess(response);
                    } else {
                        mView.onPhotoFailure("data null");
                    }
                }

                @Override
                public void onFailure(String error) {
                    mView.onPhotoFailure(error);
                }
            });
        } else {
            mModel.getAlbumLocalVideoList(mContext, new BaseModelCallBack<List<AlbumVideoBean>>() {
                @Override
                public void onResponse(List<AlbumVideoBean> response) {
                    // The same rule applies to videos: onVideoSuccess is only called with a
                    // non-empty list.
                    if (response != null && response.size() > 0) {
                        mView.onVideoSuccess(response);
                    } else {
                        mView.onVideoFailure("data null");
                    }
                }

                @Override
                public void onFailure(String error) {
                    mView.onVideoFailure(error);
                }
            });
        }
    }
}
