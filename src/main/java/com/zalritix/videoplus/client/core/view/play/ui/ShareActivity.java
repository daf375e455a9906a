/*
 * Shows a share dialog for the video described by the launching intent's extras and turns those
 * extras into the video id and type that the share request needs. initView runs once from onCreate
 * and fixes videoId, videoType and datePoint. Tapping a channel entry sets share and reveals the
 * duration panel, the 30/60 toggles set isSmall, and confirm asks SharePresenter to build the
 * share. The presenter then calls onSuccess with a ShareBean, which starts the cover download, and
 * onDowmLoadSuccess completes the share from that stored bean and the downloaded file. Both
 * outcomes are logged through shareLogUp, with state "0" on success and "-1" on failure.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
 * Implements ShareContract.View so that SharePresenter can report back through onSuccess,
 * onDowmLoadSuccess and onFailure.
 */
public class ShareActivity extends BaseActivity implements ShareContract.View {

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
     * True selects a 30-second share and false a 60-second one; it starts true, so a confirm
     * without touching either toggle asks for 30.
     */
    private boolean isSmall = true;
    private String videoId;
    private String videoType;
    /**
     * The way chosen from the channel row. It stays null until one of the four way entries is
     * tapped, and it feeds both ShareUtils.Share and the log line.
     */
    private String share;
    private Bundle bundle;
    /**
     * Set by onSuccess and read by onDowmLoadSuccess, so the download callback relies on onSuccess
     * having run first.
     */
    private ShareBean bean;
    /**
     * Outcome code written into the log: "0" after a finished download, "-1" on failure.
     */
    private String state;
    private int datePoint;
    /**
     * Share length passed to the presenter and the log, "30" or "60"; it is empty until shareLogUp
     * or confirm sets it.
     */
    private String second = "";
    private String shareId;
    private String programName;
    private String channelUuid;

    private SharePresenter mSharePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mSharePresenter = new SharePresenter(this, this);
        // Binding must come before initView, because initView writes programName into
        // activityShareEt.
        ButterKnife.bind(this);//绑定view
        initView();
    }

    private void initView() {
        // The branches below dereference bundle, videoType and shareId, so missing extras throw
        // here during creation.
        bundle = getIntent().getExtras();
        videoId = bundle.getString("programSeriesId");
        videoType = bundle.getString("videoType");
        shareId = bundle.getString("shareId");
        programName = bundle.getString("programName");
        channelUuid = bundle.getString("channelUuid");
        datePoint = bundle.getInt("datePoint");//毫秒值
        // Integer division drops the remainder, e.g. 95500 ms becomes 95.
        datePoint = datePoint / 1000;//转化为秒传入分享的参数
        activityShareEt.setText(programName);

        //根据视频类型转成新的videoId和videoType
        if (videoType.equalsIgnoreCase("live")) {
            // Live shares are keyed by the channel uuid, and the programSeriesId read above is
            // discarded.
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
            // Start and end arrive as seconds in string form; multiplying by 1000 gives the
            // milliseconds DateUtil.getshareDate takes. An empty value is kept as is, and a null
            // one is concatenated as "null".
            String starttime = bundle.getString("startTime");
            String endtime = bundle.getString("endTime");
            if (!TextUtils.isEmpty(starttime)) {
                starttime = DateUtil.getshareDate(Long.parseLong(starttime) * 1000);
            }
            if (!TextUtils.isEmpty(endtime)) {
                endtime = DateUtil.getshareDate(Long.parseLong(endtime) * 1000);
            }
            // Example: channel "c1" with formatted times S and E gives "c1/S/E", sent with type
            // "lookback".
            videoId = channelUuid + "/" + starttime + "/" + endtime;
            videoType = "lookback";
        } else if (videoType.equalsIgnoreCase("watchtv")) {
            // This matches the substring "live" anywhere in shareId. With no channelUuid, shareId
            // must contain "/live/". Otherwise substring throws StringIndexOutOfBoundsException.
            if (shareId.contains("live")) {
                if (channelUuid == null || channelUuid.isEmpty()) {
                    // Example: "x/live/c1/p" becomes "/live/c1/p", then "c1/p", then "c1". The
                    // replace removes every "/live/" occurrence, not just the first.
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
                // This keeps the leading "/media/" in the id, unlike the live and lookback
                // branches, which strip their marker.
                videoId = shareId.substring(shareId.indexOf("/media/"));
                videoType = "looktv";
            } else if (shareId.contains("/lookback/")) {
                // Example: "h/lookback/c1/t1/t2" becomes "c1/t1/t2" and then "c1/t1". The text
                // after the marker must contain a "/", because the final substring is taken
                // without a check.
                videoId = shareId.substring(shareId.indexOf("/lookback/"));
                videoId = videoId.replace("/lookback/", "");
                videoType = "lookback";
                videoId = videoId.substring(0, videoId.lastIndexOf("/"));
            } else {
                // Any other shareId fails during setup, which logs state -1 and closes the dialog.
                onFailure();
            }
        }
    }

    @Override
    public void onFailure() {
        // finish() only schedules the close, so the logging and the toast below still run.
        finish();
        state = "-1";
        shareLogUp();
        ToastUtil.showToastMsg(this, R.drawable.album_record_cancel, R.string.share_failure);
    }

    @Override
    public void onSuccess(ShareBean response) {
        // Kept for onDowmLoadSuccess, which needs the link and title after the cover image has
        // arrived.
        bean = response;
        String imgUrl = response.getData().getImgUrl();
        // The local file name is the text after the last '/', e.g. "h/img/p.jpg" gives "p.jpg".
        // With no '/', the index is -1 + 1 = 0 and the whole URL is used.
        String name = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
        mSharePresenter.downloadFile(imgUrl, name);
    }

    @Override
    public void onDowmLoadSuccess(String filePath) {
        // Success is logged once the image is on disk, before the external share starts.
        state = "0";
        shareLogUp();
        String link = bean.getData().getLink();
        String title = bean.getData().getTitle();
        String edittitle = activityShareEt.getText().toString();
        String nickName = UserService.getInstance().getUser().getNickName();
        // The edit field, prefilled with programName, overrides the server title; clearing it
        // falls back to the bean's title.
        if (!TextUtils.isEmpty(edittitle)) {
            title = edittitle;
        }
        ShareUtils.Share(this, link, filePath, title, nickName, share);
        finish();
    }


    private void shareLogUp() {
        // second is recomputed here because this can run from onFailure before confirm has ever
        // set it.
        if (isSmall) {
            second = "30";
        } else {
            second = "60";
        }
        String programId = bundle.getString("programId");
        String programeSeriesName = bundle.getString("programseriesname");
        // Values are joined raw as key=value pairs separated by "&", so a null such as channelUuid
        // shows up as "null". The type is the normalized videoType, e.g. "lookback" for a replay.
        String content = "state=" + state +
                "&type=" + StatisticsUtils.convertVideoType(videoType) +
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
     * Taps on the listed views arrive here and are told apart by view id; an id with no case does
     * nothing.
     */
    @OnClick({2131624421, 2131624422, 2131624423, 2131624424, 2131624425, 2131624426, 2131624412, 2131624415,
            2131624416, 2131624417, 2131624418, 2131624419})
    public void onClick(View view) {
        switch (view.getId()) {
            // The backdrop, the cancel button and the cancel text all close the dialog without
            // logging.
            case R.id.activity_share_rl:
            case R.id.activity_sharebutton_cancel:
            case R.id.tv_share_cancle:
                finish();
                break;
            case R.id.activity_share_pre30:
                // The styles swap so the chosen length looks filled and the other outlined; only
                // isSmall reaches the request.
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
                // Both buttons are disabled and confirm is dimmed so another tap cannot start a
                // second request; nothing in this class turns them back on.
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
                // After initView a watchtv share of a live channel is also "live", so it sends
                // position 0; other types send datePoint in seconds.
                if (videoType.equalsIgnoreCase("live")) {
                    videoTime = 0 + "";
                } else {
                    videoTime = datePoint + "";
                }
                String userName = UserService.getInstance().getUser().getNickName();
                String userImgUrl = UserService.getInstance().getUser().getFaceImg();
                // The reply arrives later through onSuccess or onFailure.
                mSharePresenter.buidShareInfo(second, videoType, videoId, programName, videoTime, userName, userImgUrl);
                break;
            case R.id.tv_share_friend:
                if (bundle == null) {
                    ToastUtil.showToastMsg(this,R.drawable.album_record_cancel,R.string.share_failure);

                    return;
                }
                Intent intent = new Intent(this, ChatInviteActivity.class);
                // Invite type 6 builds the content and is also stored as InviteType. The extra
                // keys are written into this activity's own bundle object before it is passed on.
                JSONObject contentObject = ChatUtils.getContentObject(bundle, 6);
                bundle.putInt("InviteType", 6);
                bundle.putString("InviteTitle", contentObject.optString("content"));
                bundle.putString("InviteContentObject", contentObject.toString());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_share_weixin:
                // Each way entry only records the way and swaps the bottom row for the duration
                // panel; the share itself waits for confirm.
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
        }
    }

}
