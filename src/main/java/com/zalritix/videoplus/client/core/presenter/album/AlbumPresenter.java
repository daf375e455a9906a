/*
 * Loads the cloud album list for the album overview screen, and the cover image for the local
 * album. Each album's cover URL gets a size suffix. Each album whose uid matches a stored device's
 * owner is renamed to that owner's nickname plus a localized title. setContext must be called
 * before either request, because both use mContext.
 */
package com.zalritix.videoplus.client.core.presenter.album;

import android.content.Context;
import android.text.TextUtils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumResultBean;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.contract.album.AlbumContract;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.model.AlbumModel;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;

import java.util.List;

public class AlbumPresenter implements AlbumContract.IPresenter {
    private final String TAG = AlbumPresenter.class.getSimpleName();
    private AlbumContract.IView mView;
    private AlbumModel mModel;
    private Context mContext;

    public AlbumPresenter(AlbumContract.IView view) {
        mView = view;
        mModel = new AlbumModel();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void getAlbumList() {
        mModel.getAlbumList(new BaseModelCallBack<List<AlbumResultBean.AlbumListBean>>() {
            @Override
            public void onResponse(List<AlbumResultBean.AlbumListBean> response) {
                if (response != null && response.size() > 0) {
                    List<FamilyDevice> listDevices = DevicesService.getInstance().getDeviceList();
                    for (AlbumResultBean.AlbumListBean albumYunBean : response) {
                        String coverUrl = albumYunBean.getCoverUrl();
                        // Appends the suffix only to a non-empty URL that does not already end
                        // with one of the two checked suffixes. For example, "a.jpg" becomes
                        // "a.jpg!/fw/100/fh/100", while "a.jpg!thum" is left as is.
                        if(!TextUtils.isEmpty(coverUrl)&&!coverUrl.endsWith("!/both/123x80")&&!coverUrl.endsWith("!thum")){
                            coverUrl+="!/fw/100/fh/100";
                            albumYunBean.setCoverUrl(coverUrl);
                        }
                        // Every device is checked with no break, so when several devices share the
                        // owner uid, the last one in the list sets the name. Albums with no match
                        // keep their name.
                        for (FamilyDevice familyDevice : listDevices) {
                            if (TextUtils.equals(albumYunBean.getUid(), familyDevice.getOwnerUid())) {
                                albumYunBean.setuName(familyDevice.getOwnerNickName() + mContext.getString(R.string.album_yun_tittle));
                            }
                        }
                    }
                    mView.onSuccess(response);
                } else {
                    mView.onFailure("data null");
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure(error);
            }
        });
    }

    @Override
    public void getLocalCoverUrl() {
        mModel.getAlbumLocalList(mContext,new BaseModelCallBack<List<String>>(){
            @Override
            public void onResponse(List<String> response) {
                // The first local entry serves as the cover. An empty list or a failure yields an
                // empty string, so the view is always called back once.
                if (response != null && response.size() > 0) {
                    mView.onLocalGetFinish(response.get(0));
                } else {
                    mView.onLocalGetFinish("");
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onLocalGetFinish("");
            }
        });
    }
}
