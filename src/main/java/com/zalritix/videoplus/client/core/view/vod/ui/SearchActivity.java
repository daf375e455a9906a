/*
 * Drives a video search screen: the user types, speaks or taps a hot tag, handleSearch sends the
 * trimmed keyword and a zero-based page index to the presenter, and the presenter calls back
 * onSearch, onGetHotWords, onFailure or onNoNetWork. The fields start and loadType are shared
 * state. Each entry point sets them before calling handleSearch, and onSearch reads loadType to
 * decide whether to replace or append results. Two lists take turns being visible: the paged
 * result list and the hot-tag/history list. Voice input goes through a recognizer dialog whose
 * final text is written into the edit box, capped at 10 characters like typed text.
 */
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.vod.SearchResultBean;
import com.zalritix.videoplus.client.core.contract.vod.SearchContract;
import com.zalritix.videoplus.client.core.dbservice.SearchHistoryService;
import com.zalritix.videoplus.client.core.presenter.vod.SearchPresenter;
import com.zalritix.videoplus.client.core.view.vod.adapter.SearchMultiItemAdapter;
import com.zalritix.videoplus.client.core.view.vod.adapter.SearchResultAdapter;
import com.zalritix.videoplus.client.utils.FileUtil;
import com.zalritix.videoplus.client.utils.JsonParser;
import com.zalritix.videoplus.client.utils.MathUtil;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the callback target of the hot-tag/history adapter through
 * showDelete and searchHotTags.
 */
public class SearchActivity extends BaseToolbarActivity implements SearchContract.View, SearchMultiItemAdapter.MultiItemInterface {

    @BindView(R.id.activity_search_content_et)
    EditText mSearchEt;
    @BindView(R.id.activity_search_btn)
    ImageView mSearchBtn;
    @BindView(R.id.activity_voice_btn)
    ImageView mVoiceBtn;
    @BindView(R.id.activity_search_reset_content_btn)
    ImageView mSearchResetBtn;
    @BindView(R.id.activity_search_resultlist)
    VpRecyclerView mSearchResultList;
    @BindView(R.id.activity_search_hottags_searchhistory)
    RecyclerView mHotTagAndSearchHistory;
    @BindView(R.id.clearall_history_btn)
    Button mClearAllHistoryBtn;
    @BindView(R.id.activity_search_loadview)
    LoadResultView mLoadView;

    private SearchPresenter mPresenter;
    private SearchMultiItemAdapter mMultiItemAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Backing list of the result adapter; a normal or refresh search replaces it with the new
     * page, and load-more appends to it.
     */
    private List<SearchResultBean.ProgramSeriesBean> mSearchResults = new ArrayList<>();
    /**
     * Records which entry point started the current request; it is null after the input is cleared
     * or a failed load-more is rolled back, and then onSearch takes its final branch.
     */
    private LoadType loadType;
    /**
     * start is a zero-based page index sent to the presenter and shown one-based; totalPage is
     * computed from the result count and pageSize.
     */
    private int start = 0, totalPage, pageSize = 20;
    private String searchContent;

    private enum LoadType {REFRESH, LOADMORE, NORMAL} ;

    // 语音
    private SpeechRecognizer mIat;
    /**
     * Static, so all instances share it; set true at the end of initSpeech and then set by
     * mInitListener according to the init code.
     */
    private static boolean isSpeeched = false;
    // 识别对话框
    private RecognizerDialog mIatDialog;
    // Text gathered from the partial results of one recognition
    private StringBuilder mIatText = new StringBuilder();
    private LayoutInflater inflater;
    public static final String TAG = SearchActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SearchPresenter(this);
        ButterKnife.bind(this);
        initSpeech();
        initView();
        // initData runs last, so the hot-word request starts only after the views and adapters
        // exist.
        initData();
    }

    private void initView() {
        Log.i(TAG, "initView() start");
        mSearchEt.clearFocus();
        setTitle(getString(R.string.search));
        setRightContent(false, 0, false, 0);

        mSearchResultList.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultList.setHasFixedSize(true);
        // Pull-to-refresh resets to page 0; load-more advances start by one before searching, and
        // restoreLoadMore undoes that step if the request fails.
        mSearchResultList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadType = LoadType.REFRESH;
                start = 0;
                handleSearch();
            }

            @Override
            public void onLoadMore() {
                loadType = LoadType.LOADMORE;
                start++;
                handleSearch();
            }
        });

        mSearchResultAdapter = new SearchResultAdapter(this, mSearchResults);
        mSearchResultList.setAdapter(mSearchResultAdapter);

        mHotTagAndSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        mHotTagAndSearchHistory.setHasFixedSize(true);

        // Adapter for hot words and search history; through setMultiInterface it calls back
        // showDelete and searchHotTags on this activity.
        mMultiItemAdapter = new SearchMultiItemAdapter(this, false);
        mHotTagAndSearchHistory.setAdapter(mMultiItemAdapter);
        mMultiItemAdapter.setMultiInterface(this);
        Log.i(TAG, "initView() end");
    }

    @OnClick({R.id.activity_search_btn, R.id.activity_search_loadview, R.id.clearall_history_btn, R.id.activity_search_reset_content_btn, R.id.activity_voice_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_btn:
                // The search button and the keyboard action both start a fresh NORMAL search from
                // page 0 and re-enable load-more.
                start = 0;
                loadType = LoadType.NORMAL;
                mSearchResultList.setLoadingMoreEnabled(true);
                handleSearch();
                break;
            case R.id.activity_voice_btn:
                // If the recognizer is set up, the dialog opens with the result listener;
                // otherwise this click only re-runs initSpeech, and a second click opens the
                // dialog.
                if (isSpeeched) {
                    // 显示听写对话框
                    if (mIatDialog != null && !mIatDialog.isShowing()) {
                        mIatDialog.setListener(mRecognizerDialogListener);
                        mIatDialog.show();
                    }
                } else {
                    initSpeech();
                }
                break;
            case R.id.activity_search_reset_content_btn:
                // Clearing resets paging, shows hot tags again and drops the empty-result notice;
                // setText also fires afterTextChanged, which repeats the same reset.
                start = 0;
                loadType = null;
                mSearchEt.setText("");
                if (mSearchResultList.getVisibility() == View.VISIBLE) {
                    mSearchResultList.setVisibility(View.GONE);
                    mHotTagAndSearchHistory.setVisibility(View.VISIBLE);
                }
                mMultiItemAdapter.setShowSearchResultNull(false);
                break;
            case R.id.clearall_history_btn:
                // Deletes all stored history, redraws the list and hides both clear controls.
                SearchHistoryService.getInstance().deleteAll();
                mMultiItemAdapter.notifyDataSetChanged();
                mClearAllHistoryBtn.setVisibility(View.GONE);
                // 清空搜索记录后隐藏删除按钮
                mMultiItemAdapter.showDeleteBtn(false);
                break;
            case R.id.activity_search_loadview:
                // Tapping the load view retries the hot-word request.
                initData();
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.activity_search_content_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the edits this class makes through setText.
        searchContent = mSearchEt.getText().toString();
        if (!TextUtils.isEmpty(searchContent)) {
            mSearchResetBtn.setVisibility(View.VISIBLE);
            mVoiceBtn.setVisibility(View.GONE);
            // Input over 10 characters is cut back. The setText call re-enters this method with
            // exactly 10 characters, which passes the check. For example, pasting 12 characters
            // keeps the first 10 and puts the cursor at the end.
            if (searchContent.length() > 10) {
                showToast("最多输入10个字符，超过最大限制不能继续输入！");
                mSearchEt.setText(searchContent.substring(0, 10));
                mSearchEt.setSelection(10);
            }
        } else {
            // Empty input shows the voice button again and returns the screen to hot tags and
            // history.
            mSearchResetBtn.setVisibility(View.GONE);
            mVoiceBtn.setVisibility(View.VISIBLE);
            start = 0;
            loadType = null;
            if (mSearchResultList.getVisibility() == View.VISIBLE) {
                mSearchResultList.setVisibility(View.GONE);
                mHotTagAndSearchHistory.setVisibility(View.VISIBLE);
            }
            mMultiItemAdapter.setShowSearchResultNull(false);
        }
    }

    @OnEditorAction(R.id.activity_search_content_et)
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Every editor action triggers the search, whatever its actionId; returning true consumes
        // the event.
        start = 0;
        loadType = LoadType.NORMAL;
        mSearchResultList.setLoadingMoreEnabled(true);
        handleSearch();
        return true;
    }


    private void initData() {
        // The load view goes to state 0 while hot words are requested; onGetHotWords sets it to 4,
        // and onFailure and onNoNetWork set 2 and 3.
        mLoadView.setState(0);
        mPresenter.getHotWords();
    }

    /**
     * 初始化语音识别
     */
    private void initSpeech() {
        Log.i(TAG, "initSpeech() start");
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        String mEngineType = "cloud";
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        String mResultType = "json";
        mIat.setParameter("result_type", mResultType);

        // 设置语言
        String lag = "mandarin";
        // lag is fixed to mandarin, so the zh_cn branch is always taken, with accent set to
        // mandarin.
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // Recorded audio is written as a wav file under the available cache directory.
        mIat.setParameter("asr_audio_path", FileUtil.getAvailableCacheDir() + "/msc/iat.wav");

        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // Marks speech as ready at once; mInitListener may later set it false if the init code is
        // non-zero.
        isSpeeched = true;
        Log.i(TAG, "initSpeech() end");
    }

    /**
     * Handles one page of results. loadType picks the branch: REFRESH and the final branch replace
     * the list with the new page, or show the empty-result notice when the page is empty. LOADMORE
     * appends, even when the page is empty.
     */
    @Override
    public void onSearch(SearchResultBean searchResultBean) {
        Log.i(TAG, "onSearch() result:" + searchResultBean.toString());
        mLoadView.setState(4);
        try {
            // If count is not a number, parseInt throws and totalPage falls back to 0.
            totalPage = MathUtil.getTotalPages(Integer.parseInt(searchResultBean.getCount()), pageSize);
        } catch (NumberFormatException e) {
            totalPage = 0;
            e.printStackTrace();
        }
        List<SearchResultBean.ProgramSeriesBean> searchResults = searchResultBean.getProgramSeries();
        if (loadType == LoadType.REFRESH) {
            mSearchResultList.refreshComplete();
            // The indicator is one-based: start 0 shows as page 1 of totalPage.
            mSearchResultList.setCurrentAndTotal(start + 1, totalPage);
            if (searchResults != null && searchResults.size() > 0) {
                mSearchResultList.setVisibility(View.VISIBLE);
                mHotTagAndSearchHistory.setVisibility(View.GONE);
                // The returned list becomes the backing list itself, so later load-more pages are
                // appended into it.
                mSearchResults = searchResults;
                mSearchResultAdapter.setDatas(mSearchResults);
            } else {
                mSearchResultList.setVisibility(View.GONE);
                mHotTagAndSearchHistory.setVisibility(View.VISIBLE);
                mMultiItemAdapter.setShowSearchResultNull(true);
            }
        } else if (loadType == LoadType.LOADMORE) {
            mSearchResultList.loadMoreComplete();
            mSearchResultList.setCurrentAndTotal(start + 1, totalPage);
            mSearchResultList.setVisibility(View.VISIBLE);
            mHotTagAndSearchHistory.setVisibility(View.GONE);
            if (searchResults != null) {
                // A null page adds nothing, but the adapter is still given the list again.
                mSearchResults.addAll(searchResults);
            }
            mSearchResultAdapter.setDatas(mSearchResults);
        } else {
            if (searchResults != null && searchResults.size() > 0) {
                mSearchResultList.setCurrentAndTotal(start + 1, totalPage);
                mSearchResultList.setVisibility(View.VISIBLE);
                mSearchResults = searchResults;
                mHotTagAndSearchHistory.setVisibility(View.GONE);
                mSearchResultAdapter.setDatas(mSearchResults);
            } else {
                mSearchResultList.setVisibility(View.GONE);
                mHotTagAndSearchHistory.setVisibility(View.VISIBLE);
                mMultiItemAdapter.setShowSearchResultNull(true);
            }
        }
    }

    @Override
    public void onGetHotWords(List<String> hotWords) {
        Log.i(TAG, "onGetHotWords() result:" + hotWords.toString());
        // Hot words fill the adapter, and the load view goes to state 4 just as it does for a
        // search result.
        mLoadView.setState(4);
        mMultiItemAdapter.setHotWords(hotWords);
    }

    @Override
    public void onFailure(String fail) {
        Log.i(TAG, "onFailure() err:" + fail);
        mLoadView.setState(2);
        restoreLoadMore();
    }

    /**
     * Rolls back a failed load-more: stops the footer and steps start back, so the next load-more
     * asks for the same page again. For example, start 3 fails and becomes 2, and the next
     * onLoadMore raises it to 3 again. Other load types are left unchanged.
     */
    private void restoreLoadMore() {
        if (loadType == LoadType.LOADMORE) {
            mSearchResultList.loadMoreComplete();
            // The guard keeps start from going below 0.
            if (start > 0) {
                start--;
            }
            loadType = null;
        }
    }

    @Override
    public void onNoNetWork() {
        Log.i(TAG, "onNoNetWork()");
        mLoadView.setState(3);
        restoreLoadMore();
    }

    @Override
    public void showDelete(boolean isShow) {
        // Called by the multi-item adapter to show or hide the clear-all button.
        if (isShow) {
            mClearAllHistoryBtn.setVisibility(View.VISIBLE);
        } else {
            mClearAllHistoryBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchHotTags(String hotTag) {
        // setText runs afterTextChanged first; handleSearch then uses whatever start and loadType
        // are already set, since this method does not reset them.
        mSearchEt.setText(hotTag);
        mSearchEt.setSelection(hotTag.length());
        handleSearch();
    }

    /**
     * Speech init callback: a non-zero code marks speech unavailable and shows the code in a
     * toast, so the next voice-button click runs initSpeech again.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                isSpeeched = false;
                showToast(getString(R.string.search_init_speech) + code);
            } else {
                isSpeeched = true;
            }
        }

    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // 获取识别结果
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, "Speech RecognizerResult: SpeechSuccess");
            // Partial results are joined across callbacks; only the last one fills the box and
            // searches, and the buffer is cleared so the next recognition starts empty.
            mIatText.append(JsonParser.parseIatResult(results.getResultString()));
            if (!isLast) {
                return;
            }
            String text = mIatText.toString();
            mIatText.setLength(0);
            // The dialog closes on the last result callback.
            if (mIatDialog != null && mIatDialog.isShowing()) {
                mIatDialog.dismiss();
            }
            if (mSearchEt != null) {
                Log.d(TAG, "Speech RecognizerResult: " + text);
                if (!TextUtils.isEmpty(text)) {
                    // Applies the same 10-character cap as typed input; for example, 14 recognized
                    // characters keep the first 10.
                    if (text.length() > 10) {
                        mSearchEt.setText(text.substring(0, 10));
                        mSearchEt.setSelection(10);
                    } else {
                        mSearchEt.setText(text);
                        mSearchEt.setSelection(text.length());
                    }
                } else {
                    // After this toast, handleSearch below takes its empty-input branch.
                    showToast("你没有说任何话");
                }
                handleSearch();
            }
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(TAG, "Speech RecognizerResult: SpeechError");
            // Errors drop the partial text so it cannot prefix the next recognition.
            mIatText.setLength(0);
            if (mIatDialog != null && mIatDialog.isShowing()) {
                mIatDialog.dismiss();
            }
        }
    };

    private void hideSoftwareKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软件盘
        imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
    }

    /**
     * Request step shared by every search path. It trims the text and passes it to the result
     * adapter as the keyword. Non-empty text is sent to the presenter with the current start, and
     * only NORMAL searches put the load view into state 0. Empty text clears the box and shows a
     * toast. The keyboard is hidden in both cases.
     */
    private void handleSearch() {
        Log.i(TAG, "handleSearch() start");
        searchContent = mSearchEt.getText().toString().trim();
        if (mSearchResultAdapter != null) {
            mSearchResultAdapter.setKeyWord(searchContent);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            if (loadType == LoadType.NORMAL) {
                mLoadView.setState(0);
            }
            Log.i(TAG, "handleSearch() keyword:" + searchContent + ";start:" + start);
            mSearchResultAdapter.setSearchContent(searchContent);
            mPresenter.search(searchContent, start);
            mMultiItemAdapter.notifyDataSetChanged();
        } else {
            // Clearing whitespace-only input fires afterTextChanged, which resets paging and shows
            // the hot-tag list.
            mSearchEt.setText("");
            showToast(R.string.search_content_null);
        }
        hideSoftwareKeyBoard();
        Log.i(TAG, "handleSearch() end");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops, cancels and destroys the recognizer when the screen is destroyed, then drops the
        // reference.
        if (mIat != null) {
            mIat.stopListening();
            mIat.cancel();
            mIat.destroy();
            mIat = null;
        }
    }


}
