/*
 * Base activity for the album pages that gives them a single loading dialog shown with a message
 * from a string resource. A new show call closes any dialog already open before it creates its
 * replacement. dismissLoadingDialog closes it, and isShowingDialog lets callers check whether one
 * is open.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.widget.CustomLoadingDialog;

/**
 * 相册模块页面的基类
 */
public class AlbumBaseActivity extends BaseToolbarActivity {
    private CustomLoadingDialog mLoadingDialog;

    @Override
    public int getLayoutId() {
        // Returning 0 means this base class supplies no layout of its own.
        return 0;
    }

    public void showLoadingDialog(int resID) {
        // Closing the old dialog first keeps an earlier one from staying on screen once the field
        // points to the new dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
        mLoadingDialog = new CustomLoadingDialog(this, getResources().getString(resID));

        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 是否有弹出加载对话框
     * @return 是否有弹窗
     */
    public boolean isShowingDialog(){
        // False both before the first show and after a dismiss.
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

}
