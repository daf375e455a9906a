/*
 * Shows the details of one message. onCreate reads the MsgListBean passed in the "MsgData" extra
 * and asks MsgDetailPresenter for the detail by its message id, and the answer comes back through
 * the view callbacks. A detail of type "28" takes a detour: the hotspotID in its JSON content is
 * sent to MsgDePresenter, and that result is turned back into a MsgDetailBean. Both routes end in
 * initDetailData, which sets the json and type fields. The click handlers read those two fields to
 * play, download, or open the VIP or ticket screen.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.MsgDe;
import com.zalritix.videoplus.client.core.bean.person.MsgDetailBean;
import com.zalritix.videoplus.client.core.bean.person.MsgListBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.home.MsgDeContract;
import com.zalritix.videoplus.client.core.contract.person.MsgDetailContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.home.MsgDePresenter;
import com.zalritix.videoplus.client.core.presenter.person.MsgDetailPresenter;
import com.zalritix.videoplus.client.core.view.album.ui.AlbumBaseActivity;
import com.zalritix.videoplus.client.core.view.order.ui.OpenVipActivity;
import com.zalritix.videoplus.client.core.view.order.ui.TicketActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.widget.LoadResultView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 消息详情
 */

public class MsgDetailActivity extends AlbumBaseActivity implements MsgDetailContract.View, MsgDeContract.View {

    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.btn_bottm)
    Button btnBottm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_1)
    FrameLayout fl1;
    @BindView(R.id.fl_2)
    FrameLayout fl2;
    @BindView(R.id.ib_shijia_play)
    ImageButton ibShijiaPlay;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_video_director)
    TextView tvVideoDirector;
    @BindView(R.id.tv_video_actor)
    TextView tvVideoActor;
    @BindView(R.id.videoview_mediaplayer)
    JCVideoPlayerStandard mVideoView;
    @BindView(R.id.pb_video)
    ProgressBar pbVideo;

    /**
     * Content of the rendered detail parsed as JSON; null until initDetailData parses it, and read
     * by the play and download actions.
     */
    JSONObject json;
    /**
     * Numeric type code of the rendered detail; it stays 0 until rendering, and 0 matches no case
     * in either switch, so the bottom button does nothing before data arrives.
     */
    int type;


    private MsgDetailPresenter mPresenter;
    private MsgDePresenter videoPresenter;
    private MsgListBean msgBean;
    /**
     * First detail of a type "28" message, kept so getMsgDetailByMsgDe can reuse its time and
     * title.
     */
    MsgDetailBean msgDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, because initView uses loadResultView.
        ButterKnife.bind(this);
        mPresenter = new MsgDetailPresenter(this, this);
        videoPresenter=new MsgDePresenter(this);
        initView();
        initData();
    }

    /**
     * Activity暂停时释放所有视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }


    private void initView() {
        setTitle(getString(R.string.msg_detail_title));

        // State 0 is set before every request, here and again when the result view is tapped to
        // retry.
        loadResultView.setState(0);
    }

    private void initData() {
        //接收其他界面传过来的数据
        msgBean = (MsgListBean) getIntent().getSerializableExtra("MsgData");
        refreshData();
    }

    /**
     * 加载失败的刷新数据
     */

    private void refreshData() {
        // Needs msgBean to be non-null, so the "MsgData" extra must be present and must be a
        // MsgListBean.
        mPresenter.getMsgDetail(msgBean.getMsgId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_detail;
    }


    @Override
    public void onSuccessDetail(MsgDetailBean msgDetailBean) {
        // Posted on every successful reply, before the null check, so it fires even when the bean
        // is null.
        EventBus.getDefault().post(new MessageEvent(1001));

        if(msgDetailBean!=null){
            // Type "28" content must be JSON holding "hotspotID"; if parsing fails or the key is
            // missing, the view shows state 2 and nothing is rendered.
            if(msgDetailBean.getType().equals("28")){
                try{
                    JSONObject obj = new JSONObject(msgDetailBean.getContent());
                    videoPresenter.getMsgData(obj.getString("hotspotID"));
                    msgDetail=msgDetailBean;
                }catch (Exception e){
                    loadResultView.setState(2);
                }

            }else{
                initDetailData(msgDetailBean);
            }
        }

    }

    @Override
    public void onDownloadSuccess(String filePath) {
        // The loading dialog opened in downLoad is closed on both success and failure.
        dismissLoadingDialog();
        ToastUtil.showToastMsg(this, R.drawable.img_success, R.string.album_download_success);
        //刷新相册
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    @Override
    public void onDownloadFailure() {
        dismissLoadingDialog();
        ToastUtil.showToastMsg(this, R.drawable.img_failed, R.string.album_download_failed);
    }


    private void initDetailData(MsgDetailBean msgDetailBean) {
        // State 4 is set first, so the result view is switched even if the content later fails to
        // parse.
        loadResultView.setState(4);
        // This parse runs before the try, so a non-numeric type is not caught here and the finally
        // block does not run.
        type = Integer.parseInt(msgDetailBean.getType());
        tvTitle.setText(msgDetailBean.getTitle());
        tvTime.setText(msgDetailBean.getMsgTime());
        try {
            json = new JSONObject(msgDetailBean.getContent());
            Log.i("mmsg","json:"+json);
            // optString returns an empty string when "content" is absent.
            String content = json.optString("content");

            if("TPBJ".equals("TPJS")){
                if(content.contains("视加")){
                    content=content.replaceAll("视加","和家庭");
                }
            }

            if (type == 6) {
                if (content != null) {
                    // The text between the first 《 and 》 is taken as the programme name; for
                    // example "看《山河》" gives "山河". If either bracket is missing, substring throws
                    // and the catch below takes over.
                    String programname = content.substring(content.indexOf("《") + 1, content.indexOf("》"));
                    // The message is rebuilt as a greeting that uses the current user's nickname.
                    content = UserService.getInstance().getUser().getNickName() + "你好，《" + programname + "》这个节目很不错！送给你，希望你会喜欢。";
                }
            }
            // Html.fromHtml is used so the content may carry markup.
            tvDesc.setText(Html.fromHtml(content));
            //背景图
            ImageLoader.getInstance().showImage(this, json.optString("thumPath"), R.drawable.icon_load_bg, ivBg);
            //节目名称
            tvVideoTitle.setText(json.optString("programName"));
            //导演
            if (!TextUtils.isEmpty(json.optString("directors"))) {
                tvVideoDirector.setText(Html.fromHtml("<font color='#2AC2EF'>导演  </font>" + json.optString("directors")));
            }
            //主演
            if (!TextUtils.isEmpty(json.optString("actors"))) {
                tvVideoActor.setText(Html.fromHtml("<font color='#2AC2EF'>主演  </font>" + json.optString("actors")));
            }
            // The "path" value is shown as an image here, and the same value is also used as the
            // video source and the download URL.
            ImageLoader.getInstance().showImage(this, json.optString("path"), R.drawable.icon_holder_msg, ivShare);
            //节目视频
            String thumbPath = json.optString("thumbPath");
            if (!TextUtils.isEmpty(thumbPath)) {
                // Everything from the first "!" onward is dropped; for example "a.jpg!s" becomes
                // "a.jpg".
                if (thumbPath.contains("!"))
                    thumbPath = thumbPath.substring(0, thumbPath.indexOf("!"));
            }
            initVideoData(json.optString("path"),thumbPath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after a parse failure too, so the button and panels still
            // follow the type code.
            btnBottm.setVisibility(View.VISIBLE);
            // Type codes not listed leave only the bottom button visible, with its text from the
            // layout.
            switch (type) {
                case 7:
                    fl1.setVisibility(View.VISIBLE);
                    btnBottm.setText(getString(R.string.msg_accept));
                    break;
                case 26:
                    ivShare.setVisibility(View.VISIBLE);
                    fl2.setVisibility(View.VISIBLE);
                    btnBottm.setText(getString(R.string.msg_download));
                    break;
                case 25:
                    tvDesc.setVisibility(View.VISIBLE);
                    btnBottm.setText(getString(R.string.msg_ticket));
                    // Types 24 and 25 replace the title with the sender's nickname, taken from the
                    // intent's msgBean rather than from the detail.
                    tvTitle.setText(msgBean.getFrom().getNickname());
                    break;
                case 24:
                    tvDesc.setVisibility(View.VISIBLE);
                    btnBottm.setText(getString(R.string.msg_vip));
                    tvTitle.setText(msgBean.getFrom().getNickname());

                    break;
                case 6:
                    tvDesc.setVisibility(View.VISIBLE);
                    fl1.setVisibility(View.VISIBLE);
                    btnBottm.setText(getString(R.string.msg_watch));
                    break;
                case 11:
                    fl2.setVisibility(View.VISIBLE);
                    btnBottm.setText(getString(R.string.msg_download));
                    break;
                case 28:
                    tvDesc.setVisibility(View.VISIBLE);
                    fl2.setVisibility(View.VISIBLE);
                    btnBottm.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(MsgDe msgDe) {
        // The converted bean always has type "28", so initDetailData renders the video panel for
        // it.
        MsgDetailBean msgBean= getMsgDetailByMsgDe(msgDe);
        initDetailData(msgBean);

    }

    @Override
    public void onFailure(String msg) {
        loadResultView.setState(2);
    }

    @Override
    public void onNoNetWork() {
        loadResultView.setState(3);
    }

    @OnClick({R.id.load_result_view, R.id.ib_shijia_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_result_view:
                // Tapping the result view resets it to loading and requests the detail again.
                loadResultView.setState(0);
                refreshData();
                break;
            case R.id.ib_shijia_play:
                goPlay();
                break;
        }
    }

    @OnClick(R.id.btn_bottm)
    public void onClick() {
        // Uses the same type codes as the finally switch in initDetailData.
        switch (type) {
            case 7:
            case 6:
                goPlay();
                break;
            case 26:
            case 11:
            case 28:
                // Downloads the same "path" value that initDetailData passed to the player.
                downLoad(json.optString("path"));
                break;
            case 24:
                startActivity(new Intent(this, OpenVipActivity.class));
                break;
            case 25:
                startActivity(new Intent(this, TicketActivity.class));
                break;
        }
    }

    private void downLoad(String path) {
        showLoadingDialog(R.string.album_downloading);
        // The file name is whatever follows the last slash; for example ".../v/clip.mp4" gives
        // "clip.mp4". With no slash, lastIndexOf returns -1 and the whole path is used.
        String name = path.substring(path.lastIndexOf('/') + 1);
        Log.i("mmsg","download name:"+name);

        // The result arrives through onDownloadSuccess or onDownloadFailure.
        mPresenter.downloadFile(path,name);
    }

    private void goPlay() {
        try {
        Bundle bundle = new Bundle();
        // PlayData is built from the parsed content; any exception here, including one from a null
        // json, is printed and no screen opens.
        PlayData toPlay = ChatUtils.getPlayDataByJson(json);
        bundle.putSerializable("PlayData", toPlay);
        PlayDetailActivity.start(this, bundle, "我的", "消息详情",toPlay.getProgramName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 实体转换
     * @param msgd
     * @return
     */
    private   MsgDetailBean getMsgDetailByMsgDe(MsgDe msgd){
        // Builds the detail bean for the hotspot reply. The title from msgd is set first and then
        // overwritten by the stored msgDetail's title. The content JSON carries msgd's title,
        // video URL and poster. Exceptions are swallowed, so a partly filled bean may be returned.
        MsgDetailBean msgBean=new MsgDetailBean();
        try{
            msgBean.setTitle(msgd.getTitle());
            msgBean.setMsgTime(msgDetail.getMsgTime());
            msgBean.setTitle(msgDetail.getTitle());
            msgBean.setType("28");
            JSONObject obj =new JSONObject();
            obj.put("content",msgd.getTitle());
            obj.put("path",msgd.getVideoUrl());
            obj.put("thumbPath",msgd.getPoster());
            msgBean.setContent(obj.toString());
        }catch (Exception e){

        }
        return msgBean;

    }

    /**
     * 加载视频和视频封面图片
     * @param path 视频地址
     * @param imgpath 视频封面地址
     */
    private void initVideoData(String path, String imgpath) {
        // The player is set up with mode 0 and an empty title, and the cover image is loaded into
        // its thumbImageView with a black placeholder.
        mVideoView.setUp(path, 0, "");
        ImageLoader.getInstance().showImage(this, imgpath, R.color.black, mVideoView.thumbImageView);
        mVideoView.setCanShow(false);
        mVideoView.setShowfull(false);

    }
}
