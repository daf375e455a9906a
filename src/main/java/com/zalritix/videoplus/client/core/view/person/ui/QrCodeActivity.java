/*
 * Shows the signed-in user's nickname and a QR code image fetched through the presenter. onCreate
 * binds the views, fills the title and the nickname from the locally stored user, and then asks
 * the presenter for the code. The presenter answers with onSuccess, carrying an image URL, or with
 * onFailure, and both outcomes hide the progress bar.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.person.QRCodeContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.QRCodePresenter;
import com.zalritix.videoplus.client.utils.ImageLoader;

public class QrCodeActivity extends BaseToolbarActivity implements QRCodeContract.View {

    private final String TAG = QrCodeActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.tv_userNick)
    TextView tvUserNick;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    private Context mContext;
    private UserInfoBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // The presenter lives only in this local, so the code is requested once per onCreate.
        QRCodePresenter mPresenter = new QRCodePresenter(this);
        mPresenter.getQRCode();

    }

    public void initView() {
        mUser = UserService.getInstance().getUser();
        toolbarTitleLayoutTitle.setText(R.string.qrcode_tittle);
        // With no stored user, the nickname view keeps whatever text the layout gives it.
        if (mUser != null) {
            tvUserNick.setText(mUser.getNickName());
        }
    }

    @Override
    public void onSuccess(String url) {
        // ImageLoader is given the URL and ivQrcode. The progress bar is hidden right after that
        // call returns.
        ImageLoader.getInstance().showImageColor(mContext, url, ivQrcode);
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String error) {
        // On failure the image view is removed from the layout as well, leaving only the toast.
        ivQrcode.setVisibility(View.GONE);
        pbLoading.setVisibility(View.GONE);
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }
}
