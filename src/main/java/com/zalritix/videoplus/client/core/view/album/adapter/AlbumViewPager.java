/*
 * Pages through album items in a ViewPager, showing either local photo paths or cloud album
 * resources chosen by a numeric type. The first constructor takes local paths and leaves type at
 * -1. The second takes cloud beans and a type, and both getCount and instantiateItem select the
 * cloud list when type is above 2. Each page is inflated fresh in instantiateItem and removed in
 * destroyItem, and getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds
 * all pages. Cloud pages show the uploader, source and time, then either a photo or a video
 * thumbnail depending on the resource type.
 */
package com.zalritix.videoplus.client.core.view.album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;
import com.zalritix.videoplus.client.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AlbumViewPager extends PagerAdapter {

    private static final String TAG = AlbumViewPager.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Local file paths, set only by the first constructor and read whenever type is 2 or less.
     */
    private ArrayList<String> mList;
    /**
     * Cloud resources, read when type is 3 or more; setYunList can replace them.
     */
    private List<AlbumYunBean.ResourceListBean> yunList;
    /**
     * Made from the transparent color resource and used as the starting layer of the fade in
     * fadeInDisplay.
     */
    private ColorDrawable TRANSPARENT_DRAWABLE;
    /**
     * -1 selects the local list, and any value above 2 selects the cloud list.
     */
    private int type = -1;
    Bitmap bitmap;

    public AlbumViewPager(Context ctx, ArrayList<String> list) {
        mContext = ctx;
        TRANSPARENT_DRAWABLE = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        mInflater = LayoutInflater.from(mContext);
        this.mList = list;
    }

    public AlbumViewPager(Context ctx, ArrayList<AlbumYunBean.ResourceListBean> datas, int type) {
        mContext = ctx;
        this.type = type;
        TRANSPARENT_DRAWABLE = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        mInflater = LayoutInflater.from(mContext);
        yunList = datas;
    }

    @Override
    public int getCount() {
        // For example, type 3 with 12 cloud resources gives 12 pages, while type -1 counts the
        // local paths.
        return type > 2 ? yunList.size() : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes the pager destroy and recreate all pages on each data
        // change, which is how a new yunList or type reaches pages already shown.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * No pager state survives recreation; saveState returns null to match.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * The new type takes effect the next time the pager calls getCount or creates a page, and the
     * list it selects must be set by then.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the root's XML layout attributes are dropped and the
        // container's defaults apply on addView below.
        View view = mInflater.inflate(R.layout.album_detail_item, null);
        ViewHolder holder = new ViewHolder(view);
        // Local mode hides the uploader bar and loads the path as a file URL.
        if (type < 3) {
            holder.rlAlbumBottomMsg.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().showImageAlb(mContext,
                    "file://" + mList.get(position),
                    holder.imgItem);
        } else {
            AlbumYunBean.ResourceListBean bean = yunList.get(position);
            // An empty or missing avatar URL falls back to the default head icon.
            if (TextUtils.isEmpty(bean.getFaceImg())) {
                holder.userHead.setImageResource(R.mipmap.icon_head);
            } else {
                ImageLoader.getInstance().showHeadImage(mContext, bean.getFaceImg(), holder.userHead);
            }
            // An empty nickname shows the album_user_quit string instead.
            if (TextUtils.isEmpty(bean.getUploadNickName())) {
                holder.userName.setText(R.string.album_user_quit);
            } else {
                holder.userName.setText(bean.getUploadNickName());
            }
            // Sources that getFrom does not know show as empty text.
            holder.imgFrom.setText(getFrom(bean.getSource()));
            holder.imgUploadTime.setText(bean.getCreateTime());
            // Only the exact type "PHOTO" shows the full image; any other value, including null,
            // is treated as a video and shows its thumbnail.
            if (TextUtils.equals("PHOTO", bean.getResourceType())) {
                ImageLoader.getInstance().showImageAlb(mContext, bean.getResourceUrl(), holder.imgItem);
                holder.videoLayout.setVisibility(View.INVISIBLE);
                holder.imgItem.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().showImageAlb(mContext,
                        bean.getThumbnailUrl(), holder.videoThumb);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.imgItem.setVisibility(View.INVISIBLE);
            }
        }

        // The view has to be added here, because it is also the key that isViewFromObject compares
        // against.
        container.addView(view);
        return view;

    }

    /**
     * Replaces the cloud list reference without a refresh; the pages change after
     * notifyDataSetChanged, when POSITION_NONE rebuilds them.
     */
    public void setYunList(ArrayList<AlbumYunBean.ResourceListBean> albumList) {
        yunList = albumList;
    }

    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imgItem;
        @BindView(R.id.iv_castscreen_video_img)
        ImageView videoThumb;
        @BindView(R.id.fl_castscreen_video_layout)
        FrameLayout videoLayout;
        @BindView(R.id.iv_yun_master_icon)
        CircleImageView userHead;
        @BindView(R.id.tv_yun_master_name)
        TextView userName;
        @BindView(R.id.tv_album_yun_img_from)
        TextView imgFrom;
        @BindView(R.id.tv_album_yun_img_upload_time)
        TextView imgUploadTime;
        @BindView(R.id.rl_album_bottom_msg)
        RelativeLayout rlAlbumBottomMsg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps APP, TV and WECHAT to their localized strings and anything else to an empty string; a
     * null source throws, because a switch on a String dereferences it.
     */
    private String getFrom(String fromString) {
        String result = "";
        switch (fromString) {
            case "APP":
                result = mContext.getString(R.string.album_from_phone);
                break;
            case "TV":
                result = mContext.getString(R.string.album_from_tv);
                break;
            case "WECHAT":
                result = mContext.getString(R.string.album_from_wechot);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 图片加载出来,显示的动画
     */
    private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        // Cross-fades from the transparent drawable to the bitmap over 500 ms.
        TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        TRANSPARENT_DRAWABLE,
                        new BitmapDrawable(imageView.getResources(),
                                bitmap)});
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }
}
