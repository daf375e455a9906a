/*
 * Loads a path or other model Glide accepts into the view, center-cropped to fill it.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 首页轮播图（CustomBanner）的图片加载
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
