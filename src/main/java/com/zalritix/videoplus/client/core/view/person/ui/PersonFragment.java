package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.contract.person.PersonContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.PersonPresenter;
import com.zalritix.videoplus.client.core.view.album.ui.MyAlbumActivity;
import com.zalritix.videoplus.client.core.view.familytv.FamilyActivity;
import com.zalritix.videoplus.client.core.view.familytv.MipcaCaptureActivity;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.core.view.order.ui.OpenVipActivity;
import com.zalritix.videoplus.client.core.view.order.ui.OrderListIndexActivity;
import com.zalritix.videoplus.client.core.view.order.ui.TicketActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.CustomToast;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人Fragment
 */
public class PersonFragment extends BaseFragment implements PersonContract.View {

    private final String TAG = PersonFragment.class.getSimpleName();

    @BindView(R.id.civIcon_head)
    CircleImageView civIconHead;    //个人头像
    @BindView(R.id.tv_nickname)
    TextView tvNickname;            //个人昵称
    @BindView(R.id.btn_qrscanning)
    ImageView btnQrscanning;        //扫描二维码
    @BindView(R.id.ic_vip)
    ImageView icVip;                //VIP icon
    @BindView(R.id.tv_desc)
    TextView tvDesc;                //VIP 描述
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;          //好友
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;             //消息中心
    @BindView(R.id.btn_msgNumber)
    Button btnMsgNumber;        //消息中心未读数
    @BindView(R.id.tv_brohistory)
    TextView tvBrohistory;    //流览历史
    @BindView(R.id.tv_collection)
    TextView tvCollection;       //我的收藏
    @BindView(R.id.tv_gallary)
    TextView tvGallary;          //个人相册
    @BindView(R.id.tv_familyTV)
    TextView tvFamilyTV;        //家庭电视
    @BindView(R.id.tv_orderlist)
    TextView tvOrderlist;       //订购列表
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;         //我的优惠券
    @BindView(R.id.tv_award)
    TextView tvAward;       //分享领奖
    @BindView(R.id.tv_setting)
    TextView tvSetting;     //设置

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    private Context mContext;
    private PersonPresenter mPresenter;
    private UserInfoBean mUser;
    private String uid;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_layout, container, false);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new PersonPresenter(this, getActivity());
        initView();
        Log.d(TAG, "onViewCreated finish");
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
     @Subscribe(threadMode = ThreadMode.MAIN)
     public void updataInfo(MessageEvent messageEvent) {
         switch (messageEvent.getType()){
            case 1001:          //查询消息中心未读数
            	 getUnreadMsg();
                 break;
             case 1002:        //刷新用户信息
                 refUserInfo();
                 break;
             case 1003:              //退出登录的时候重置
            	 initView();
            	 break;
             case 5004://电视发推送
             	 JSONObject json;
             	 try {
             		json = new JSONObject(messageEvent.getContent());
             		RecFriendBean friDetail = new RecFriendBean();
                     friDetail.setUserId(json.optLong("userid"));
                     addFriend(friDetail);
             	} catch (JSONException e) {
             		e.printStackTrace();
             	}
             	 break;
             case 5002: //扫描二维码结果
                 String url = messageEvent.getContent();
                 if(!TextUtils.isEmpty(url) && url.startsWith("h")){
                     String tvUid = Uri.parse(url).getQueryParameter("userid");
                     if(!TextUtils.isEmpty(tvUid)){
                         Log.i(TAG, "tvUid = " + tvUid);
                         if(MsConnectManager.IS_START_MC){
                             mPresenter.reportDeviceInfo(tvUid);
                         } else {
                             Log.e(TAG, "mc is not started");
                             new CustomToast.Builder(mContext).setState(false).setText(R.string.scan_failed).setSubText(true, R.string.scan_failed_desc).create();
                         }
                     } else {
                         Log.e(TAG, "tvUid is null");
                         showToast(R.string.guider_qrcode_not_tv);
                     }
                 } else {
                     showToast(R.string.guider_qrcode_not_tv);
                 }
                 break;
         }
     }

     public void initView() {
         Log.d(TAG, "initView() start");

         //根据配置中心配置的disable_moudle字段设置是否隐藏相关子模块
         String disableMoudle = BimsUtils.getInstance().getValue("BIMS_DISABLE_MOUDLE");
         String[] disableMoudles = disableMoudle.split(",");
         Arrays.sort(disableMoudles);
         if(!TextUtils.isEmpty(disableMoudle) && Arrays.binarySearch(disableMoudles, "vip") >= 0 ){
        	 icVip.setVisibility(View.GONE);
        	 tvDesc.setVisibility(View.GONE);	 
         }else{
        	 icVip.setVisibility(View.VISIBLE);
        	 tvDesc.setVisibility(View.VISIBLE);	 
        	 if("TPBJ".equals("TPJS")){
        		 mPresenter.getDesc();//获取vip描述信息
        	 }
         }
         if(!TextUtils.isEmpty(disableMoudle) && Arrays.binarySearch(disableMoudles, "order") >= 0 ){
        	 tvOrderlist.setVisibility(View.GONE);
         }else{
        	 tvOrderlist.setVisibility(View.VISIBLE);
         }
         if(!TextUtils.isEmpty(disableMoudle) && Arrays.binarySearch(disableMoudles, "coupon") >= 0 ){
        	 tvCoupons.setVisibility(View.GONE);
         }else{
        	 tvCoupons.setVisibility(View.VISIBLE);
         }
         
         if(!TextUtils.isEmpty(disableMoudle) && Arrays.binarySearch(disableMoudles, "award") >= 0 ){
        	 tvAward.setVisibility(View.GONE);
         }else{
        	 tvAward.setVisibility(View.VISIBLE);
         }
        
         //根据用户登录状态显示相关信息
         mUser = UserService.getInstance().getUser();
         if (mUser != null) {
             uid = mUser.getUid()+"";
             if (!mUser.getIsAnony()) {  //已登录

                 String nickName = mUser.getNickName();
                 String phoneNo = mUser.getPhoneNo();

                 if(!TextUtils.isEmpty(nickName)){
                     tvNickname.setText(nickName);
                 }else {
                     tvNickname.setText(phoneNo);
                 }

                 if (mUser.getIsVip()) {  //VIP
                	 icVip.setImageResource(R.drawable.icon_vip);
                     rlBg.setBackground(getResources().getDrawable(R.drawable.icon_bg_vip));
                 } else {                    //非VIP
                	 icVip.setImageResource(R.drawable.icon_unvip);
                     rlBg.setBackground(getResources().getDrawable(R.drawable.icon_bg_unvip));
                 }
                 //加载头像
                 if("TPBJ".equals("TPJS")&&TextUtils.isEmpty(mUser.getFaceImg())){
                     civIconHead.setImageResource(R.mipmap.icon_head_light);
                 }else{
                	 ImageLoader.getInstance().showHeadImage(this, mUser.getFaceImg(), civIconHead);
                 }
                 
                 //获取消息中心信息
                 getUnreadMsg();

             } else {   //未登录、设置匿名登录状态UI变化

            	 tvNickname.setText(R.string.unlogin_tips);
                 civIconHead.setImageResource(R.mipmap.icon_head);
                 icVip.setImageResource(R.drawable.icon_unvip);
                 rlBg.setBackground(getResources().getDrawable(R.drawable.icon_bg_unvip));
                 btnMsgNumber.setVisibility(View.GONE);
                 EventBus.getDefault().post(new MessageEvent(1005));
             }

         } else {
             Log.e(TAG, "用户信息为空");
             tvNickname.setText(R.string.unlogin_tips);
             civIconHead.setImageResource(R.mipmap.icon_head);
             icVip.setImageResource(R.drawable.icon_unvip);
             rlBg.setBackground(getResources().getDrawable(R.drawable.icon_bg_unvip));
             btnMsgNumber.setVisibility(View.GONE);
             EventBus.getDefault().post(new MessageEvent(1005));
             startLoginActivity();
         }
         Log.d(TAG, "initView() finish");
     }

     /**
      * 查询消息中心未读数
      */
     public void getUnreadMsg() {
         Log.d(TAG, "getUnreadMsg() start");
         if (!TextUtils.isEmpty(uid)) {
             mPresenter.getMsgNumber(uid);
         } else {
             Log.d(TAG, "uid is null");
         }
         Log.d(TAG, "getUnreadMsg() finish");
     }

     /**
      * 更新用户信息
      */
     public void refUserInfo() {
         mPresenter.updateInfo(uid);
     }

     /**
      * 添加好友
      * @param data
      */
     private void addFriend(RecFriendBean data) {
         mPresenter.addFriend(data);
     }

    @Override
    public void onSuccess(String count) {

        Log.d(TAG, "getMsg() success");
        btnMsgNumber.setVisibility(View.VISIBLE);
        btnMsgNumber.setText(count);
        EventBus.getDefault().post(new MessageEvent(1004));
    }

    @Override
    public void onFailure(String failureContent) {
        Log.d(TAG, failureContent);
        btnMsgNumber.setVisibility(View.GONE);
        EventBus.getDefault().post(new MessageEvent(1005));
    }

    @Override
    public void onUpdateSuccess() {
        Log.d(TAG, "refUserInfo() success");
        initView();
    }

    @Override
    public void onCreateRelationSuccess() {
        Intent intent = new Intent(mContext, FamilyActivity.class);
        intent.putExtra("isAddSuccess", true);
        startActivity(intent);
    }

    @Override
    public void onCreateRelationFailure(String msg) {
        Log.i(TAG, "create relation failure : " + msg);
        new CustomToast.Builder(mContext).setState(false).setText(R.string.scan_failed).setSubText(true, R.string.scan_failed_desc).create();
    }

	@Override
	public void getDescSuccess(String response) {
		tvDesc.setText(response);
	}

	@Override
	public void addSuccess(String failureContent) {
		showToast(failureContent);
		startActivity(new Intent(mContext, FriendListActivity.class));
	}

	@Override
	public void addFailure(String failureContent) {
		showToast(failureContent);		
	}


	@OnClick({R.id.civIcon_head, R.id.tv_nickname,R.id.tv_brohistory, R.id.tv_collection,R.id.tv_familyTV, R.id.tv_gallary, R.id.ic_vip, R.id.tv_orderlist
        ,R.id.tv_coupons, R.id.tv_award, R.id.tv_setting, R.id.btn_qrscanning, R.id.ll_friend, R.id.ll_msg})
    public void onClick(View view) {

		switch (view.getId()) {
        case R.id.civIcon_head: //个人头像
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(mContext, UserDetailActivity.class));
            } else {
                startLoginActivity();
            }
            break;
        case R.id.btn_qrscanning: //扫一扫
            if (mUser.getIsAnony()) {
                startLoginActivity();
            } else {
                Intent intent = new Intent(mContext, MipcaCaptureActivity.class);
                intent.putExtra("fromActivity", "PersonFragment");
                startActivity(intent);
            }
            break;
        case R.id.tv_nickname: //未登录进入登录页
            if (mUser.getIsAnony()) {
                startLoginActivity();
            }
            break;
        case R.id.ic_vip: //VIP icon
            startActivity(new Intent(mContext, OpenVipActivity.class));
            break;
        case R.id.ll_friend://我的好友
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(mContext, FriendListActivity.class));
            } else {
                startLoginActivity();
            }
            break;
        case R.id.ll_msg://消息中心
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(getContext(), MsgActivity.class));
            } else {
                startLoginActivity();
            }
            break;
        case R.id.tv_brohistory: //浏览历史
            startActivity(new Intent(mContext, HistoryActivity.class));
            break;
        case R.id.tv_collection: //我的收藏
        	startActivity(new Intent(mContext, CollectionActivity.class));
            break;
        case R.id.tv_gallary://个人相册
        	startActivity(new Intent(mContext, MyAlbumActivity.class));
            break;
        case R.id.tv_familyTV://家庭电视
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(mContext, FamilyActivity.class));
            } else {
                startLoginActivity();
            }
            break;
        case R.id.tv_orderlist: //订购列表
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(getContext(), OrderListIndexActivity.class));
            } else {
                showToast(R.string.tips_unlogin);
            }
            break;
        case R.id.tv_coupons: //我的优惠券
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(getContext(), TicketActivity.class));
            } else {
                showToast(R.string.tips_unlogin);
            }
            break;
        case R.id.tv_award: //分享领奖
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(getContext(), ShareAwardActivity.class));
            } else {
                showToast(R.string.tips_unlogin);
            }
            break;
        case R.id.tv_setting://设置
            if (!mUser.getIsAnony()) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            } else {
                showToast(R.string.tips_unlogin);
            }
            break;
    }
    }
	
    public void startLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

}
