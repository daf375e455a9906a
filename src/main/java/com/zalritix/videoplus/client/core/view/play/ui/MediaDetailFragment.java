/*
 * Shows the details panel of a playback screen: an introduction block, a grid of episodes, a popup
 * with the full episode list, a grid of recommendations and a VIP entry. The host activity
 * supplies a serialized PlayData in the arguments, and onViewCreated must read it, build the views
 * and then attach listeners in that order, because the listeners need the adapters and popup grid
 * that initView creates. Episode taps and recommendation taps are passed back through the activity
 * cast in onAttach. A DetailInfoPresenter fills the recommendations through the onSuccess and
 * onFailure callbacks.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.contract.play.PlayDetailContract;
import com.zalritix.videoplus.client.core.dbservice.ChannelService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.play.DetailInfoPresenter;
import com.zalritix.videoplus.client.core.view.order.ui.OpenVipActivity;
import com.zalritix.videoplus.client.core.view.play.adapter.ProgramListAdapter;
import com.zalritix.videoplus.client.core.view.play.adapter.RecommendProgramAdapter;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.widget.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaDetailFragment extends BaseFragment implements PlayDetailContract.DetailView {
	private static final String TAG = "MediaDetailFragment";

	@BindView(R.id.tv_introduce)
	TextView tvIntroduce;
	@BindView(R.id.tv_vod_summary)
	TextView tvVodSummary;
	@BindView(R.id.rl_vod_introduce)
	RelativeLayout rlVodIntroduce;
	@BindView(R.id.iv_channel_icon)
	ImageView ivChannelIcon;
	@BindView(R.id.tv_channel_name)
	TextView tvChannelName;
	@BindView(R.id.ll_live_introduce)
	LinearLayout llLiveIntroduce;
	@BindView(R.id.iv_vod_spread)
	ImageView ivVodSpread;
	@BindView(R.id.gridview_series)
	GridView mSeriesGridView;
	@BindView(R.id.bt_series_more)
	Button btSeriesMore;
	@BindView(R.id.recommend_list)
	RecyclerView mRmdListGrid;
	@BindView(R.id.ll_movie_list)
	LinearLayout llMovieList;
	@BindView(R.id.iv_open_vip)
	ImageView ivOpenVip;

	/**
	 * Set in onAttach from the host activity; episode selection and recommendation reloads all go
	 * through it.
	 */
	private UpdateMoviePosCallBack mCallBack;
	private Context mContext;
	private MediaData mMediaData;
	private PlayData mPlayData;
	private String mVideoType;
	/**
	 * Grid inside the popup; it shares mPlAdapter with mSeriesGridView, so a selection shows in
	 * both lists.
	 */
	private GridViewWithHeaderAndFooter mAllGridView;
	private PopupWindow mPopWindow;
	private View mPopView;
	private ProgramListAdapter mPlAdapter;
	private RecommendProgramAdapter mRpAdapter;

	private boolean isSpread = false;
	private boolean isSeries = false;
	/**
	 * Index of the selected episode in the sources list; initView may set it to -1 for live
	 * playback when no episode matches the playing URL.
	 */
	private int mCurPosition = 0;

	/**
	 * Keeps the full recommendation response so that a clicked adapter position can be mapped back
	 * to its entry.
	 */
	private List<RecommendResult.ResultListEntity> mRecomList = new ArrayList<>();
	private List<MediaData.SourcesBean> list = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_media_detail_layout,
				container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: initView needs mPlayData and mVideoType from getBundleData, and
		// setListener needs mAllGridView and mRpAdapter from initView.
		getBundleData();
		initView();
		setListener();
	}

	private void setListener() {
		mSeriesGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						onSeriesItemClick(position);
					}
				});
		mAllGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						onSeriesItemClick(position);
						mPopWindow.dismiss();
					}
				});

		// Builds a new PlayData from the tapped recommendation and asks the activity to reload
		// with it; when the entry holds zero or several contents, only the enter type is set.
		mRpAdapter
				.setOnItemClickListener(new RecommendProgramAdapter.OnRecyclerViewItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						RecommendResult.ResultListEntity result = mRecomList
								.get(position);
						Bundle bundle = new Bundle();
						PlayData playData = new PlayData();
						playData.setEnterType("normal");
						if (result.getContent().size() == 1) {
							RecommendResult.ResultListEntity.ContentEntity content = result
									.getContent().get(0);
							String videotype = result.getContent().get(0)
									.getContentType();
							if (videotype.equals("vod")) {
								videotype = "vod";
							} else if (videotype.equals("watchtv")) {
								videotype = "watchtv";
							} else if (videotype.equals("live")) {
								// Live content gets channel and time fields only while the current
								// time is strictly inside its start and end; otherwise only the
								// common fields below are filled.
								long startTime = Long.parseLong(content
										.getContentInfo().getStartTime());
								long endTime = Long.parseLong(content
										.getContentInfo().getEndTime());
								long curTime = DateUtil.getCurrentTime();
								if (curTime > startTime && curTime < endTime) {
									playData.setUuid(content.getContentInfo()
											.getChannelUuid());
									playData.setProgramSetId(content
											.getContentInfo()
											.getProgramSeriesId());
									playData.setVideoType("live");
									playData.setProgramName(content
											.getContentInfo()
											.getProgramSeriesName());
									// Times arrive in milliseconds and are stored in whole
									// seconds, so 1,500,000 ms becomes 1,500.
									playData.setStartTime(startTime / 1000);//秒级
									playData.setEndTime(endTime / 1000);
								}
							} else if (videotype.equals("replay")) {
								long startTime = Long.parseLong(content
										.getContentInfo().getStartTime());
								long endTime = Long.parseLong(content
										.getContentInfo().getEndTime());
								playData.setUuid(content.getContentInfo()
										.getChannelUuid());
								playData.setProgramSetId(content
										.getContentInfo().getProgramSeriesId());
								playData.setVideoType("replay");
								playData.setProgramName(content
										.getContentInfo()
										.getProgramSeriesName());
								playData.setStartTime(startTime / 1000);//秒级
								playData.setEndTime(endTime / 1000);
							}
							// These run for every content type and overwrite the name, type and
							// series id set in the branches above, so videoType always ends up as
							// the content's own type string.
							playData.setProgramName(content.getContentInfo()
									.getProgramSeriesName());
							playData.setVideoType(videotype);
							playData.setProgramSetId(result.getContent()
									.get(0).getContentInfo()
									.getProgramSeriesId());
						}
						bundle.putSerializable("PlayData", playData);
						mCallBack.reloadCurrActivity(bundle);
					}
				});
	}

	/**
	 * Selecting an episode that has no play URL only shows a toast and leaves the current
	 * selection and playback unchanged.
	 */
	private void onSeriesItemClick(int position) {
		if (mVideoType.equals("live") || mVideoType.equals("replay")) {
			// Live and replay titles read as the channel name, a full-width colon, then the
			// episode name.
			tvChannelName.setText(mMediaData.getSources().get(position)
					.getChannelName()
					+ "："
					+ mMediaData.getSources().get(position).getName()); //第n集
		}
		if (TextUtils.isEmpty(list.get(position).getActionURL())) {
			ToastUtil.showMessage(mContext, "该集已下线！", Toast.LENGTH_SHORT,
					Gravity.CENTER);
		} else {
			mPlAdapter.setSelection(position);
			mPlAdapter.notifyDataSetChanged();
			mCurPosition = position;
			mCallBack.updateMovieStatus(mCurPosition);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		// The cast throws if the fragment is hosted by any activity other than PlayDetailActivity.
		mCallBack = (PlayDetailActivity) getActivity();
	}

	/**
	 * Sets up every view from the bundle data, works out the starting episode and layout, starts
	 * the recommendation request and decides whether to show the VIP entry.
	 */
	private void initView() {
		initSeriesPop();
		if (mVideoType.equals("live") || mVideoType.equals("replay")) { //直播和回看
			rlVodIntroduce.setVisibility(View.GONE);
			llLiveIntroduce.setVisibility(View.VISIBLE);
			tvIntroduce.setText(R.string.channel_program);
			// The channel logo comes from the local channel store when the uuid is found, and from
			// the logo carried in PlayData otherwise.
			String uuid = mPlayData.getUuid();
			ChannelBean bean = ChannelService.getInstance().getChannelBean(uuid);
			if (bean != null) {
				ImageLoader.getInstance().showImage(mContext, bean.getLogo(), ivChannelIcon);
			} else {
				ImageLoader.getInstance().showImage(mContext, mPlayData.getChannelLogo(), ivChannelIcon);
			}
			tvChannelName.setText(mPlayData.getMediaData().getSources().get(mCurPosition).getChannelName());
		} else {
			rlVodIntroduce.setVisibility(View.VISIBLE);
			llLiveIntroduce.setVisibility(View.GONE);
			tvIntroduce.setText(R.string.introduction);
			if (TextUtils.isEmpty(mMediaData.getInformation())) {
				tvVodSummary.setText("无");
				ivVodSpread.setVisibility(View.GONE);
			} else {
				tvVodSummary.setText(mMediaData.getInformation());
				ivVodSpread.setVisibility(View.VISIBLE);
			}
		}

		String typeCode = mMediaData.getTypeCode();
		Log.i(TAG, "typeCode = " + typeCode);
		// Vertical episode layout is chosen when horizontal display is not allowed, or when there
		// is exactly one source and the type code is not "17"; otherwise isSeries keeps its false
		// default.
		if (!mMediaData.isHorShow()) {    //不允许横排显示
			isSeries = true;    //竖排显示
		} else if (mMediaData.getSources().size() == 1 && !TextUtils.equals(typeCode, "17")) {//竖排显示
			isSeries = true;
		}

		list.clear();
		list = mMediaData.getSources();
		//获取开始集数
		boolean islack = true;
		for (int i = 0; i < list.size(); i++) {
			if (islack) {
				if (TextUtils.isEmpty(mMediaData.getSources().get(i).getActionURL())) {
					mCurPosition++;
				} else {
					islack = false;
				}
			}
			if (TextUtils.equals(list.get(i).getId(), mPlayData.getProgramId())){
				mCurPosition = i;
				break;
			} else if (list.get(i).isCur()) {
				mCurPosition = i;
				break;
			}
		}

		if (mVideoType.equals("live")) {
			// every episode may lack a url, leaving the position past the end
			String url = mCurPosition < mMediaData.getSources().size()
					? mMediaData.getSources().get(mCurPosition).getActionURL()
					: null;
			// For live playback the selection is kept only when that episode's URL equals the URL
			// being played; otherwise it is set to -1.
			if (TextUtils.isEmpty(url) || !TextUtils.equals(url, mPlayData.getProgramUrl())) {
				mCurPosition = -1;
			}
		}

		Log.i(TAG, "mCurposition=" + mCurPosition);
		mPlAdapter = new ProgramListAdapter(mContext, false, isSeries);
		mSeriesGridView.setAdapter(mPlAdapter);

		// Recommendations are laid out three per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
		//设置为垂直布局，这也是默认的
		gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		mRmdListGrid.setLayoutManager(gridLayoutManager);
		mRpAdapter = new RecommendProgramAdapter(mContext, this);
		mRmdListGrid.setAdapter(mRpAdapter);

		//gridview
		mAllGridView = (GridViewWithHeaderAndFooter) mPopView
				.findViewById(R.id.gridview_all_list);
		// Header and footer use the same layout and are added as non-selectable, so they give
		// spacing without taking clicks.
		View h_view = LayoutInflater.from(mContext).inflate(
				R.layout.gridview_header, null);
		View f_view = LayoutInflater.from(mContext).inflate(
				R.layout.gridview_header, null);
		mAllGridView.addFooterView(f_view, null, false);
		mAllGridView.addHeaderView(h_view, null, false);
		mAllGridView.setAdapter(mPlAdapter);

		// Series mode uses six columns; more than 18 entries (three full rows) gets a fixed height
		// with a "more" button, fewer sizes the grid to its content. The list mode uses one column
		// with a limit of 3.
		if (isSeries) { //series
			mSeriesGridView.setNumColumns(6);
			mSeriesGridView.setVerticalSpacing((int) mContext
					.getResources().getDimension(R.dimen.dimen_5));

			mAllGridView.setNumColumns(6);
			mAllGridView.setVerticalSpacing((int) mContext.getResources()
					.getDimension(R.dimen.dimen_5));

			mPlAdapter.setDataList(list,1);
			if (list.size() > 18) {
				setProgramListHeight(6, false);
			} else {
				setProgramListHeight(6, true);
			}
		} else {
			mSeriesGridView.setNumColumns(1);
			mSeriesGridView.setVerticalSpacing((int) mContext.getResources().getDimension(R.dimen.dimen_1));

			mAllGridView.setNumColumns(1);
			mAllGridView.setVerticalSpacing((int) mContext.getResources().getDimension(R.dimen.dimen_1));

			mPlAdapter.setDataList(list, 2);

			if (list.size() > 3) {
				setProgramListHeight(1, false);
			} else {
				setProgramListHeight(1, true);
			}
		}

		mPlAdapter.setSelection(mCurPosition);
		mPlAdapter.notifyDataSetChanged();

		// The presenter reports back through onSuccess or onFailure on this fragment.
		DetailInfoPresenter presenter = new DetailInfoPresenter(this);
		if (mVideoType.equals("live") || mVideoType.equals("replay")) {
			//直播/回看推荐列表
			presenter.getLiveRecommendList("0", mPlayData);
		} else {
			//点播推荐列表
			String id = mMediaData.getId();
			presenter.getVodRecommendList(id);
		}

		//判断是不是vip用户
		String disableMoudle = BimsUtils.getInstance().getValue("BIMS_DISABLE_MOUDLE");
		String[] disableMoudles = disableMoudle.split(",");
		Arrays.sort(disableMoudles);
		boolean isShowVip = true;
		if (!TextUtils.isEmpty(disableMoudle)) {
			if (Arrays.binarySearch(disableMoudles, "vip") >= 0) {
				isShowVip = false;   //禁用vip
			}
		}
		UserInfoBean user = UserService.getInstance().getUser();
		// When VIP is enabled, the entry shows only for users who are not already VIP.
		if (isShowVip) {
			if (user.getIsVip()) {
				ivOpenVip.setVisibility(View.GONE);
			} else {
				ivOpenVip.setVisibility(View.VISIBLE);
			}
		} else {
			ivOpenVip.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds the full-list popup before anything uses mPopView, since initView looks up the popup
	 * grid inside it.
	 */
	private void initSeriesPop() {
		mPopView = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_program_list, null);
		ImageView close =(ImageView) mPopView.findViewById(R.id.iv_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		//显示所有剧集的popupwindow
		int minusHeight = (int) mContext.getResources().getDimension(
				R.dimen.dimen_250);
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// The popup fills the screen height minus a fixed margin and the status bar; for example,
		// a 1920 px display with a 500 px margin and a 60 px status bar gives 1360 px.
		int height = display.getHeight() - minusHeight - statusBarHeight;

		mPopWindow = new PopupWindow(mPopView,
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		// A background is needed for outside touches to dismiss the popup.
		mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);
		mPopWindow.setAnimationStyle(R.style.more_series_popupwindow_anmi); // 添加动画
	}

	//动态指定剧集的高度
	private void setProgramListHeight(int columnNums, boolean autoSet) {
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mSeriesGridView
				.getLayoutParams();
		if (autoSet) {
			//高度自适应模式
			float itemHeight = mContext.getResources()
					.getDimension(R.dimen.dimen_50);
			float padding = mContext.getResources().getDimension(
					R.dimen.dimen_5);
			float totalHeight = StringUtil.calculateGridViewHeight(columnNums,
					itemHeight, padding, mPlAdapter);
			params.height = (int) totalHeight;
			btSeriesMore.setVisibility(View.GONE);
		} else {
			float totalHeight = mContext.getResources().getDimension(
					R.dimen.dimen_150);
			if (isSeries) {
				totalHeight = mContext.getResources().getDimension(
						R.dimen.dimen_160);
			}
			params.height = (int) totalHeight;
			btSeriesMore.setVisibility(View.VISIBLE);
		}
		mSeriesGridView.setLayoutParams(params);
	}


	/**
	 * Moves the highlight to the given episode and refreshes the live or replay title without
	 * notifying the activity or changing mCurPosition.
	 */
	public void updatePlayCurPosition(int position) {//只更新position和直播标题
		mPlAdapter.setSelection(position);
		mPlAdapter.notifyDataSetChanged();

		if (mVideoType.equals("live") || mVideoType.equals("replay")) {
			tvChannelName.setText(mMediaData.getSources().get(position)
					.getChannelName()
					+ "："
					+ mMediaData.getSources().get(position).getName()); //第n集
		}
	}

	private void getBundleData() {
		// Throws if the fragment was created without arguments or without a "PlayData" entry.
		mPlayData = (PlayData) getArguments().getSerializable("PlayData");
		mMediaData = mPlayData.getMediaData();
		mVideoType = mPlayData.getVideoType();
	}

	@OnClick({ R.id.iv_open_vip, R.id.iv_vod_spread, R.id.bt_series_more })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_open_vip://开通vip
			Intent intent = new Intent(mContext, OpenVipActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.iv_vod_spread: //点播展开剧情简介
			// Toggles the summary between two lines and unlimited lines, swapping the arrow icon
			// to match.
			if (isSpread) {
				ivVodSpread.setImageResource(R.drawable.ic_text_spread);
				tvVodSummary.setMaxLines(2);
				tvVodSummary.requestLayout();
				isSpread = false;
			} else {
				ivVodSpread.setImageResource(R.drawable.ic_text_shrink);
				tvVodSummary.setMaxLines(Integer.MAX_VALUE);
				tvVodSummary.requestLayout();
				isSpread = true;
			}
			break;
		case R.id.bt_series_more: {
			mPopWindow.showAtLocation(btSeriesMore, Gravity.BOTTOM, 0, 0);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(List<RecommendResult.ResultListEntity> response) {
		llMovieList.setVisibility(View.VISIBLE);
		mRecomList.clear();
		if (response == null || response.size() <= 0)
			return;
		mRecomList.addAll(response);
		// Only the first 30 entries reach the adapter; since subList starts at 0, adapter
		// positions still match indices in mRecomList.
		if (response.size() > 30) {
			mRpAdapter.setDataList(response.subList(0, 30));
		} else {
			mRpAdapter.setDataList(response);
		}

	}

	@Override
	public void onFailure(String fail) {
		llMovieList.setVisibility(View.GONE);
	}
}
