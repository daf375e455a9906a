/*
 * Connects the cloud album screen to AlbumModel: it pages through an album's resources, adds and
 * deletes items, and offers thumbnail lookup and image compression helpers. Failures that
 * InternetUtil.isNoNetwork recognises go to onNoNetWork instead of the method's own failure
 * callback. This lets the view show a separate offline state.
 */
package com.zalritix.videoplus.client.core.presenter.album;

import android.content.Context;

import com.zalritix.videoplus.client.core.bean.album.AlbumBaseBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;
import com.zalritix.videoplus.client.core.contract.album.AlbumYunContract;
import com.zalritix.videoplus.client.core.model.AlbumModel;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.utils.AlbumUtils;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class AlbumYunPresenter implements AlbumYunContract.IPresenter {
    private final String TAG = AlbumYunPresenter.class.getSimpleName();
    private AlbumYunContract.IView mView;
    private Context mContext;
    private AlbumModel mModel;

    public AlbumYunPresenter(AlbumYunContract.IView view, Context context) {
        mView = view;
        mContext = context;
        mModel = new AlbumModel();
    }

    @Override
    public void getAlbumYunList(String code, int page, int pageSize) {
        mModel.getAlbumYunList(code, page, pageSize, new BaseModelCallBack<AlbumYunBean>() {
            @Override
            public void onResponse(AlbumYunBean response) {
                // Only a non-empty resource list counts as success. A null response, a null list
                // or an empty page all give "no data".
                if (response != null && response.getResourceList() != null && response.getResourceList().size() > 0) {
                    mView.onSuccess(response);
                } else {
                    mView.onFailure("no data");
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }

    @Override
    public void addAlbumYunItem(String shareUid, String resourceType, String resourceUrl, String url,
                                String storePath, int len) {
        mModel.addAlbumYunItem(shareUid, resourceType, resourceUrl, url, storePath, len, new BaseModelCallBack<AlbumBaseBean>() {
            @Override
            public void onResponse(AlbumBaseBean response) {
                // The response is passed on as received, including its code, so the view decides
                // whether the add worked.
                mView.onAddSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onAddFailure(error);
                }
            }
        });
    }

    @Override
    public void deleteAlbumYunItem(String code) {
        mModel.deleteAlbumYunItem(code, new BaseModelCallBack<AlbumBaseBean>() {
            @Override
            public void onResponse(AlbumBaseBean response) {
                // Both outcomes go to onDeleteResult. A non-network failure arrives as null, which
                // the view must handle alongside a response carrying an error code.
                mView.onDeleteResult(response);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onDeleteResult(null);
                }
            }
        });
    }

    @Override
    public String getVideoThumUrl(String resourceUrl) {
       return  new AlbumUtils().getVideoThumUrl(resourceUrl);
    }

    @Override
    public void compressImage(String path, final BaseModelCallBack response) {
        mModel.compressPic(mContext, path, new BaseModelCallBack<String>() {
            @Override
            public void onResponse(String obj) {
                response.onResponse(obj);
            }

            @Override
            public void onFailure(String error) {
                response.onFailure(error);
            }
        });
    }
}
