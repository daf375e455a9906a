/*
 * Shared helper that wraps Glide 3 requests for the app's image views. Each method picks a scale
 * mode, placeholder, disk caching or GIF playback. Callers get the lazily created single instance
 * from getInstance. The Fragment overloads tie the request to that fragment's lifecycle instead of
 * a context's.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalritix.videoplus.client.R;

/**
 * 图片加载（Glide 3）
 */
public class ImageLoader {
    private static ImageLoader instance = null;

    /**
     * synchronized so two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void showImage(Context context, String url, ImageView imageView) {
        // centerCrop fills the whole view and cuts off whatever exceeds it.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public void showImage(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).centerCrop().into(imageView);
    }

    public void showImage(Context context, String url, int placeholderRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).centerCrop().into(imageView);
    }

    /**
     * 头像：不做淡入动画（CircleImageView不支持），失败显示默认头像
     */
    public void showHeadImage(Context context, String url, ImageView imageView) {
        head(Glide.with(context).load(url), imageView);
    }

    public void showHeadImage(Fragment fragment, String url, ImageView imageView) {
        head(Glide.with(fragment).load(url), imageView);
    }

    /**
     * The same default head icon serves as the placeholder while loading and as the image when
     * loading fails.
     */
    private void head(DrawableTypeRequest<String> request, ImageView imageView) {
        request.dontAnimate().placeholder(R.mipmap.icon_head_light).error(R.mipmap.icon_head_light).into(imageView);
    }

    /**
     * 台标等：按原图比例完整显示，不裁剪
     */
    public void showImageColor(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    /**
     * 相册大图：原尺寸缓存，完整显示
     */
    public void showImageAlb(Context context, String url, ImageView imageView) {
        // SOURCE keeps the downloaded original on disk, so other sizes of the same URL can be
        // decoded without downloading again.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(imageView);
    }

    public void showLocalPathImage(Context context, String path, ImageView imageView, int size) {
        // override(size, size) decodes at size by size pixels, which keeps memory low for
        // thumbnails of local files.
        Glide.with(context).load(path).override(size, size).centerCrop().into(imageView);
    }

    /**
     * resourceType为"gif"时按动图加载，其余按静态图
     */
    public void glideShowImage(Context context, String resourceType, String url, ImageView imageView, int placeholderRes) {
        // The comparison ignores case, so GIF also plays as an animation; that branch applies no
        // crop.
        if ("gif".equalsIgnoreCase(resourceType)) {
            Glide.with(context).load(url).asGif().placeholder(placeholderRes).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeholderRes).centerCrop().into(imageView);
        }
    }
}
