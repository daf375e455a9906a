/*
 * Shows a set of interest tags fetched by the presenter and lets the user pick some before
 * submitting them. initData puts the load view in state 0 and asks the presenter for tags.
 * onGetFavoritePice then fills the flow layout with one checkable view per tag, each styled with a
 * randomly chosen colour. Tapping a tag adds it to or removes it from iLikeTags and enables the
 * confirm button only while that list is non-empty. Confirm sends the tags as one "|"-joined
 * string and keeps the button disabled until the failure callback re-enables it. On success the
 * activity opens MainActivity and closes itself.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.contract.watchlist.CheckFavoriteContract;
import com.zalritix.videoplus.client.core.presenter.watchlist.CheckFavoritePresenter;
import com.zalritix.videoplus.client.widget.FlowLayout;
import com.zalritix.videoplus.client.widget.LoadResultView;

import java.util.ArrayList;
import java.util.List;

public class CheckFavoriteActivity extends BaseActivity implements CheckFavoriteContract.View {

    public static final String TAG = CheckFavoriteActivity.class.getSimpleName();

    @BindView(R.id.activity_loadresult)
    LoadResultView mLoadResult;
    @BindView(R.id.activity_confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.activity_types_flowlayout)
    FlowLayout mFlowlayout;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private CheckFavoritePresenter mPresenter;
    /**
     * Holds the texts of the tags that are currently checked, in the order they were checked; it
     * must match the checked views in the flow layout.
     */
    private List<String> iLikeTags = new ArrayList<>(0);// interested tags.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_favorite);
        // The presenter has to exist before initData runs, because initData calls it straight
        // away.
        mPresenter = new CheckFavoritePresenter(this);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The confirm button submits the selection, and a tap on the load result view retries the tag
     * request.
     */
    @OnClick({R.id.activity_confirm_btn, R.id.activity_loadresult})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_confirm_btn:
                // The tags are joined with a trailing separator; for example, checked "A" then "B"
                // gives "A|B|".
                if(iLikeTags.size() > 0){
                    String jsonStr;
                    StringBuilder interestedClass = new StringBuilder();
                    for (String tag : iLikeTags){
                        interestedClass.append(tag).append("|");
                    }
                    jsonStr = interestedClass.toString();
                    mPresenter.addUserInterest(jsonStr);
                    // The button stays disabled so the same selection cannot be sent twice; only
                    // onAddUserInterestFailure turns it back on, and success finishes the activity
                    // instead.
                    mConfirmBtn.setEnabled(false);
                    mConfirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_deepgray_roundcorners));
                }else{
                    showToast(R.string.check_favorite_null_tip);
                }
                break;

            case R.id.activity_loadresult:
                initData();
                break;
        }
    }

    private void initView() {
        Log.i(TAG, "initView() start");
        mTitle.setText(R.string.check_favorite_title);
        mFlowlayout.setHorizontalSpacing(30);
        mFlowlayout.setVerticalSpacing(40);
        Log.i(TAG, "initView() end");
    }

    private void initData() {
        Log.i(TAG, "initData() start");
        // State 0 is set before every request, both on first load and on retry from the load
        // result view.
        mLoadResult.setState(0);
        mPresenter.getFavoritePice();
        Log.i(TAG, "initData() end");
    }

    @Override
    public void onGetFavoritePice(List<String> tags) {
        // A non-empty list replaces any tags shown before; an empty list only switches the load
        // view to state 2.
        if(tags.size() > 0){
            mLoadResult.setState(4);
            mFlowlayout.removeAllViews();
            // The old checked views are removed just above, so the selection is cleared as well;
            // otherwise tags from a previous load would still be sent.
            iLikeTags.clear();
            // One colour index is drawn per tag, so colors[i] styles tags.get(i).
            int[] colors = generateColors(tags.size());
            for (int i = 0; i < tags.size(); i++){
                generateFavoriteTag(tags.get(i), colors[i]);
            }
        }else{
            mLoadResult.setState(2);
        }
    }

    @Override
    public void onGetFavoritePiceFailure(String msg) {
        // Only a toast is shown; the load view keeps its current state.
        showToast(R.string.check_favorite_failed);
    }

    @Override
    public void onAddUserInterest() {
        // finish removes this screen, so going back from MainActivity does not return to tag
        // selection.
        startActivity(new Intent(CheckFavoriteActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onAddUserInterestFailure(String msg) {
        Log.i(TAG, "onAddUserInterestFailure() : " + msg);
        showToast(R.string.check_favorite_failed);
        mConfirmBtn.setEnabled(true);
        mConfirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_blue_roundcorners));
    }

    @Override
    public void onNoNetWork() {
        mLoadResult.setState(3);
    }

    private void generateFavoriteTag(final String tag, int color){
        // The view is inflated without a parent and is attached afterwards through
        // mFlowlayout.addView.
        final CheckedTextView tagTv = (CheckedTextView) (LayoutInflater.from(this)).inflate(R.layout.layout_hottags_item, null);
        tagTv.setText(tag);
        tagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle flips the checked state first, and the list follows it: a first tap on
                // "A" adds "A", and a second tap removes it.
                tagTv.toggle();
                if(tagTv.isChecked()){
                    iLikeTags.add(tag);
                }else{
                    iLikeTags.remove(tag);
                }
                // This keeps the confirm button enabled exactly while at least one tag is checked.
                if(iLikeTags.size() > 0){
                    mConfirmBtn.setEnabled(true);
                    mConfirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_blue_roundcorners));
                }else{
                    mConfirmBtn.setEnabled(false);
                    mConfirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_deepgray_roundcorners));
                }
            }
        });
        setTagColorAndBg(tagTv, color);
        mFlowlayout.addView(tagTv);
    }

    /**
     * Index 0 gives the red style, 1 orange, 2 green and 3 blue; any other value leaves the
     * inflated view's own colours.
     */
    private void setTagColorAndBg(CheckedTextView ctv, int color){
        switch (color){
            case 0:
                ctv.setTextColor(getResources().getColorStateList(R.color.selector_hottag_color_red));
                ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_hottag_bg_red));
                break;
            case 1:
                ctv.setTextColor(getResources().getColorStateList(R.color.selector_hottag_color_orange));
                ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_hottag_bg_orange));
                break;
            case 2:
                ctv.setTextColor(getResources().getColorStateList(R.color.selector_hottag_color_green));
                ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_hottag_bg_green));
                break;
            case 3:
                ctv.setTextColor(getResources().getColorStateList(R.color.selector_hottag_color_blue));
                ctv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_hottag_bg_blue));
                break;
        }
    }
    /**
     * Math.random() returns a value in [0,1), so multiplying by 4 and casting gives 0 to 3; for
     * example 0.73 * 4 = 2.92, which becomes 2 (green).
     */
    private int[] generateColors(int length){
        int[] colors = new int[length];
        for (int i = 0; i < length; i++){
            colors[i] = (int)(Math.random()*4);
        }
        return colors;
    }
}
