/*
 * Builds a full-screen popup menu with photo, video and cancel buttons. Cancel only dismisses the
 * popup. The other two buttons call the listener passed in by the caller, which tells them apart
 * by view id. The window is focusable, ignores outside touches, slides in using the AnimBottom
 * style and sits on a semi-transparent background.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.zalritix.videoplus.client.R;

public class CameraPopupWindow extends PopupWindow {
    private View mMenuView;

    /**
     * The layout is inflated without a parent. Its three buttons are looked up by id and used
     * directly, so album_camera_pop must contain all of them.
     */
    public CameraPopupWindow(Context context, View.OnClickListener itemsOnClick) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载popupWindow的布局文件
        mMenuView = inflater.inflate(R.layout.album_camera_pop, null);
        // 拍照
        Button btn_take_photo = ButterKnife.findById(mMenuView, R.id.btn_take_photo);
        // 录视频
        Button btn_take_video = ButterKnife.findById(mMenuView, R.id.btn_take_video);
        // 取消
        Button btn_cancel = ButterKnife.findById(mMenuView, R.id.btn_cancel);
        // 设置按钮监听
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The caller's listener is responsible for dismissing the popup, as AlbumYunListActivity
        // does before starting the camera or the recorder.
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_take_video.setOnClickListener(itemsOnClick);
        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高，将PopupWindow全屏展示
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow外部区域不可触摸
        this.setOutsideTouchable(false);
        //参数 SOFT_INPUT_ADJUST_RESIZE：表示窗口会被调整大小，从而保证软键盘的显示空间
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x90000000);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
}
