/*
 * Shows a preview of a picture or video passed in the intent extras and sends it to WeChat chat,
 * WeChat timeline, Weibo, SMS or the in-app chat invite screen. Tapping a channel stores its key
 * in share; confirm then asks SharePresenter to build share info (after a background upload when
 * ShareUtils says so), or for type 5 asks ShareHotPresenter for hot-video data. The success
 * callbacks fill bean, download a thumbnail for types 3, 4 and 5, and end in onSuccessShare, which
 * reads share, so a channel must be chosen before confirm. The fields types, path, thumbPath,
 * bean, downPath and state carry data between these callbacks.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.ShareHotBean;
import com.zalritix.videoplus.client.core.bean.play.ShareBean;
import com.zalritix.videoplus.client.core.contract.home.ShareHotContract;
import com.zalritix.videoplus.client.core.contract.play.ShareContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.pay.WXapiManager;
import com.zalritix.videoplus.client.core.presenter.home.ShareHotPresenter;
import com.zalritix.videoplus.client.core.presenter.play.SharePresenter;
import com.zalritix.videoplus.client.shareapi.WeiboapiManager;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.AlbumUtils;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.ShareUtils;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;

import org.json.JSONObject;

public class ShareLocalActivity extends BaseActivity implements ShareContract.View, ShareHotContract.View {
    @BindView(R.id.activity_sharelocal_thumb)
    ImageView ivShareThumb;
    @BindView(R.id.activity_sharelocal_play)
    ImageView activitySharePlay;
    @BindView(R.id.activity_sharelocal_title)
    TextView tvShareTitle;
    @BindView(R.id.activity_sharelocalbt_confirm)
    Button btShareConfirm;
    @BindView(R.id.activity_sharelocalbt_cancel)
    Button btShareCancel;
    @BindView(R.id.activity_sharelocal_llcenter)
    LinearLayout llSharecenter;
    @BindView(R.id.activity_sharelocal_llbuttom)
    LinearLayout llSharebuttom;
    @BindView(R.id.tv_sharelocal_weixin)
    TextView tvSharelocalWeixin;
    @BindView(R.id.tv_sharelocal_circle)
    TextView tvSharelocalCircle;
    @BindView(R.id.tv_sharelocal_weibo)
    TextView tvSharelocalWeibo;
    @BindView(R.id.tv_sharelocal_friend)
    TextView tvSharelocalFriend;
    @BindView(R.id.tv_sharelocal_contact)
    TextView tvSharelocalContact;
    @BindView(R.id.tv_sharelocal_cancle)
    TextView tvSharelocalCancle;
    @BindView(R.id.activity_sharelocal_et)
    EditText etShareText;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.activity_share_rl)
    RelativeLayout activityShareRl;
    /**
     * Mode from the "type" extra: 1 decodes path as an image file, 2 grabs a frame from path as a
     * video, 3 loads path through ImageLoader, 4 loads thumbPath with a play overlay, 5 does the
     * same and also shows an editable title; any other value shows nothing.
     */
    private int types;
    private String path;
    private String thumbPath;
    /**
     * Result of ShareUtils.getSharepath(types); true means the file is uploaded before the share
     * info is built.
     */
    private Boolean isup = true;
    private Bundle bundle;
    /**
     * Channel key set by a tap: "weixin", "circle", "weibo" or "contact"; it is compared ignoring
     * case and stays null until a channel is tapped.
     */
    private String share;
    private String shareType;
    private ShareBean bean;
    /**
     * Local path of the downloaded thumbnail, set in onDowmLoadSuccess and decoded for the WeChat
     * thumbnail of types 3, 4 and 5.
     */
    private String downPath;
    private SharePresenter mSharePresenter;
    /**
     * Reported as the state field by shareLogUp: "-1" after onFailure, "0" once a download has
     * succeeded.
     */
    private String state = "-1";
    private String contentId;
    private String hotTitle;
    private ShareHotPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharelocal);
        mSharePresenter = new SharePresenter(this, this);
        mPresenter = new ShareHotPresenter(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The extras bundle is kept for the statistics fields read in shareLogUp and is reused as
        // the extras passed to ChatInviteActivity.
        bundle = getIntent().getExtras();
        path = getIntent().getStringExtra("path");
        types = getIntent().getIntExtra("type", 0);
        thumbPath = getIntent().getStringExtra("thumbPath");
        contentId = getIntent().getStringExtra("contentId");
        hotTitle = getIntent().getStringExtra("hotTitle");
        if (types == 1) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            ivShareThumb.setImageBitmap(bitmap);
        } else if (types == 2) {
            activitySharePlay.setVisibility(View.VISIBLE);
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            ivShareThumb.setImageBitmap(bitmap);
            // release() is declared to throw IOException, so it is wrapped; releasing frees the
            // retriever's native resources once the frame is taken.
            try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        } else if (types == 3) {
            ImageLoader.getInstance().showImage(this, path, ivShareThumb);
        } else if (types == 4) {
            activitySharePlay.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(this, thumbPath, ivShareThumb);
        } else if (types == 5) {
            tvTip.setVisibility(View.INVISIBLE);
            activitySharePlay.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(this, thumbPath, ivShareThumb);
            etShareText.setVisibility(View.VISIBLE);
            etShareText.setText(hotTitle);
        }
    }

    @Override
    public void onFailure() {
        // Resetting to "-1" makes the type-5 report below record a failed share.
        state = "-1";
        if (types == 5) {
            shareLogUp();
        }
        ToastUtil.showToastMsg(this, R.drawable.album_record_cancel, R.string.share_failure);

    }

    /**
     * 分享上报
     */
    private void shareLogUp() {
        // Builds a query-style string of key=value pairs joined by '&', with empty values for
        // uuid, programId, programname and sharetime, and no '&' after the last pair, e.g.
        // "state=-1&type=…&uuid=&…&sharepoint=…". It needs bundle to be non-null.
        StringBuilder buffer = new StringBuilder();
        buffer.append("state" + "=");
        buffer.append(state + "&");
        buffer.append("type" + "=");
        buffer.append(getString(R.string.log_hot_video) + "&");
        buffer.append("uuid" + "=");
        buffer.append("" + "&");
        buffer.append("programSeriseId" + "=");
        buffer.append(StatisticsUtils.changeString(bundle.getString("programSeriesId")) + "&");
        buffer.append("programId" + "=");
        buffer.append("" + "&");
        buffer.append("programseriesname" + "=");
        buffer.append(StatisticsUtils.changeString(bundle.getString("programseriesname")) + "&");
        buffer.append("programname" + "=");
        buffer.append("" + "&");
        buffer.append("way" + "=");
        buffer.append(StatisticsUtils.shareWay(share) + "&");
        buffer.append("sharetime" + "=");
        buffer.append("" + "&");
        buffer.append("sharepoint" + "=");
        buffer.append(StatisticsUtils.convertData(System.currentTimeMillis()));
        StatisticsModel.getInstance().logUp("605", "Share", buffer.toString());
    }

    @Override
    public void onSuccess(ShareBean response) {
        bean = response;
        // Types 3 and 4 show a remote image, so a local copy is downloaded first for the WeChat
        // thumbnail; onDowmLoadSuccess then continues to onSuccessShare. The name is the text
        // after the last '/', e.g. "img/cover.jpg" gives "cover.jpg", and with no '/' it is the
        // whole string.
        if (types == 4) {
            String imgUrl = thumbPath;
            String name = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
            mSharePresenter.downloadFile(imgUrl, name);

        } else if (types == 3) {
            String imgUrl = path;
            String name = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
            mSharePresenter.downloadFile(imgUrl, name);
        } else {
            onSuccessShare();
        }
    }

    /**
     * 分享
     */
    private void onSuccessShare() {
        if (types == 5) {
            shareLogUp();
        }
        // bean was filled by onSuccess or onSuccessHot before this runs.
        String link = bean.getData().getLink();
        String nickName = UserService.getInstance().getUser().getNickName();
        IWXAPI api = WXapiManager.getWXapi(this);
        boolean wxAppInstalled = api.isWXAppInstalled();
        IWeiboShareAPI weiboAapi = WeiboapiManager.getWeiboapi(this);
        boolean weiboAppInstalled = weiboAapi.isWeiboAppInstalled();
        // The default title depends on types; any non-empty text in the edit box replaces it.
        String localTitle = getLocalTitle(types);
        String edittitle = etShareText.getText().toString();
        if (!TextUtils.isEmpty(edittitle)) {
            localTitle = edittitle;
        }
        // finish() only schedules the end of the activity, so the code below still runs and can
        // send the request or start the SMS intent.
        finish();
        if (share.equalsIgnoreCase("weixin") ||
                share.equalsIgnoreCase("circle")) {
            if (!wxAppInstalled) {
                finish();
                ToastUtil.showMessage(this, getApplicationContext().getResources().getString(R.string.pay_wechat_install));
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = localTitle;
            // For WeChat chat, pictures (types 1, 3) get the nickname plus a picture suffix, type
            // 5 swaps in the hot-video title and puts the edited title in the description, and
            // other types get the nickname plus a video suffix.
            if (share.equalsIgnoreCase("weixin")) {
                if (types == 1 || types == 3) {
                    msg.description = nickName + getApplicationContext().getResources().getString(R.string.share_picture);
                } else if (types == 5) {
                    msg.title = getString(R.string.share_hot_video);
                    msg.description = localTitle;
                } else {
                    msg.description = nickName + getApplicationContext().getResources().getString(R.string.share_video);
                }
            } else if (share.equalsIgnoreCase("circle")) {
                // For the timeline, type 5 prefixes both title and description with share_title1;
                // other types repeat the title as the description.
                if (types == 5) {
                    msg.title = getString(R.string.share_title1) + localTitle;
                    msg.description = getString(R.string.share_title1) + localTitle;
                } else {
                    msg.description = localTitle;
                }
            }
            // The thumbnail comes from the local file (type 1), a video frame (type 2) or the
            // downloaded file (types 3 to 5); decodeFile returns null when the file cannot be
            // decoded.
            Bitmap thumb = null;
            if (types == 1) {
                thumb = BitmapFactory.decodeFile(path);
            } else if (types == 2) {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(path);
                thumb = media.getFrameAtTime();
                try { media.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
            } else if (types == 3 || types == 4 || types == 5) {
                thumb = BitmapFactory.decodeFile(downPath);
            }
            // The app logo is the fallback, so a thumbnail is always attached even if decoding
            // failed.
            if (thumb == null) {
                thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
            }

            // Scales to a fixed 110x110 square; the source bitmap is recycled once the scaled copy
            // exists, unless it was returned as is.
            Bitmap bmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            if (bmp != thumb) {
                thumb.recycle();
            }
            msg.thumbData = ShareUtils.bitmap2Bytes(bmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // WXSceneSession sends to a chat, WXSceneTimeline posts to the timeline.
            if (share.equalsIgnoreCase("weixin")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (share.equalsIgnoreCase("circle")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // The tag, e.g. "video_short_weixin_", goes to ShareUtils.buildTransaction to label
            // this request.
            req.transaction = ShareUtils.buildTransaction("video_short_" + share + "_");
            api.sendReq(req);
        } else if (share.equalsIgnoreCase("weibo")) {
            if (!weiboAppInstalled) {
                finish();
                ToastUtil.showMessage(this, getApplicationContext().getResources().getString(R.string.share_weibo_install));
                return;
            }
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            // Weibo gets plain text, the share_title1 prefix, the title, two spaces and the link,
            // with the link also set as the action URL.
            textObject.text = getApplicationContext().getResources().getString(R.string.share_title1) + localTitle + "  " + link;
            textObject.actionUrl = link;
            weiboMultiMessage.textObject = textObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = ShareUtils.buildTransaction("video_short_");
            request.multiMessage = weiboMultiMessage;
            weiboAapi.sendRequest(this, request);
        } else if (share.equalsIgnoreCase("contact")) {
            // "smsto:" with no number opens the SMS composer, and the sms_body extra pre-fills the
            // message.
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", localTitle + "  " + link);
            startActivity(intent);
            StatisticsUtil.onEnvent(this, 1, "通讯录");
            finish();
        }
    }

    @Override
    public void onDowmLoadSuccess(String filePath) {
        // Setting state to "0" here makes the type-5 report in onSuccessShare record success.
        this.downPath = filePath;
        state = "0";
        onSuccessShare();
    }

    /**
     * Maps the mode to a default title: picture for 1 and 3, video for 2 and 4, hot video for 5,
     * and an empty string otherwise.
     */
    private String getLocalTitle(int types) {
        String titlel = "";
        if (types == 1 || types == 3) {
            titlel = getString(R.string.share_he_picture);
        } else if (types == 2 || types == 4) {
            titlel = getString(R.string.share_he_video);
        } else if (types == 5) {
            titlel = getString(R.string.share_hot_video);
        }
        return titlel;
    }

    /**
     * Side length in pixels of the square WeChat thumbnail.
     */
    private static final int THUMB_SIZE = 110;

    @OnClick({R.id.activity_share_rl, R.id.activity_sharelocalbt_confirm, R.id.tv_sharelocal_weixin, R.id.tv_sharelocal_circle, R.id.tv_sharelocal_weibo, R.id.tv_sharelocal_contact, R.id.tv_sharelocal_friend, R.id.tv_sharelocal_cancle, R.id.activity_sharelocalbt_cancel, R.id.tv_tip})
    public void onClick(View view) {
        // Both cancel buttons and the background layout close the screen; tv_tip is listed but
        // does nothing when tapped.
        switch (view.getId()) {
            case R.id.tv_sharelocal_cancle:
                finish();
                break;
            case R.id.activity_sharelocalbt_cancel:
                finish();
                break;
            case R.id.activity_share_rl:
                finish();
                break;
            case R.id.activity_sharelocalbt_confirm:
                // Shows the share_building status text while the share link is prepared.
                tvShareTitle.setText(R.string.share_building);
                if (types == 5) {
                    mPresenter.getShareData(contentId);
                } else {
                    // Rejects a mismatched file: image modes fail on a path containing ".mp4" and
                    // the other modes fail on ".png" or ".jpeg", e.g. type 1 with "clip.mp4" shows
                    // the failure toast and closes the screen.
                    if (types == 1 || types == 3) {
                        if (path.contains(".mp4")) {
                            onFailure();
                            finish();
                            return;
                        }
                        shareType = "photo";

                    } else {
                        if (path.contains(".png") || path.contains(".jpeg")) {
                            onFailure();
                            finish();
                            return;
                        }
                        shareType = "rec";

                    }
                    // When no upload is needed the path is sent as is; otherwise types 1 and 2
                    // upload on a new thread because uploadFile blocks on network I/O, and type 2
                    // first resolves the video thumbnail URL.
                    isup = ShareUtils.getSharepath(types);
                    if (!isup) {
                        shareBuild(shareType, path);
                    } else {
                        if (types == 1) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadFile(shareType, path);
                                }
                            }).start();
                        } else if (types == 2) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AlbumUtils albumUtils = new AlbumUtils();
                                    thumbPath = albumUtils.getVideoThumUrl(path);
                                    uploadFile(shareType, path);
                                }
                            }).start();
                        }
                    }
                }
                break;
            case R.id.tv_sharelocal_weixin:
                share = "weixin";
                setShareWay(share);
                break;
            case R.id.tv_sharelocal_circle:
                share = "circle";
                setShareWay(share);
                break;
            case R.id.tv_sharelocal_weibo:
                share = "weibo";
                setShareWay(share);
                break;
            case R.id.tv_sharelocal_contact:
                share = "contact";
                setShareWay(share);
                break;
            case R.id.tv_sharelocal_friend:
                // Opens the chat invite screen with InviteType 26 for pictures, 28 for hot videos
                // and 11 for other videos; type 2 resolves thumbPath on a worker thread before
                // opening it.
                if (types == 1 || types == 3) {
                    Share(26);
                } else {
                    if (types == 5) {
                        Share(28);
                    } else if (types == 2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AlbumUtils albumUtils = new AlbumUtils();
                                thumbPath = albumUtils.getVideoThumUrl(path);
                                Share(11);
                            }
                        }).start();
                    } else {
                        Share(11);
                    }

                }
                break;
            case R.id.tv_tip:
                break;
        }
    }

    /**
     * Swaps the channel row for the centre panel; the chosen channel is already stored in share.
     */
    private void setShareWay(String share) {
        llSharecenter.setVisibility(View.VISIBLE);
        llSharebuttom.setVisibility(View.GONE);
    }

    /**
     * Uploads synchronously on the calling thread and passes the returned remote path, not the
     * local one, on to shareBuild.
     */
    private void uploadFile(String type, String path) {
        String uppath = FormUploaderUtils.updateFile(path);
        shareBuild(type, uppath);
    }

    /**
     * Reuses the incoming bundle; type 5 adds the invite title (the "content" field) and the
     * content object as a JSON string, types 2 and 4 add thumbPath, and the activity closes after
     * starting the invite screen.
     */
    private void Share(int type) {
        Intent intent = new Intent(this, ChatInviteActivity.class);
        if (types == 5) {
            JSONObject contentObject = ChatUtils.getContentObject(bundle, 28);
            bundle.putString("InviteTitle", contentObject.optString("content"));
            bundle.putString("InviteContentObject", contentObject.toString());
        }
        if (types == 2 || types == 4) {
            bundle.putString("thumbPath", thumbPath);
        }
        bundle.putInt("types", types);
        bundle.putString("path", path);
        bundle.putInt("InviteType", type);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the edited text, the current user's nickname and avatar, and thumbPath along with the
     * file path; the first argument is always null.
     */
    private void shareBuild(String type, String path) {
        String edText = etShareText.getText().toString();
        String userName = UserService.getInstance().getUser().getNickName();
        String userImgUrl = UserService.getInstance().getUser().getFaceImg();
        mSharePresenter.buidShareInfo(null, type, path, edText, thumbPath, userName, userImgUrl);
    }

    @Override
    public void onSuccessHot(ShareHotBean obj) {
        // Hot-video data is converted into a ShareBean so onSuccessShare can read the link the
        // same way as for other types, and the thumbnail is downloaded before sharing continues.
        bean = getShareBeanByHot(obj);
        String imgUrl = thumbPath;
        String name = imgUrl.substring(imgUrl.lastIndexOf('/') + 1);
        mSharePresenter.downloadFile(imgUrl, name);
    }

    /**
     * Copies the title, visitUrl as link and imageUrl as image URL into a new ShareBean.
     */
    private ShareBean getShareBeanByHot(ShareHotBean obj) {
        ShareBean bean = new ShareBean();
        ShareBean.DataBean databean = new ShareBean.DataBean();
        databean.setTitle(obj.getTitle());
        databean.setLink(obj.getVisitUrl());
        databean.setImgUrl(obj.getImageUrl());
        bean.setData(databean);
        return bean;
    }

    /**
     * Leaves the screen open and does nothing.
     */
    @Override
    public void onFailureHot(String error) {

    }

    /**
     * With no network the screen closes.
     */
    @Override
    public void onNoNetWorkHot() {
        finish();
    }
}
