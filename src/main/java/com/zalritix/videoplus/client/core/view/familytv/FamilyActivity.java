/*
 * Shows the user's family TV devices in a list and lets them unbind a device, rename it, or add
 * one by scanning a QR code. The presenter fetches the list and answers through onGetTvListSuccess
 * or onGetTvListFailure. Each of these fills the shared familyDevices list, pushes it to the
 * adapter and sets the result view's state. Unbinding goes to the server through MsConnectManager
 * first, touches the local database only when the server agrees, and then fetches again. Renaming
 * is saved only to the local database. The activity stays registered on EventBus from onCreate to
 * onDestroy, so a type 6012 event can trigger a reload.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.contract.person.FamilyTvContract;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.presenter.person.FamilyTvPresenter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.widget.CustomDialog;
import com.zalritix.videoplus.client.widget.CustomToast;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.RecycleViewDivider;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The adapter calls back here for delete and rename taps, and the presenter reports list and
 * relation results through the contract's view methods.
 */
public class FamilyActivity extends BaseToolbarActivity implements FamilyAdapter.OnItemClickListener,
		FamilyTvContract.IView{
	private static final String TAG = FamilyActivity.class.getSimpleName();
	@BindView(R.id.rv_list)                   VpRecyclerView mRecyclerView;
	@BindView(R.id.ll_list_layout)            LinearLayout llListLayout;
	@BindView(R.id.load_result_view)          LoadResultView loadResultView;

	private FamilyTvContract.IPresenter mFamilyTvPresenter;

	LoadingDailog mLoadingDialog;
	private FamilyAdapter mAdapter;
	/**
	 * Holds the rows last given to the adapter; rename reads it by position, so it has to match
	 * what the adapter shows.
	 */
	private List<FamilyDevice> familyDevices = new ArrayList<>();

	/**
	 * These three fields are shared by every rename dialog's text watcher: temp is the text before
	 * a change, and the selection bounds are read after it.
	 */
	private CharSequence temp;//监听前的文本
	private int editStart;//光标开始位置
	private int editEnd;//光标结束位置
	/**
	 * The watcher only blocks further growth once the previous text already has this many
	 * characters.
	 */
	private final int charMaxNum = 11;//最大字数

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come before initView, which uses the bound views, and the presenter must
		// exist before initData calls refreshData.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);

		mFamilyTvPresenter = new FamilyTvPresenter(this);

		initView();

		initData();

		// An intent that starts the activity after a successful scan carries the flag checked in
		// showScanSuccess.
		showScanSuccess(getIntent());
	}

	/**
	 * When an existing instance receives a new intent, onCreate does not run again, so the
	 * scan-result toast is checked here as well.
	 */
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showScanSuccess(intent);
	}

	/**
	 * A null intent or a missing isAddSuccess extra shows nothing, since the extra defaults to
	 * false.
	 */
	void showScanSuccess(Intent intent) {
		boolean isAddSuccess;
		if (intent != null) {
			isAddSuccess = intent.getBooleanExtra("isAddSuccess", false);
			if (isAddSuccess) {
				new CustomToast.Builder(this).setState(true).setText(R.string.scan_success)
								.setSubText(true, R.string.scan_success_desc).create();
			}
		}
	}

	@Override protected void onResume() {
		super.onResume();
	}

	private void initView() {
		setTitle(getString(R.string.familyTV_title));
		setRightContent(true, R.drawable.selector_img_qrscanning, false, 0);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new RecycleViewDivider(this, R.drawable.line_divier));
		mRecyclerView.setPullRefreshEnabled(false);
		mRecyclerView.setLoadingMoreEnabled(false);
		mAdapter = new FamilyAdapter();
		mAdapter.setOnItemClickListener(this);
		mRecyclerView.setAdapter(mAdapter);

		mLoadingDialog = new LoadingDailog(this);
		mLoadingDialog.setCancelable(false);
	}

	/**
	 * Puts the result view into state 0 before the first fetch; the same reset happens when the
	 * result view is tapped.
	 */
	private void initData() {
		loadResultView.setState(0);
		refreshData();
	}

	private void refreshData() {
		mFamilyTvPresenter.getTvList();
	}

	@Override public int getLayoutId() {
		return R.layout.activity_family;
	}

	/**
	 * Tapping the result view retries the fetch; tapping the right toolbar icon opens the scanner,
	 * with the caller's name in the fromActivity extra.
	 */
	@OnClick({R.id.toolbar_title_layout_right_iv, R.id.load_result_view})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.load_result_view:
				loadResultView.setState(0);
				refreshData();
				break;
			case R.id.toolbar_title_layout_right_iv:
				Intent intent = new Intent(FamilyActivity.this, MipcaCaptureActivity.class);
				intent.putExtra("fromActivity", "FamilyActivity");
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Asks for confirmation first; only the right button sends the unbind request.
	 */
	@Override public void onDeleteItemClick(final int position, final FamilyDevice device) {
		CustomDialog noticeDialog=new CustomDialog.Builder(this,.9f)
						.setTitle("").setTitleVisibility(false)//标题
						.setContent(R.string.unbind_tips)
						.setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})//左侧按钮
						.setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								// The loading dialog was made non-cancelable, so it stays up until
								// one of the callbacks below dismisses it.
								mLoadingDialog.showLoading(R.string.loading);

								// remove relation in server
								MsConnectManager.getInstance().removeRelation(device.getTvUid(),
												new BaseModelCallBack<Boolean>() {

													@Override public void onResponse(Boolean response) {
														mLoadingDialog.dismissLoading();

														// On true the device is removed locally and the list
														// is fetched again; on false or a failure the list
														// is left as it is and only a toast is shown.
														if (response) {
															// delete device in local db
															DevicesService.getInstance().removeDevice(device);
															showToast(R.string.delete_success);
															refreshData();
														} else {
															showToast(R.string.delete_failed);
														}
													}

													@Override public void onFailure(String code) {
														mLoadingDialog.dismissLoading();
														showToast(R.string.delete_failed);
													}
												});
							}
						})
						.create();
		noticeDialog.show();
	}

	@Override public void onRenameItemClick(final int position, final FamilyDevice device) {
		View parent =getLayoutInflater().inflate(R.layout.family_dialog_edit,null);
		//设置文本监听
		final EditText renameEdit = (EditText) ButterKnife.findById(parent, R.id.et_rename);
		// Reverts any edit that makes the text longer once it already holds charMaxNum characters.
		// Example: with 11 characters and the cursor at the end, typing one more gives 12,
		// editStart and editEnd are both 12, and delete(11, 12) drops the new character before the
		// cursor is put back at 11.
		renameEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				temp=s.toString();
			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override public void afterTextChanged(Editable s) {
				editStart = renameEdit.getSelectionStart();
				editEnd = renameEdit.getSelectionEnd();
				//已达最大字数时继续输入，弹出提示并删掉新输入的字符
				if (temp.length() >= charMaxNum && s.length() > temp.length()) {
					showToast(R.string.nickname_max);
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					renameEdit.setText(s);
					renameEdit.setSelection(tempSelection);
				}
			}
		});
		// Set after the watcher is attached, so this call passes through it too; the text is only
		// cut if the field already held charMaxNum or more characters.
		renameEdit.setText(device.getOwnerNickName());

		// Giving the AlertDialog an EditText view keeps it from blocking the soft keyboard; after
		// show() the window's content is swapped for the inflated layout, whose buttons are wired
		// below.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		EditText editText = new EditText(this);
		dialog.setView(editText);
		dialog.show();
		dialog.getWindow().setContentView(parent);

		ButterKnife.findById(parent, R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The nickname is trimmed, so whitespace-only input counts as empty; it must then
				// pass StringUtil.isNickRightful before anything is saved.
				String deviceName = renameEdit.getText().toString().trim();
				//如果昵称为空，禁止保存
				if (TextUtils.isEmpty(deviceName)) {
					showToast(R.string.nickname_null);
					return;
				}
				//如果昵称不合法，禁止保存
				if(!StringUtil.isNickRightful(deviceName)) {
					showToast(R.string.nickname_tip);
					return;
				}
				Log.i(TAG, "rename:" + deviceName);
				// The new name is only written to the local database; -1 is passed to the adapter
				// here, as in the other refreshes that have no reason code.
				familyDevices.get(position).setOwnerNickName(deviceName);
				DevicesService.getInstance().insertOrReplace(device);
				mAdapter.setData(familyDevices, -1);
				dialog.dismiss();
			}
		});
		ButterKnife.findById(parent, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override protected void onDestroy() {
		// Unregistering here stops EventBus from delivering further events to this activity once
		// it is being destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * With no thread mode given, EventBus delivers on the posting thread; only type 6012 triggers
	 * a refetch, and other types are ignored.
	 */
	@Subscribe public void onMessageEvent(final MessageEvent event) {
		Log.i(TAG, "onMessageEvent result :" + event.toString());
		switch (event.getType()) {
			case 6012:
				refreshData();
				break;
			default:
				break;
		}
	}

	/**
	 * Only logged; the list is not fetched again here.
	 */
	@Override public void onCreateRelationSuccess() {
		Log.i(TAG, "create relation success.");
	}

	@Override public void onCreateRelationFailure(String code) {
		Log.i(TAG, "create relation failure : " + code);
		new CustomToast.Builder(FamilyActivity.this).setState(false).setText(R.string.scan_failed)
						.setSubText(true, R.string.scan_failed_desc).create();
	}

	/**
	 * The presenter's list replaces the field rather than being copied, and reason is passed
	 * through to the adapter; state 4 is set only when at least one device came back.
	 */
	@Override public void onGetTvListSuccess(List<FamilyDevice> familyDeviceList, int reason) {
		// A null or empty list shows state 2, as a failure does, and empties the list.
		if (familyDeviceList == null || familyDeviceList.size() <= 0) {
			loadResultView.setState(2);
			familyDevices.clear();
			mAdapter.setData(familyDevices, -1);
			return;
		}
		familyDevices = familyDeviceList;
		mAdapter.setData(familyDevices, reason);
		loadResultView.setState(4);
	}

	/**
	 * Making the result view clickable lets a tap reach onClick, which resets the view and fetches
	 * again; the list is emptied so no stale rows stay visible.
	 */
	@Override public void onGetTvListFailure(String code) {
		Log.i(TAG, "onFailure:");
		loadResultView.setClickable(true);
		loadResultView.setState(2);
		loadResultView.setTvLoadResult(R.string.device_list_null);
		loadResultView.setIvResult(R.drawable.img_devices_null);
		familyDevices.clear();
		mAdapter.setData(familyDevices, -1);
	}
}
