/*
 * Membership purchase screen: it shows the user's avatar, name and VIP status, lists the VIP
 * packages fetched by the presenter, and starts CreateOrderActivity for a chosen package. onCreate
 * builds the header and requests the package list, and the success callback adds one row per
 * package. The header is rebuilt on every resume, which refreshes the shared mUser field. The row
 * click handlers read that field at click time, so a login done in LoginActivity takes effect when
 * the user comes back.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.order.CreateOrderParams;
import com.zalritix.videoplus.client.core.bean.order.VipProductBean;
import com.zalritix.videoplus.client.core.contract.order.GetVipPkgListContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.order.GetVipPkgListPresenter;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @desc 开通会员
 */
public class OpenVipActivity extends BaseToolbarActivity implements GetVipPkgListContract.View {

    private static final String TAG = OpenVipActivity.class.getSimpleName();

    @BindView(R.id.activity_open_vip_headicon)
    CircleImageView mHeadIcon;
    @BindView(R.id.activity_open_vip_nickname)
    TextView mNickname;
    @BindView(R.id.activity_open_vip_tip)
    TextView mVipTip;

    @BindView(R.id.activity_open_vip_packages)
    LinearLayout mVipPackages;

    @BindView(R.id.activity_open_vip_memberrights)
    ImageView mMemberrights;
    @BindView(R.id.activity_open_vip_memberrights_tv)
    TextView mMemberrightsTv;
    @BindView(R.id.activity_open_vip_memberrights_cb)
    CheckBox mMemberrightsCb;

    private GetVipPkgListPresenter mPresenter;
    /**
     * Holds the current user, reloaded on each initView call and read by the nickname click and
     * the package buttons.
     */
    private UserInfoBean mUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPresenter = new GetVipPkgListPresenter(this);
        initView();
        initData();

        // Requested once per activity creation; the rows are appended in ongetVipPkgListSuccess.
        mPresenter.getVipPkgList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so initView runs twice on first start. The repeat
        // call picks up login or VIP changes after the user returns from other screens.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vip;
    }


    @OnClick({R.id.activity_open_vip_nickname, R.id.activity_open_vip_memberrights_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_open_vip_nickname://登录
                // Only anonymous users are sent to login; tapping a logged-in user's name does
                // nothing.
                if (mUser.getIsAnony()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.activity_open_vip_memberrights_tv://跳转至会员服务协议
                startActivity(new Intent(this, MemberProtocolActivity.class));
                break;
            default:
                break;
        }


    }

    private void initView() {
        Log.i(TAG, "initView() start");

        mMemberrights.setVisibility(View.VISIBLE);

        setTitle(getString(R.string.vip_open));
        mUser = UserService.getInstance().getUser();
        if (mUser.getIsAnony()) {//匿名用户
            mHeadIcon.setImageResource(R.mipmap.icon_head);
            mNickname.setText(getString(R.string.vip_login));
            // Anonymous users get no badge, which also removes a badge left over from an earlier
            // initView call.
            mNickname.setCompoundDrawables(null, null, null, null);
            mVipTip.setText(getString(R.string.vip_unlogin_tips));
        } else {//正常用户
            ImageLoader.getInstance().showHeadImage(this, mUser.getFaceImg(), mHeadIcon);
            mNickname.setText(mUser.getNickName());
            Drawable vipTag;
            if (mUser.getIsVip()) {// 会员
                vipTag = getResources().getDrawable(R.drawable.img_vip_sign);
                mVipTip.setText(getString(R.string.order_indate3) + mUser.getVipExpireDate());//会员到期时间
            } else {//非会员
                vipTag = getResources().getDrawable(R.drawable.img_vip_unsign);
                mVipTip.setText(getString(R.string.vip_login_tips));
            }
            // setCompoundDrawables uses the drawable's own bounds, so the badge is sized to its
            // minimum width and height before it is attached.
            vipTag.setBounds(0, 0, vipTag.getMinimumWidth(), vipTag.getMinimumHeight());
            mNickname.setCompoundDrawables(null, null, vipTag, null);
        }
        mMemberrightsTv.setText(Html.fromHtml(getString(R.string.vip_user_agreement)));


        Log.i(TAG, "initView() end");
    }


    private void initData() {
        Log.i(TAG, "initData() start");
        Log.i(TAG, "initData() end");
    }

    /**
     * 会员套餐列表
     */
    private void generateVipPackageItem(final VipProductBean.ProductBean productBean) {
        // The row is inflated without attaching, so its layout params come from the container, and
        // is then added explicitly.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_vippackage_item, mVipPackages, false);

        mVipPackages.addView(view);
        TextView vipPkgName = (TextView) view.findViewById(R.id.layout_vippackage_item_name);
        TextView vipPkgPrice = (TextView) view.findViewById(R.id.layout_vippackage_item_price);
        Button vipPkgOpen = (Button) view.findViewById(R.id.layout_vippackage_item_openbtn);
        // The button label reflects the VIP state when the row is created and is not updated by
        // later initView calls.
        if (mUser.getIsVip())
            vipPkgOpen.setText(R.string.vip_buy_text);
        else {
            vipPkgOpen.setText(R.string.vip_open_text);
        }

        vipPkgName.setText(productBean.getProductName());
        vipPkgPrice.setText(getString(R.string.order_money_tag).toString() + StringUtil.moneyFormat(productBean.getPrice()));

        /**
         * 点击开通按钮
         */
        vipPkgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the agreement box must be checked, then the user must
                // be logged in, then renewal must be allowed. Each failure shows its own toast.
                if (mMemberrightsCb.isChecked()) {//选中,跳转创建订单页
                    if (!mUser.getIsAnony()) {//登录用户才能购买
                        if (mUser.getNotAllowSub())//不允许续费
                            showToast("您已经是会员了，请勿重复订购！");
                        else {
                            Intent intent = new Intent(OpenVipActivity.this, CreateOrderActivity.class);
                            CreateOrderParams orderParams = new CreateOrderParams();
                            orderParams.setProductId(productBean.getProductId());
                            orderParams.setContentId("");
                            orderParams.setProductName(productBean.getProductName());
                            orderParams.setProductIcon(productBean.getImgAddr().getTvProductImg());
                            // The order carries getPayPrice, while the row displays getPrice.
                            orderParams.setProductPrice(productBean.getPayPrice());
                            orderParams.setExpireDateDesc(productBean.getExpireDateDesc());
                            orderParams.setPpCycleNum(productBean.getPpCycleNum());
                            orderParams.setPpCycleUnit(productBean.getPpCycleUnit());
                            orderParams.setBusinessType("MEMBER");
                            orderParams.setStartTime(productBean.getStartTime());
                            orderParams.setEndTime(productBean.getEndTime());
                            // With no ticket, CreateOrderActivity shows the full price and goes
                            // through order creation rather than coupon payment.
                            orderParams.setTicket(null);//优惠卷
                            orderParams.setPlayData(null);//播放视频Data
                            intent.putExtra("createOrderParams", orderParams);
                            startActivity(intent);
                        }
                    } else
                        showToast(R.string.tips_unlogin);
                } else {
                    showToast(R.string.vip_agree_member_protocol);
                }
            }
        });
    }

    @Override
    public void ongetVipPkgListSuccess(VipProductBean vipProductBean) {
        List<VipProductBean.ProductBean> productList = vipProductBean.getProductList();
        // Rows are appended in list order without clearing the container first.
        for (VipProductBean.ProductBean productBean :
                productList) {
            generateVipPackageItem(productBean);
        }
        //显示会员专属图片
        if (!productList.isEmpty()) {
            // The member-rights image comes from the first product only.
            ImageLoader.getInstance().showImage(this, productList.get(0).getImgAddr().getPhoneMemberRight(), mMemberrights);
        }
    }

    @Override
    public void onGetVipPkgListFailure(String msg) {
        // A failure is only logged, and the package area stays empty.
        Log.e(TAG, "ongetVipPkgListFailure() error : " + msg);
    }

    @Override
    public void onNoNetwork() {

    }
}
