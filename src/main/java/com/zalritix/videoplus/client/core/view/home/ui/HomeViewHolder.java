/*
 * Builds home section rows in code, with no XML. getViewHolder wraps each section in a vertical
 * LinearLayout of grey separator, content, grey separator, and returns a holder that exposes the
 * views a binding adapter fills. Every size comes from mPad, 8 dp in pixels: separators are one
 * pad high, the category image 20 pads and the banner 25 pads. The view type picks the content,
 * and any value other than 1 to 4 falls through to the banner. Each holder extends Row, which also
 * records the two separators.
 */
package com.zalritix.videoplus.client.core.view.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.widget.CustomBanner;
import com.zalritix.videoplus.client.widget.NoScrollGridView;

/**
 * Builds the row of each home section type (0 banner, 1 third, 2 category, 3 list, 4 ad, as
 * HomePageAapter maps them); every row has grey separators above and below its content.
 */
public class HomeViewHolder {
    /**
     * These are the view types the switch in getViewHolder compares against; TYPE_BANNER has no
     * case of its own and is reached through default.
     */
    public static final int TYPE_BANNER = 0, TYPE_THIRD = 1, TYPE_CATEGORY = 2, TYPE_LIST = 3, TYPE_AD = 4;
    private final Context mContext;
    private final int mPad;

    public HomeViewHolder(Context context) {
        mContext = context;
        // Converts 8 dp to pixels and truncates; at density 2.0 mPad is 16 px, at 1.5 it is 12 px.
        mPad = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The row is the item view itself, so it needs RecyclerView.LayoutParams: full width,
        // height wrapping its children.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children stack in the order they are added, so this separator must be added before the
        // content and the bottom one after it.
        View grayTop = gray(row);
        View content;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_THIRD:
                // The third section is a four-column grid that does not scroll on its own.
                NoScrollGridView third = grid(4);
                content = third;
                holder = new ThirdViewHolder(row, third);
                break;
            case TYPE_CATEGORY:
                LinearLayout category = new LinearLayout(mContext);
                category.setOrientation(LinearLayout.VERTICAL);
                // The header holds the name on the left and the "更多" box aligned right; the box,
                // not its text, is handed to the holder as rlMore.
                RelativeLayout head = new RelativeLayout(mContext);
                TextView name = text(16);
                head.addView(name);
                RelativeLayout more = new RelativeLayout(mContext);
                TextView moreText = text(14);
                moreText.setText("更多");
                more.addView(moreText);
                RelativeLayout.LayoutParams moreLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                moreLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                head.addView(more, moreLp);
                category.addView(head);
                ImageView image = image();
                // The image spans the width at mPad * 20 high, e.g. 320 px when mPad is 16.
                category.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPad * 20));
                TextView title = text(15);
                TextView sub = text(12);
                category.addView(title);
                category.addView(sub);
                content = category;
                holder = new CategoryViewHolder(row, name, title, sub, image, more);
                break;
            case TYPE_LIST:
                LinearLayout list = new LinearLayout(mContext);
                list.setOrientation(LinearLayout.VERTICAL);
                // The list section is a two-column grid followed by a "换一换" box, which the holder
                // exposes as rlRefresh.
                NoScrollGridView grid = grid(2);
                list.addView(grid);
                RelativeLayout refresh = new RelativeLayout(mContext);
                TextView refreshText = text(14);
                refreshText.setText("换一换");
                refresh.addView(refreshText);
                list.addView(refresh);
                content = list;
                holder = new ListViewHolder(row, grid, refresh);
                break;
            case TYPE_AD:
                ImageView ad = image();
                content = ad;
                holder = new AdViewHolder(row, ad);
                break;
            // Covers TYPE_BANNER and any unknown type; the banner is mPad * 25 high, 400 px when
            // mPad is 16.
            default:
                CustomBanner banner = new CustomBanner(mContext);
                banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPad * 25));
                content = banner;
                holder = new BannerViewHolder(row, banner);
                break;
        }
        // Full width and wrapped height are given only to content with no params yet; the banner
        // keeps the fixed height set above.
        if (content.getLayoutParams() == null) {
            content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.addView(content);
        View grayBottom = gray(row);
        ((Row) holder).setGray(grayTop, grayBottom);
        return holder;
    }

    /**
     * Appends a separator one pad high in the colour 0xEEEEEE to the end of the row, and returns
     * it.
     */
    private View gray(LinearLayout row) {
        View gray = new View(mContext);
        gray.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        row.addView(gray, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPad));
        return gray;
    }

    /**
     * Spacing between cells equals mPad, both across and down.
     */
    private NoScrollGridView grid(int columns) {
        NoScrollGridView grid = new NoScrollGridView(mContext);
        grid.setNumColumns(columns);
        grid.setHorizontalSpacing(mPad);
        grid.setVerticalSpacing(mPad);
        return grid;
    }

    /**
     * setTextSize with a plain number uses sp; padding is one pad at the sides and half a pad
     * above and below, e.g. 16 and 8 px.
     */
    private TextView text(int sp) {
        TextView text = new TextView(mContext);
        text.setTextSize(sp);
        text.setPadding(mPad, mPad / 2, mPad, mPad / 2);
        return text;
    }

    /**
     * CENTER_CROP fills the bounds and crops whatever overflows, keeping the aspect ratio.
     */
    private ImageView image() {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    /** A section row with its two separators. */
    abstract static class Row extends RecyclerView.ViewHolder {
        /**
         * Set by setGray just after construction; both are null until then.
         */
        public View grayTop;
        public View grayBottom;

        Row(View itemView) {
            super(itemView);
        }

        void setGray(View top, View bottom) {
            grayTop = top;
            grayBottom = bottom;
        }
    }

    public static class BannerViewHolder extends Row {
        /**
         * The banner content of a TYPE_BANNER or unknown-type row.
         */
        public CustomBanner bannerGuideContent;

        BannerViewHolder(View itemView, CustomBanner banner) {
            super(itemView);
            bannerGuideContent = banner;
        }
    }

    public static class ThirdViewHolder extends Row {
        /**
         * The four-column grid of a TYPE_THIRD row.
         */
        public NoScrollGridView thirdGridView;

        ThirdViewHolder(View itemView, NoScrollGridView grid) {
            super(itemView);
            thirdGridView = grid;
        }
    }

    public static class CategoryViewHolder extends Row {
        /**
         * categoryTv holds the section name in the header; categoryTitleTv and categorySubTv are
         * the two texts under the image.
         */
        public TextView categoryTv, categoryTitleTv, categorySubTv;
        public ImageView categoryIv;
        public RelativeLayout rlMore;

        CategoryViewHolder(View itemView, TextView name, TextView title, TextView sub, ImageView image, RelativeLayout more) {
            super(itemView);
            categoryTv = name;
            categoryTitleTv = title;
            categorySubTv = sub;
            categoryIv = image;
            rlMore = more;
        }
    }

    public static class ListViewHolder extends Row {
        /**
         * The two-column grid of a TYPE_LIST row, with rlRefresh as the box below it.
         */
        public NoScrollGridView listGridView;
        public RelativeLayout rlRefresh;

        ListViewHolder(View itemView, NoScrollGridView grid, RelativeLayout refresh) {
            super(itemView);
            listGridView = grid;
            rlRefresh = refresh;
        }
    }

    public static class AdViewHolder extends Row {
        /**
         * The whole content of a TYPE_AD row, cropped to its width.
         */
        public ImageView adIv;

        AdViewHolder(View itemView, ImageView ad) {
            super(itemView);
            adIv = ad;
        }
    }
}
