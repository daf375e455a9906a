/*
 * Builds popup windows for the player on behalf of a MediaFragment. showPopupWindow sizes and
 * styles a window around a given content view, picking full screen or half the display width by a
 * flag string, and closes any open more menu. showMorePop inflates the more menu list, routes item
 * clicks by position to the fragment, sizes the window from the measured list, and keeps it in
 * morePopupWindow so dismissMorePopupWindow can close it. Neither method shows a window; each
 * returns it configured.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.view.play.adapter.MediaplayerMoreAdapter;

/**
 * 类描述：播放器popuwindow辅助类
 */
public class PopUpWindowHelper {

    /**
     * Holds only the window from the latest showMorePop call; it is replaced on each call and set
     * to null when dismissMorePopupWindow closes it.
     */
    private PopupWindow morePopupWindow;
    /**
     * Receives the menu callbacks fired by item clicks in showMorePop.
     */
    MediaFragment listener;
    private UserInfoBean mUser;

    interface PopUpClickListener {
        void onShare(boolean isMore);

        void onSettingClick(View view);

        void onCastScClick();

        void onCollectClick();
    }

    public PopUpWindowHelper(MediaFragment context) {
        listener = context;
    }

    public void dismissMorePopupWindow() {
        // Does nothing when no menu was built or it is already hidden; the field is cleared only
        // when this method did the dismissing.
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
            morePopupWindow = null;
        }
    }


    public PopupWindow showPopupWindow(Context context, View contentView, String flagView) {
        PopupWindow popupWindow;
        // A flag other than the three known strings leaves both sizes at 0.
        int width = 0;
        int height = 0;
        if ("tvView".equals(flagView)) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ("relationView".equals(flagView) || "settingView".equals(flagView)) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Half the display width: a 1080 px wide display gives a 540 px panel, while the
            // height still fills the parent.
            width = display.getWidth() / 2;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        popupWindow = new PopupWindow(contentView, width, height);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /**tv点播列表特殊动画**/
        if ("tvView".equals(flagView)) {
            popupWindow.setAnimationStyle(R.style.more_series_popupwindow_anmi);
        } else {
            popupWindow.setAnimationStyle(R.style.media_player_popup_window_ani);
        }
        // Closes the more menu so it does not stay open alongside the newly built panel.
        dismissMorePopupWindow();
        return popupWindow;
    }

    public PopupWindow showMorePop(final Context context, final View moreView, boolean isCollect) {
        final View morePopUpView = LayoutInflater.from(context).inflate(R.layout.popupwindow_more_view, null);
        ListView listView = (ListView) morePopUpView.findViewById(R.id.list_more);
        MediaplayerMoreAdapter mAdapter = new MediaplayerMoreAdapter(context);
        mAdapter.setDataList(isCollect);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 shares, 1 casts, 2 collects and 3 opens settings with moreView; any
                // other position is ignored.
                switch (position) {
                    case 0:
                        listener.onShare(false);
                        break;
                    case 1:
                        listener.onCastScClick();
                        break;
                    case 2:
                        listener.onCollectClick();
                        break;
                    case 3:
                        listener.onSettingClick(moreView);
                        break;
                }
            }
        });

        morePopupWindow = new PopupWindow(morePopUpView);
        // Passing 0 for both specs means an unspecified size, so the list reports its natural size
        // before the window is sized from it.
        listView.measure(0, 0);
        // Height is the measured list height plus 10 px, times the adapter's row count: a measured
        // 40 px and 4 rows give (40 + 10) * 4 = 200 px.
        morePopupWindow.setHeight((listView.getMeasuredHeight() + 10) * mAdapter.getCount());
        morePopupWindow.setWidth(listView.getMeasuredWidth());
        morePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // context must be an Activity or this cast throws; on dismiss the window's alpha
                // is set back to fully opaque.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        morePopupWindow.setOutsideTouchable(true);
        return morePopupWindow;
    }

}
