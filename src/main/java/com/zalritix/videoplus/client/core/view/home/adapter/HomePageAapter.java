/*
 * Feeds the home page RecyclerView from a list of sections, each tagged with a type string that
 * getItemViewType turns into a number for HomeViewHolder to build the matching row.
 * onBindViewHolder then fills the row by its holder class: a carousel, a grid of third-party
 * items, a single ad image, a category card or a list grid. Clicks on content go through
 * onItemClick, which logs the item and opens either the play detail screen or a web view. setData
 * replaces the sections, and setBannerPlay drives the carousel stored in mBanner, which only
 * exists once a banner row has been bound.
 */
package com.zalritix.videoplus.client.core.view.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.view.home.ui.HomeViewHolder;
import com.zalritix.videoplus.client.core.view.load.WebViewActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.vod.ui.VodProgramActivity;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.umstatistics.StatisticsEvent;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.GlideImageLoader;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.CustomBanner;
import com.zalritix.videoplus.client.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomePageAapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once in the constructor and reused for every onCreateViewHolder call.
     */
    private HomeViewHolder mHomeHolder;
    /**
     * Owned by the adapter; setData copies the caller's elements into it, so later changes to the
     * caller's list do not reach the adapter without another setData.
     */
    private List<HomeBean.DetailDatasBean> mList;
    private Context mContext;
    //获取屏幕宽度
    private int screenWidth = 0;
    //广告图的高
    private int adHeight;
    /**
     * Needed right away in the constructor for the screen metrics, and later to start the
     * category, play and web view screens.
     */
    private Activity mActivity;
    /**
     * Passed on to ListGridAdapter, to the category "more" intent as first_nav, and to
     * PlayDetailActivity.start.
     */
    private String pageName;
    /**
     * Carousel of the most recently bound banner row; it stays null until a banner row is bound,
     * and each new bind overwrites it.
     */
    public CustomBanner mBanner;

    /**
     * Measures the screen once and derives the ad image height as 4/15 of its width, so the ad
     * keeps a fixed 15:4 shape.
     */
    public HomePageAapter(Activity activity, Context context, String pageName) {
        this.pageName = pageName;
        mContext = context;
        mHomeHolder = new HomeViewHolder(context);
        mActivity = activity;
        // Starting empty makes getItemCount return 0 until setData is called.
        mList = new ArrayList<>();//先声明空集合
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The 4.0 keeps the division in floating point; 4 / 15 in integers would give 0 and
        // collapse the ad row.
        double rate = 4.0 / 15;
        double heightD = rate * screenWidth;
        // The cast truncates: a width of 1080 gives 288.0, so 288, while 1000 gives 266.67, so
        // 266.
        adHeight = (int) heightD;
    }

    /**
     * Clears and refills the list, then redraws every row; addAll throws on a null list.
     */
    public void setData(List<HomeBean.DetailDatasBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to 0 (banner) for any type string the switch does not list.
        int type = 0;
        // An empty list or an out-of-range position also yields the banner type instead of
        // throwing.
        if (mList.size() == 0 || position < 0 || position >= mList.size()) {
            return 0;
        }
        // Mapping: banner 0, third 1, category 2, list 3, ad 4; onCreateViewHolder hands these
        // numbers to HomeViewHolder.getViewHolder.
        String homeType = mList.get(position).getType();
        switch (homeType) {
            case "banner":
                type = 0;
                break;
            case "third":
                type = 1;
                break;
            case "category":
                type = 2;
                break;
            case "list":
                type = 3;
                break;
            case "ad":
                type = 4;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is delegated, so a new row type needs a case both here and in
        // getItemViewType.
        return mHomeHolder.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding picks the branch by holder class, not by view type, so each branch relies on the
        // holder HomeViewHolder created for that type.
        final HomeBean.DetailDatasBean detailDatas = mList.get(position);

        // Every branch applies the same separator rule: "none" hides both gray lines, "top" or
        // "bottom" shows only that line, and any other value shows both.
        if (holder instanceof HomeViewHolder.BannerViewHolder) {
            //设置顶部灰色分割线 顶部，底部，都有，都无的情况
            if (detailDatas.getSeparate().equals("none")) {
                ((HomeViewHolder.BannerViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.BannerViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("top")) {
                ((HomeViewHolder.BannerViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.BannerViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("bottom")) {
                ((HomeViewHolder.BannerViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.BannerViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            } else {
                ((HomeViewHolder.BannerViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.BannerViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            }

            // The three lists below are built in step, so index i in urls, titles and subTitles
            // always refers to the same content item.
            final List<HomeBean.DetailDatasBean.ContentsBean> listBanner = detailDatas.getContents();
            /*图片URL集合、标题集合、副标题集合*/
            List<String> urls = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            List<String> subTitles = new ArrayList<>();
            for (HomeBean.DetailDatasBean.ContentsBean bannerBean : listBanner) {
                urls.add(bannerBean.getResourceUrl());
                String title = bannerBean.getTitle();
                String subTitle = bannerBean.getSubTitle();
                subTitles.add(subTitle);
                titles.add(title);
            }


            // Kept so setBannerPlay can start or stop this carousel later.
            mBanner = ((HomeViewHolder.BannerViewHolder) holder).bannerGuideContent;

            //设置banner样式 指示器样式
            ((HomeViewHolder.BannerViewHolder) holder).bannerGuideContent.setBannerStyle(5)
                    //设置标题集合
                    .setBannerTitles(titles).setBannerSubTitles(subTitles)
                    //设置图片加载器
                    .setImageLoader(new GlideImageLoader())
                    //设置图片网址或地址的集合
                    .setImages(urls)
                    //设置轮播时间
                    .setDelayTime(4 * 1000)
                    //设置指示器位置
                    .setIndicatorGravity(7)
                    .setOnBannerListener(new CustomBanner.OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The click position is shifted down by one before use, so position 1
                            // selects the first item; onItemClick ignores an index outside the
                            // list, and the type 1 passed on marks the click as a banner click in
                            // the log.
                            onItemClick(listBanner, position - 1, 1);
                            StatisticsUtil.onEnvent(mContext, StatisticsEvent.Operator.getBanner(), listBanner.get(position - 1).getTitle());
                        }
                    })
                    //必须最后调用的方法，启动轮播图。
                    .start();
        } else if (holder instanceof HomeViewHolder.ThirdViewHolder) {
            // Each item in this section becomes one grid cell.
            final List<HomeBean.DetailDatasBean.ContentsBean> listThird = detailDatas.getContents();

            //设置顶部灰色分割线 顶部，底部，都有，都无的情况
            if (detailDatas.getSeparate().equals("none")) {
                ((HomeViewHolder.ThirdViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.ThirdViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("top")) {
                ((HomeViewHolder.ThirdViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.ThirdViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("bottom")) {
                ((HomeViewHolder.ThirdViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.ThirdViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            } else {
                ((HomeViewHolder.ThirdViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.ThirdViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            }


            NoScrollGridView gridView = ((HomeViewHolder.ThirdViewHolder) holder).thirdGridView;
            // A new grid adapter is made on every bind, so a recycled row never shows the previous
            // section's items.
            final ThirdGridAdapter adapter = new ThirdGridAdapter(mContext, listThird);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The qualified call is needed because the listener's own onItemClick method
                    // hides the adapter's private one of the same name. The statistic below
                    // reports the cell as position + 1, so the first cell is slot 1.
                    HomePageAapter.this.onItemClick(listThird, position, 3);
                    StatisticsUtil.onEnvent(mContext, StatisticsEvent.Operator.getClickCo(position + 1), listThird.get(position).getTitle());
                }
            });

        } else if (holder instanceof HomeViewHolder.AdViewHolder) {
            //ViewHolder | 通用广告
            final List<HomeBean.DetailDatasBean.ContentsBean> listAd = detailDatas.getContents();

            //设置顶部灰色分割线 顶部，底部，都有，都无的情况
            if (detailDatas.getSeparate().equals("none")) {
                ((HomeViewHolder.AdViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.AdViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("top")) {
                ((HomeViewHolder.AdViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.AdViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("bottom")) {
                ((HomeViewHolder.AdViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.AdViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            } else {
                ((HomeViewHolder.AdViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.AdViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            }

            // The image height is forced to the adHeight worked out in the constructor, for
            // example 288 px on a 1080 px wide screen.
            ViewGroup.LayoutParams para = ((HomeViewHolder.AdViewHolder) holder).adIv.getLayoutParams();
            para.height = adHeight;
            ((HomeViewHolder.AdViewHolder) holder).adIv.setLayoutParams(para);
            // Only the first content item is shown; with an empty list no image load is started.
            if (listAd.size() > 0) {
                ImageLoader.getInstance().glideShowImage(mContext, listAd.get(0).getResourceType(),
                        listAd.get(0).getResourceUrl(), ((HomeViewHolder.AdViewHolder) holder).adIv, R.drawable.holder_banner);
            }
            ((HomeViewHolder.AdViewHolder) holder).adIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClick skips index 0 when the list is empty, and the statistic is
                    // guarded the same way, so a click on an empty ad does nothing.
                    onItemClick(listAd, 0, 2);
                    if (!listAd.isEmpty()) {
                        StatisticsUtil.onEnvent(mContext, StatisticsEvent.Operator.getAddPo(), listAd.get(0).getTitle());
                    }
                }
            });
        } else if (holder instanceof HomeViewHolder.CategoryViewHolder) {
            // The card shows only the first content item of the section.
            final List<HomeBean.DetailDatasBean.ContentsBean> listCate = detailDatas.getContents();

            //设置顶部灰色分割线 顶部，底部，都有，都无的情况
            if (detailDatas.getSeparate().equals("none")) {
                ((HomeViewHolder.CategoryViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.CategoryViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("top")) {
                ((HomeViewHolder.CategoryViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.CategoryViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("bottom")) {
                ((HomeViewHolder.CategoryViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.CategoryViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            } else {
                ((HomeViewHolder.CategoryViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.CategoryViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            }

            TextView cateText = ((HomeViewHolder.CategoryViewHolder) holder).categoryTv;
            TextView titleText = ((HomeViewHolder.CategoryViewHolder) holder).categoryTitleTv;
            TextView subText = ((HomeViewHolder.CategoryViewHolder) holder).categorySubTv;
            ImageView cateIv = ((HomeViewHolder.CategoryViewHolder) holder).categoryIv;
            RelativeLayout rlMore = ((HomeViewHolder.CategoryViewHolder) holder).rlMore;
            // With an empty list the texts and image are left untouched.
            if (listCate.size() > 0) {
                cateText.setText(listCate.get(0).getCategoryName());
                titleText.setText(listCate.get(0).getTitle());
                subText.setText(listCate.get(0).getSubTitle());
                ImageLoader.getInstance().glideShowImage(mContext, listCate.get(0).getResourceType(),
                        listCate.get(0).getResourceUrl(), cateIv, R.drawable.holder_banner);
            }
            // "More" opens VodProgramActivity with the item's parent category as catgId and its
            // own category as subcatgId; sec_nav is fixed to "更多" ("more").
            rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listCate.isEmpty()) {
                        return;
                    }
                    String categoryId = listCate.get(0).getParentCategId();
                    String subcategoryId = listCate.get(0).getCategoryId();
                    Intent intent = new Intent(mActivity, VodProgramActivity.class);
                    intent.putExtra("catgId", categoryId);
                    intent.putExtra("subcatgId", subcategoryId);
                    intent.putExtra("first_nav", pageName);
                    intent.putExtra("sec_nav", "更多");
                    mActivity.startActivity(intent);
                }
            });
            cateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type -1 is passed to the log for a category image click, unlike the 1, 2 and
                    // 3 used by the other sections.
                    onItemClick(listCate, 0, -1);
                    if (!listCate.isEmpty()) {
                        StatisticsUtil.onEnvent(mContext, StatisticsEvent.Operator.getConentShow(), listCate.get(0).getTitle());
                    }
                }
            });
        } else if (holder instanceof HomeViewHolder.ListViewHolder) {
            List<HomeBean.DetailDatasBean.ContentsBean> list = detailDatas.getContents();
            String layout = detailDatas.getLayout();
            // The layout field must be a numeric string; it is parsed as the number of items the
            // grid shows, and any other text throws NumberFormatException.
            int layoutInt = Integer.parseInt(layout);

            //设置顶部灰色分割线 顶部，底部，都有，都无的情况
            if (detailDatas.getSeparate().equals("none")) {
                ((HomeViewHolder.ListViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.ListViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("top")) {
                ((HomeViewHolder.ListViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.ListViewHolder) holder).grayBottom.setVisibility(View.GONE);
            } else if (detailDatas.getSeparate().equals("bottom")) {
                ((HomeViewHolder.ListViewHolder) holder).grayTop.setVisibility(View.GONE);
                ((HomeViewHolder.ListViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            } else {
                ((HomeViewHolder.ListViewHolder) holder).grayTop.setVisibility(View.VISIBLE);
                ((HomeViewHolder.ListViewHolder) holder).grayBottom.setVisibility(View.VISIBLE);
            }

            NoScrollGridView listGridView = ((HomeViewHolder.ListViewHolder) holder).listGridView;
            RelativeLayout rlRefresh = ((HomeViewHolder.ListViewHolder) holder).rlRefresh;
            // A new adapter per bind; the refresh button below is bound to this instance, so each
            // row refreshes only its own grid.
            final ListGridAdapter adapter = new ListGridAdapter(mContext, mActivity, pageName);
            listGridView.setAdapter(adapter);
            //根据布局截取List，并设置刷新按钮
            List<HomeBean.DetailDatasBean.ContentsBean> listTemp ;
            // Math.min keeps subList within bounds: layout 6 with 4 items gives a 4-item slice
            // instead of an exception.
            listTemp = list.subList(0, Math.min(layoutInt, list.size()));
            Log.i("HomeList", "listTemp.size=" + listTemp.size());
            // The grid adapter gets the whole list together with the display count, and can draw
            // further items from it when refreshed.
            adapter.setData(list, layoutInt);

            String showFresh = detailDatas.getShowFresh();
            // Only the exact value "1" shows the refresh button; any other value hides it.
            if (showFresh.equals("1")) {
                rlRefresh.setVisibility(View.VISIBLE);
            } else {
                rlRefresh.setVisibility(View.GONE);
            }
            rlRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reloading the visible items is left to ListGridAdapter.refresh.
                    adapter.refresh();
                }
            });
        }
    }

    /*条目点击的处理*/
    private void onItemClick(List<HomeBean.DetailDatasBean.ContentsBean> list, int position, int type) {
        // A negative index, a null list or an index past the end returns at once, with nothing
        // logged or opened.
        if (position >= 0 && list != null && position < list.size()) {
            // The click is logged before any screen opens, including for action types that lead
            // nowhere.
            StatisticsUtils.homeLogUp(list.get(position), type);
            // "inner" opens the play detail screen for the item's program series as a vod;
            // "outter" opens its actionUrl in WebViewActivity; any other action type is only
            // logged.
            if (list.get(position).getActionType().equals("inner")) {
                String programSeriesId = list.get(position).getProgramSeriesId();
                Bundle bundle = new Bundle();
                PlayData toPlay = new PlayData();
                toPlay.setVideoType("vod");
                toPlay.setProgramSetId(programSeriesId);
                bundle.putSerializable("PlayData", toPlay);
                // "首页" (home page) and pageName tell the detail screen where it was opened from.
                PlayDetailActivity.start(mContext, bundle, "首页", pageName, list.get(position).getTitle());
            } else if (list.get(position).getActionType().equals("outter")) {
                String actionUrl = list.get(position).getActionUrl();
                Intent intentWV = new Intent(mActivity, WebViewActivity.class);
                intentWV.putExtra("actionUrl", actionUrl);
                mActivity.startActivity(intentWV);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows mList, so it is 0 until setData has been called.
        return mList.size();
    }

    /*Banner 轮播和停止轮播，都加非空判断*/
    public void setBannerPlay(boolean b) {
        // Does nothing until a banner row has been bound and mBanner is set.
        if (mBanner != null) {
            if (b == true) {
                //开始轮播
                mBanner.startAutoPlay();
            } else {
                //停止轮播
                mBanner.stopAutoPlay();
            }
        }
    }

}
