/*
 * Lists search results as RecyclerView rows and opens the detail screen for a tapped result. The
 * caller supplies the result list, which the adapter holds by reference. The caller may also set a
 * keyword and a search content string, which are used only for logging when a row is clicked.
 * onBindViewHolder fills each row's poster, title, description and corner badges. The click
 * handler builds a PlayData for PlayDetailActivity and reports the choice to two statistics
 * services.
 */
package com.zalritix.videoplus.client.core.view.vod.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.vod.SearchResultBean;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.RoundedAllImageView;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    private Context mContext;
    /**
     * Held as given, not copied. It must be non-null, since getItemCount and onBindViewHolder read
     * it directly.
     */
    private List<SearchResultBean.ProgramSeriesBean> mSearchResults;
    private LayoutInflater inflater;
    /**
     * Starts as an empty string, so the statistics line has text even if setKeyWord is never
     * called. searchContent below has no default and stays null until it is set.
     */
    private String mKeyWords = "";
    private String searchContent;

    public SearchResultAdapter(Context context, List<SearchResultBean.ProgramSeriesBean> results) {
        mContext = context;
        mSearchResults = results;
        inflater = LayoutInflater.from(mContext);
    }

    public void setDatas(List<SearchResultBean.ProgramSeriesBean> results) {
        // Replaces the held reference rather than copying entries, then rebinds all rows.
        mSearchResults = results;
        notifyDataSetChanged();
    }

    public void setKeyWord(String keyWords) {
        this.mKeyWords = keyWords;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_search_result_item, parent, false);
        SearchResultViewHolder viewHolder = new SearchResultViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        final SearchResultBean.ProgramSeriesBean result = mSearchResults.get(position);
        ImageLoader.getInstance().showImage(mContext, result.getImgUrl(), holder.mPoster);
        // getHlContent is parsed as HTML, so any markup in it is rendered as styled text. When it
        // is null or empty, the plain name is shown instead.
        String title = result.getHlContent();
        if (!TextUtils.isEmpty(title)) {
            holder.mTitle.setText(Html.fromHtml(title));
        } else {
            holder.mTitle.setText(result.getName());
        }

        if (!TextUtils.isEmpty(result.getDesc())){
            // A non-empty description always ends with an ellipsis: "Great film" becomes "Great
            // film...", while "Great film..." is left as it is. A null or empty description clears
            // the text, so a recycled row keeps no old value.
            if (!result.getDesc().endsWith("...")) {
                holder.mDesc.setText(result.getDesc() + "...");
            } else {
                holder.mDesc.setText(result.getDesc());
            }
        } else {
            holder.mDesc.setText("");
        }
        //隐藏所有的角标
        holder.mCorner1.setVisibility(View.GONE);
        // All four badges are hidden first, and only those named by this item's corners are shown
        // again, because the holder may still show another item's badges.
        holder.mCorner2.setVisibility(View.GONE);
        holder.mCorner3.setVisibility(View.GONE);
        holder.mCorner4.setVisibility(View.GONE);
        if (result.getCorner() != null && result.getCorner().size() > 0){
            for (SearchResultBean.ProgramSeriesBean.CornerBean cornerBean : result.getCorner()){
                // Position "2" goes to mCorner3 and "3" goes to mCorner2, which matches the
                // holder's left-bottom and right-top field comments. Other codes show nothing, and
                // a null position makes this string switch throw NullPointerException.
                switch (cornerBean.getPosition()){
                    case "1"://左上角
                        ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mCorner1);
                        holder.mCorner1.setVisibility(View.VISIBLE);
                        break;
                    case "2"://左下角
                        ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mCorner3);
                        holder.mCorner3.setVisibility(View.VISIBLE);
                        break;
                    case "3"://右上角
                        ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mCorner2);
                        holder.mCorner2.setVisibility(View.VISIBLE);
                        break;
                    case "4"://右下角
                        ImageLoader.getInstance().showImage(mContext, cornerBean.getCornerImg(), holder.mCorner4);
                        holder.mCorner4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        holder.mItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(SearchResultAdapter.class.getSimpleName(), "SearchType : " + result.getSearchType());
                // Without a search type the row cannot be opened, and a toast is shown instead.
                // Any type other than "vod", compared ignoring case, opens as "watchtv".
                if (!TextUtils.isEmpty(result.getSearchType())) {
                    PlayData playData = new PlayData();
                    if (result.getSearchType().equalsIgnoreCase("vod")) {
                        playData.setVideoType("vod");
                    } else {
                        playData.setVideoType("watchtv");
                    }
                    playData.setProgramSetId(result.getId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PlayData", playData);
                    // For keyword "abc", id "12" and name "Film", this gives
                    // "text=abc&programSeriesId=12&programseriesname=Film".
                    String content = "text=" + mKeyWords + "&programSeriesId=" + result.getId() + "&programseriesname=" + result.getName();
                    Log.i("StatisticsModel", "searchData content=" + content);
                    StatisticsModel.getInstance().logUp("605", "AppSearch", content);
                    PlayDetailActivity.start(mContext, bundle,"首页","搜索",result.getName());
                    //友盟统计搜索结果，查看搜索影片详情
                    StatisticsUtil.onEnvent(mContext, searchContent, result.getName());
                } else {
                    Toast.makeText(mContext, "数据加载错误，暂时无法播放！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was given a null list.
        return mSearchResults.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter. ButterKnife.bind fills its
     * fields through SearchResultAdapter$SearchResultViewHolder_ViewBinding.
     */
    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_searchresult_item_iv_poster)
        RoundedAllImageView mPoster;
        @BindView(R.id.layout_searchresult_item_tv_title)
        TextView mTitle;
        @BindView(R.id.layout_searchresult_item_tv_desc)
        TextView mDesc;
        @BindView(R.id.layout_searchresult_item_content)
        LinearLayout mItemContent;
        @BindView(R.id.layout_searchresult_item_iv_corner1)
        ImageView mCorner1;//左上角
        @BindView(R.id.layout_searchresult_item_iv_corner2)
        ImageView mCorner2;//右上角
        @BindView(R.id.layout_searchresult_item_iv_corner3)
        ImageView mCorner3;//左下角
        @BindView(R.id.layout_searchresult_item_iv_corner4)
        ImageView mCorner4;//右下角

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
