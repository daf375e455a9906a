/*
 * Fullscreen copy of the share dialog, with the same flow: turn the intent extras into a video id
 * and type, pick a way and a 30 or 60 second length, ask SharePresenter to build the share,
 * download the cover in onSuccess and share in onDowmLoadSuccess. It differs in a few places. The
 * window is made fullscreen before the layout is inflated, and a replay id is built from
 * programSeriesId rather than the channel uuid. onFailure logs and shows a toast without closing
 * the screen, and shareLogUp logs the incoming videoType rather than the normalized one.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.ShareBean;
import com.zalritix.videoplus.client.core.contract.play.ShareContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.play.SharePresenter;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.Crypto;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ShareUtils;
import com.zalritix.videoplus.client.utils.ToastUtil;

import org.json.JSONObject;

/**
 * SharePresenter calls back into this class through the ShareContract.View methods.
 */
public class ShareActivityLand extends BaseActivity implements ShareContract.View {

    @BindView(R.id.activity_share_rl)
    RelativeLayout activityShareRl;
    @BindView(R.id.activity_share_title)
    TextView activityShareTitle;
    @BindView(R.id.activity_share_et)
    EditText activityShareEt;
    @BindView(R.id.activity_share_pre30)
    TextView sharePre30;
    @BindView(R.id.activity_share_pre60)
    TextView sharePre60;
    @BindView(R.id.activity_sharebutton_cancel)
    Button btShareCancel;
    @BindView(R.id.activity_sharebutton_confirm)
    Button btShareConfirm;
    @BindView(R.id.tv_share_weixin)
    TextView tvShareWeixin;
    @BindView(R.id.tv_share_circle)
    TextView tvShareCircle;
    @BindView(R.id.tv_share_friend)
    TextView tvShareFriend;
    @BindView(R.id.tv_share_weibo)
    TextView tvShareWeibo;
    @BindView(R.id.tv_share_contact)
    TextView tvShareContact;
    @BindView(R.id.tv_share_cancle)
    TextView tvShareCancle;
    @BindView(R.id.activity_share_llcenter)
    LinearLayout shareLlcenter;
    @BindView(R.id.activity_share_llbuttom)
    LinearLayout shareLlbuttom;
    /**
     * True means a 30-second share and false a 60-second one; the default is 30.
     */
    private boolean isSmall = true;
    private String videoId;
    private String videoType;
    /**
     * Way name set by a channel tap; it is null until then and is used for both the share and the
     * log.
     */
    private String share;
    private Bundle bundle;
    /**
     * Written in onSuccess and read in onDowmLoadSuccess, which depends on that order.
     */
    private ShareBean bean;
    /**
     * "0" after a finished download and "-1" on failure, as written to the log.
     */
    private String state;
    private int datePoint;
    /**
     * "30" or "60" once shareLogUp or confirm has run, otherwise empty.
     */
    private String second = "";
    private String shareId;
    private String programName;
    private String channelUuid;

    private SharePresenter mSharePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the dialog opens in a window with the status bar hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        mSharePresenter = new SharePresenter(this, this);
        // initView writes to activityShareEt, so the views must already be bound.
        ButterKnife.bind(this);//绑定view
        initView();
    }

    private void initView() {
        // bundle, videoType and shareId are dereferenced below, so missing extras throw during
        // creation.
        bundle = getIntent().getExtras();
        videoId = bundle.getString("programSeriesId");
        videoType = bundle.getString("videoType");
        shareId = bundle.getString("shareId");
        programName = bundle.getString("programName");
        channelUuid = bundle.getString("channelUuid");
        datePoint = bundle.getInt("datePoint");//毫秒值
        // Truncating division: 61999 ms becomes 61.
        datePoint = datePoint / 1000;//转化为秒传入分享的参数
        activityShareEt.setText(programName);

        //根据视频类型转成新的videoId和videoType
        if (videoType.equalsIgnoreCase("live")) {
            // Live uses the channel uuid in place of the programSeriesId read above.
            videoId = channelUuid;
            videoType = "live";
        } else if (videoType.equalsIgnoreCase("vod")) {
            if (!shareId.contains("http://")) {
                shareId = Crypto.decrypt(shareId);
            }
            if (shareId.indexOf("/media/") >= 0) {
                shareId = shareId.replace("http://", "");
                videoId = shareId.substring(shareId.indexOf("/"));
            } else {
                videoId = shareId;
            }
            videoType = "vod";
        } else if (videoType.equalsIgnoreCase("replay")) {
            // Values are seconds as strings, scaled to milliseconds for DateUtil.getshareDate;
            // empty ones pass unchanged, and null ones print as "null" below.
            String starttime = bundle.getString("startTime");
            String endtime = bundle.getString("endTime");
            if (!TextUtils.isEmpty(starttime)) {
                starttime = DateUtil.getshareDate(Long.parseLong(starttime) * 1000);
            }
            if (!TextUtils.isEmpty(endtime)) {
                endtime = DateUtil.getshareDate(Long.parseLong(endtime) * 1000);
            }
            // Here the prefix is videoId, which still holds programSeriesId from the extras, e.g.
            // "s9/S/E".
            videoId = videoId + "/" + starttime + "/" + endtime;
            videoType = "lookback";
        } else if (videoType.equalsIgnoreCase("watchtv")) {
            // With no channelUuid, shareId must contain "/live/". Otherwise substring throws.
            if (shareId.contains("live")) {
                if (channelUuid == null || channelUuid.isEmpty()) {
                    // Example: "x/live/c1/p" gives "/live/c1/p", then "c1/p", then "c1"; every
                    // "/live/" occurrence is removed.
                    videoId = shareId.substring(shareId.indexOf("/live/"));
                    videoId = videoId.replace("/live/", "");
                    if (videoId.lastIndexOf("/") >= 0) {
                        videoId = videoId.substring(0, videoId.lastIndexOf("/"));
                    }
                } else {
                    videoId = channelUuid;
                }
                videoType = "live";
            } else if (shareId.contains("/media/")) {
                // The "/media/" prefix stays in the id for this type.
                videoId = shareId.substring(shareId.indexOf("/media/"));
                videoType = "looktv";
            } else if (shareId.contains("/lookback/")) {
                // Example: "h/lookback/c1/t1/t2" gives "c1/t1/t2" and then "c1/t1"; a "/" must
                // follow the marker, because the final substring is unguarded.
                videoId = shareId.substring(shareId.indexOf("/lookback/"));
                videoId = videoId.replace("/lookback/", "");
                videoType = "lookback";
                videoId = videoId.substring(0, videoId.lastIndexOf("/"));
            } else {
                // An unrecognized shareId logs and toasts, but this dialog stays open because
                // onFailure here does not finish.
                onFailure();
            }
        }
    }

    @Override
    public void onFailure() {
        // The screen stays open. After a failed confirm, the confirm and cancel buttons remain
        // disabled, and the user leaves through the backdrop or the cancel text.
        state = "-1";
        shareLogUp();
        ToastUtil.showToastMsg(this, R.drawable.album_record_cancel, R.string.share_failure);
    }

    @Override
    public void onSuccess(ShareBean response) {
        // Saved so the download callback can read the link and title.
        bean = response;
        String imgUrl = response.getData().getImgUrl();
        // Example: "h/img/p.jpg" is saved as "p.jpg"; a URL without '/' is used whole, since -1 +
        // 1 = 0.
        String name = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
        mSharePresenter.downloadFile(imgUrl, name);
    }

    @Override
    public void onDowmLoadSuccess(String filePath) {
        // Success is logged before handing off to ShareUtils.Share.
        state = "0";
        shareLogUp();
        String link = bean.getData().getLink();
        String title = bean.getData().getTitle();
        String nickName = UserService.getInstance().getUser().getNickName();
        String edittitle = activityShareEt.getText().toString();
        // A non-empty edited title wins over the bean's title.
        if (!TextUtils.isEmpty(edittitle)) {
            title = edittitle;
        }
        ShareUtils.Share(this, link, filePath, title, nickName, share);
        finish();
    }


    private void shareLogUp() {
        // Recomputed because onFailure can reach here before confirm has set second.
        if (isSmall) {
            second = "30";
        } else {
            second = "60";
        }
        // Taken from the extras rather than the field, so a replay is logged under its incoming
        // type instead of "lookback".
        String type = bundle.getString("videoType");
        String programId = bundle.getString("programId");
        String programeSeriesName = bundle.getString("programseriesname");
        // Raw key=value pairs joined with "&"; null values appear as "null".
        String content = "state=" + state +
                "&type=" + StatisticsUtils.convertVideoType(type) +
                "&uuid=" + channelUuid +
                "&programSeriseId=" + StatisticsUtils.changeString(bundle.getString("programSeriesId")) +
                "&programId=" + programId +
                "&programseriesname=" + programeSeriesName +
                "&programname=" + programName +
                "&way=" + StatisticsUtils.shareWay(share) +
                "&sharetime=" + second +
                "&sharepoint=" + StatisticsUtils.convertData(System.currentTimeMillis());
        StatisticsModel.getInstance().logUp("605", "Share", content);
    }

    /**
     * Taps on the listed views are dispatched by view id below.
     */
    @OnClick({2131624421, 2131624422, 2131624423, 2131624424, 2131624425, 2131624426, 2131624412, 2131624415,
            2131624416, 2131624417, 2131624418, 2131624419})
    public void onClick(View view) {
        switch (view.getId()) {
            // Backdrop, cancel button and cancel text all close the dialog without logging.
            case R.id.activity_share_rl:
            case R.id.activity_sharebutton_cancel:
            case R.id.tv_share_cancle:
                finish();
                break;
            case R.id.activity_share_pre30:
                // The style swap is purely visual; isSmall alone decides the length sent.
                isSmall = true;
                sharePre30.setBackgroundResource(R.drawable.shape_retangle_blue_corner_blueborder);
                sharePre30.setTextColor(getResources().getColor(R.color.font_color_white));
                sharePre60.setBackgroundResource(R.drawable.shape_retangle_white_rightcorner_blueborder);
                sharePre60.setTextColor(getResources().getColor(R.color.font_color_gray_black));
                break;
            case R.id.activity_share_pre60:
                isSmall = false;
                sharePre30.setBackgroundResource(R.drawable.shape_retangle_white_corner_blueborder);
                sharePre30.setTextColor(getResources().getColor(R.color.font_color_gray_black));
                sharePre60.setBackgroundResource(R.drawable.shape_retangle_blue_rightcorner_blueborder);
                sharePre60.setTextColor(getResources().getColor(R.color.font_color_white));
                break;
            case R.id.activity_sharebutton_confirm:
                // Disabling both buttons prevents a second request; they stay disabled even after
                // a failure here.
                activityShareTitle.setText(R.string.share_building);
                btShareConfirm.setClickable(false);
                btShareCancel.setClickable(false);
                btShareConfirm.setAlpha(0.5f);
                if (isSmall) {
                    second = "30";
                } else {
                    second = "60";
                }
                String videoTime;
                // Normalized "live" types send position 0; all others send datePoint in seconds.
                if (videoType.equalsIgnoreCase("live")) {
                    videoTime = 0 + "";
                } else {
                    videoTime = datePoint + "";
                }
                String userName = UserService.getInstance().getUser().getNickName();
                String userImgUrl = UserService.getInstance().getUser().getFaceImg();
                // The result comes back through onSuccess or onFailure.
                mSharePresenter.buidShareInfo(second, videoType, videoId, programName, videoTime, userName, userImgUrl);
                break;
            case R.id.tv_share_friend:
                // The chat invite is built from the extras, so it needs them present.
                if (bundle == null) {
                    ToastUtil.showToastMsg(this,R.drawable.album_record_cancel,R.string.share_failure);
                    return;
                }
                Intent intent = new Intent(this, ChatInviteActivity.class);
                // Type 6 drives the content and is also stored as InviteType; the new keys go into
                // this activity's own bundle object.
                JSONObject contentObject = ChatUtils.getContentObject(bundle, 6);
                bundle.putInt("InviteType", 6);
                bundle.putString("InviteTitle", contentObject.optString("content"));
                bundle.putString("InviteContentObject", contentObject.toString());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_share_weixin:
                // Way entries only record the way and show the duration panel; sharing waits for
                // confirm.
                share = "weixin";
                shareLlcenter.setVisibility(View.VISIBLE);
                shareLlbuttom.setVisibility(View.GONE);
                break;
            case R.id.tv_share_circle:
                share = "circle";
                shareLlcenter.setVisibility(View.VISIBLE);
                shareLlbuttom.setVisibility(View.GONE);
                break;
            case R.id.tv_share_weibo:
                share = "weibo";
                shareLlcenter.setVisibility(View.VISIBLE);
                shareLlbuttom.setVisibility(View.GONE);
                break;
            case R.id.tv_share_contact:
                share = "contact";
                shareLlcenter.setVisibility(View.VISIBLE);
                shareLlbuttom.setVisibility(View.GONE);
                break;
            // A listed id without its own case does nothing.
            default:
                break;
        }
    }

}
