/*
 * Builds the share-reward screen. It shows a two-size tip text and three buttons: one shares a
 * link to a WeChat chat, one shares it to WeChat Moments, and one shows a QR code in a dialog.
 * onCreate sets the order: bind views, get the WeChat API, record once whether WeChat is
 * installed, create the presenter, then run initView, initData and setListener. The click handlers
 * read targetUrl, share_title and qrBitmap, which initData builds, so initData must finish before
 * any listener can fire. The invite panel is driven by the presenter callbacks at the end, which
 * switch its views and dismiss the loading dialog when one exists.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.person.ShareInviteAwardContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.pay.WXapiManager;
import com.zalritix.videoplus.client.core.presenter.person.ShareInviteAwardPresenter;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.QRCode;
import com.zalritix.videoplus.client.utils.ShareUtils;
import com.zalritix.videoplus.client.utils.ToastUtil;

import java.util.List;

public class ShareAwardActivity extends BaseToolbarActivity implements ShareInviteAwardContract.View {
    private static final String TAG = ShareAwardActivity.class.getSimpleName();
    /**
     * Prefix for WeChat request transaction ids. The share handlers add "_weixin" or "_circle" to
     * it, and buildTransaction then appends the current time.
     */
    public static final String TRANSACTION = "shareAward";
    private Context mContext;
    private Dialog mDialog;
    private ImageView qrImg, mIamgeBack;
    private LoadingDailog loadingDialog;

    @BindView(R.id.tv_share_tips)
    TextView share_tip;
    @BindView(R.id.tv_other_add)
    TextView otherAdd;
    @BindView(R.id.tv_shareWX)
    TextView share_wx;
    @BindView(R.id.tv_shareFC)
    TextView share_fc;
    @BindView(R.id.tv_shareQR)
    TextView share_qr;
    @BindView(R.id.tv_js_invite_tips)
    TextView jsInviteTip;
    @BindView(R.id.tv_invite_success)
    TextView invite_success;
    @BindView(R.id.btn_invite_share)
    Button invite_btn;
    @BindView(R.id.et_invite_share)
    EditText invite_edit;

    @BindView(R.id.rl_js_invite)
    RelativeLayout jsInvite;

    private IWXAPI wxApi;
    private ShareInviteAwardContract.Presenter mPresenter;
    private List<PackageInfo> pinfo;//所有的安卓软件包信息
    private String share_title;//分享里面的标题
    private Bitmap qrBitmap;//二维码

    String userName;
    String imageUrl;
    /**
     * Read only once in onCreate. If WeChat is installed or removed while this screen is open,
     * both share buttons keep the old answer until the activity is created again.
     */
    private boolean wxAppInstalled;

    private String tip = "快让小伙伴下载客户端\n友谊的小船变巨轮，快将专属链接分享给好友吧";
    /**
     * Split point for the tip styling. The first 10 characters of tip are the whole first line, so
     * the style change falls exactly on the newline.
     */
    private int index = 10;
    /**
     * Edge length, in pixels, of the square thumbnail attached to both WeChat shares.
     */
    private final int THUMB_SIZE = 110;

    private String pushType = "";
    /**
     * Link shared to WeChat; initData sets it, and it stays null until then.
     */
    private String targetUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        wxApi = WXapiManager.getWXapi(this);
        wxAppInstalled = wxApi.isWXAppInstalled(); // 是否安装微信
        mPresenter = new ShareInviteAwardPresenter(this);
        initView();
        initData();
        setListener();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_award_layout;
    }

    private void initView() {
        if ("TPJS".equals("TPBJ")) {
            jsInvite.setVisibility(View.GONE);
            jsInviteTip.setVisibility(View.GONE);
            share_tip.setVisibility(View.GONE);
            otherAdd.setVisibility(View.GONE);
            loadingDialog = new LoadingDailog(this);
            // The loading dialog is shown before the state request, and every presenter callback
            // below dismisses it.
            loadingDialog.showLoading();
            mPresenter.getShareInviteState();

            invite_btn = (Button) findViewById(R.id.btn_invite_share);
            invite_edit = (EditText) findViewById(R.id.et_invite_share);
            invite_success = (TextView) findViewById(R.id.tv_invite_success);
            invite_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用发送邀请码接口
                    String inviteNo = invite_edit.getText().toString();
                    // The invite code must be non-empty and at least 8 characters long. Shorter
                    // input only shows a toast and never reaches the presenter.
                    if (TextUtils.isEmpty(inviteNo) || (inviteNo.length() < 8)) {
                        ToastUtil.showMessage(ShareAwardActivity.this, "请输入正确的员工号");
                        return;
                    }
                    mPresenter.sendShareInvite(inviteNo);
                }
            });

        } else {
            jsInvite.setVisibility(View.GONE);
            jsInviteTip.setVisibility(View.GONE);
            share_tip.setVisibility(View.VISIBLE);
            otherAdd.setVisibility(View.VISIBLE);
            // The first index characters stay full size and black; the rest is drawn at 0.7 size
            // in gray. With index 10, characters 0–9 get the first style and characters from 10 to
            // the end, including the newline and the second sentence, get the second.
            SpannableString ss = new SpannableString(tip);
            ss.setSpan(new RelativeSizeSpan(1f), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.7f), index, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_black)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), index, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            share_tip.setText(ss);
        }
        setTitle(getString(R.string.my_award));   // 标题名
    }

    private void initData() {
        // The display name falls back to the phone number when the nickname is null or empty, and
        // this same name goes into the link below.
        UserInfoBean mUser = UserService.getInstance().getUser();
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(mUser.getNickName())) {
            userName = mUser.getPhoneNo();
        } else {
            userName = mUser.getNickName();
        }

        String appShareUrl = BimsUtils.getInstance().getValue("BIMS_SHARE_UPLOAD_URL");
        // Only null is checked, so an empty face image still adds an "imageUrl=" pair. Values are
        // percent-encoded before they are appended.
        if (mUser.getFaceImg() != null) {
            imageUrl = mUser.getFaceImg();
            buffer.append(appShareUrl)
                    .append("?")
                    .append("userName").append("=").append(Uri.encode(userName)).append("&")
                    .append("imageUrl").append("=").append(Uri.encode(imageUrl));
        } else {
            buffer.append(appShareUrl)
                    .append("?")
                    .append("userName").append("=").append(Uri.encode(userName));
        }

        // Example: with base U, nickname "A B" and face image "x.png", targetUrl becomes
        // U?userName=A%20B&imageUrl=x.png.
        targetUrl = new String(buffer);

        pinfo = getPackageManager().getInstalledPackages(0);

        // The QR code encodes the BIMS_PHONEAPK config value at 1024 pixels with the launcher icon
        // as its logo. It is built only once here and reused by every QR dialog.
        qrBitmap = QRCode.createQRCodeWithLogo(BimsUtils.getInstance().getValue("BIMS_PHONEAPK"), 1024, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        // Used only as the title of the Moments share; the chat share reads the same resource
        // directly.
        share_title = getResources().getString(R.string.share_hjt_content);
    }

    /**
     * Makes a per-request id by appending DateUtil's current time to type, so repeated shares get
     * different ids. Example: "shareAward_circle" followed by the time value; a null type yields
     * the time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(DateUtil.getCurrentTime()) : type + DateUtil.getCurrentTime();
    }

    private void setListener() {
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxAppInstalled) {
                    Log.d(TAG, "分享到微信好友");
                    pushType = getString(R.string.share_weixin);

                    WXWebpageObject wxWebObject = new WXWebpageObject();
                    // Both WeChat buttons send the same targetUrl as a web page link. They differ
                    // only in where the title comes from, the transaction suffix and the scene.
                    wxWebObject.webpageUrl = targetUrl;

                    WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebObject);
                    wxMediaMessage.title = getResources().getString(R.string.share_hjt_content);

                    // The launcher icon is decoded again on every click and scaled to THUMB_SIZE ×
                    // THUMB_SIZE.
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    // createScaledBitmap can return the source bitmap itself when it already has
                    // the target size. The source is recycled only when a new bitmap was made;
                    // otherwise thumbBmp would be recycled before it is converted to bytes.
                    if (thumbBmp != thumb) {
                        thumb.recycle();
                    }

                    // The thumbnail goes into the message as a byte array produced by
                    // ShareUtils.bitmap2Bytes.
                    wxMediaMessage.thumbData = ShareUtils.bitmap2Bytes(thumbBmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction(TRANSACTION + "_weixin");
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  //发送场景：会话
                    // Hands the request to the WeChat app; no reply to it is handled in this
                    // class.
                    wxApi.sendReq(req);

                } else {
                    Toast.makeText(ShareAwardActivity.this, "未安装微信客户端，请先安装", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "分享到微信朋友圈结束");
                }
            }
        });


        share_fc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxAppInstalled) {
                    Log.d(TAG, "分享到微信朋友圈");
                    pushType = getString(R.string.share_circle);

                    WXWebpageObject wxWebObject = new WXWebpageObject();
                    wxWebObject.webpageUrl = targetUrl;

                    WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebObject);
                    wxMediaMessage.title = share_title;

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    if (thumbBmp != thumb) {
                        thumb.recycle();
                    }

                    wxMediaMessage.thumbData = ShareUtils.bitmap2Bytes(thumbBmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction(TRANSACTION + "_circle");
                    req.message = wxMediaMessage;
                    // The timeline scene posts to Moments rather than to a single chat, which is
                    // the only functional difference from the chat share above.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;  //发送场景：朋友圈
                    wxApi.sendReq(req);
                    Log.d(TAG, "分享到微信朋友圈结束");
                } else {
                    Toast.makeText(ShareAwardActivity.this, "未安装微信客户端，请先安装", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog layout is inflated fresh on each click with no parent, so qrImg and
                // mDialog are overwritten each time the button is pressed.
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialogs_award_share, null);
                qrImg = (ImageView) rootView.findViewById(R.id.dialogs_award_picture);
                qrImg.setImageBitmap(qrBitmap);

                AlertDialog.Builder builder = new AlertDialog.Builder(ShareAwardActivity.this, R.style.alertdialog_loading);
                mDialog = builder.create();
                mDialog.setCancelable(true);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();
                // The content view is set after show(), because showing an AlertDialog first
                // installs its own layout, which would replace rootView if it were set earlier.
                mDialog.getWindow().setContentView(rootView);

                //发送二维码分享日志
                String content = "pushtype=" + getString(R.string.share_qrcode) + "&result=0";
                // Each time the QR dialog opens, a statistics record with this pushtype and
                // result=0 is logged and the U_Push analytics event fires. The WeChat buttons log
                // neither.
                StatisticsModel.getInstance().logUp("605", "Push", content);
                StatisticsUtil.onEnvent(mContext, "U_Push");
            }
        });
    }

    @Override
    public void onStateSuccess() {
        // loadingDialog is created only in initView's invite branch, so it can be null in this and
        // the other callbacks; the null check keeps them usable either way.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        // The invite was already made, so the panel shows the success text and hides the input and
        // button.
        jsInvite.setVisibility(View.VISIBLE);
        jsInviteTip.setVisibility(View.GONE);
        invite_success.setVisibility(View.VISIBLE);
        invite_btn.setVisibility(View.GONE);
        invite_edit.setVisibility(View.GONE);
    }

    @Override
    public void onSendSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // After a successful send, the tip, input and button are hidden and only the success text
        // is left.
        jsInviteTip.setVisibility(View.GONE);
        invite_success.setVisibility(View.VISIBLE);
        invite_btn.setVisibility(View.GONE);
        invite_edit.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String error) {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        // On failure, the panel and its tip are shown while the input and button keep their
        // current visibility, so the code can be entered again.
        jsInvite.setVisibility(View.VISIBLE);
        jsInviteTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoNetWork() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
        jsInvite.setVisibility(View.VISIBLE);
        jsInviteTip.setVisibility(View.VISIBLE);
        // Same view changes as onFailure, plus a no-network toast.
        showToast(R.string.toast_no_network);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
