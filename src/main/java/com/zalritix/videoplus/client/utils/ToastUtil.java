/*
 * Shows toasts. showMessage reuses one shared text toast and showToastMsg reuses one shared
 * custom-view toast, so a new message replaces the one on screen instead of queueing behind it.
 * showImageToast builds a fresh toast on each call. The shared toasts are created from the
 * application context.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritix.videoplus.client.R;

/**
 * showToastMsg、showMessage、showImageToast方法是公共的，除非特殊效果尽量用
 *
 */
public class ToastUtil {
	/**
	 * Created on the first showMessage call and reused afterwards.
	 */
	private static Toast toast = null;
	/**
	 * Used only by showToastMsg; showImageToast declares a local toast with the same name.
	 */
	private static Toast toastView = null;
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Object synObj = new Object();

    public static void showToastMsg(Context context, int imgId, int textId) {
        // A new layout is inflated on every call and replaces the toast's previous view.
        View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.dialog_toast_white, null);

        ImageView img = (ImageView) layout.findViewById(R.id.popupwindow_castscreen_loading_img);
        img.setBackgroundResource(imgId);
        TextView text = (TextView) layout.findViewById(R.id.popupwindow_castscreen_loading_text);
        text.setText(context.getResources().getText(textId).toString());

        if (toastView == null) {
            toastView = new Toast(context.getApplicationContext());
        }
        toastView.setView(layout);
        toastView.setDuration(Toast.LENGTH_SHORT);

        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.show();
    }

    public static void showMessage(Context context, String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context context, final String msg, final int len) {
        showMessage(context, msg, len, -1);
    }

    public static void showMessage(final Context context, final String msg, final int len, final int gravity) {

        // Because the toast is reused, a gravity set by an earlier call stays in effect when a
        // later call passes -1.
        if (toast != null) {
            toast.setText(msg);
            toast.setDuration(len);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), msg, len);
        }

        if (gravity > -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();

    }


	/**
	 * 显示提示图片
	 */
	public static void showImageToast(Context mContext, int imageSouce) {
			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(imageSouce);
			LinearLayout linearLayout = new LinearLayout(mContext);
			int dp_w = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_200);
			int dp_h = mContext.getResources().getDimensionPixelSize(R.dimen.dimen_134);
			linearLayout.addView(imageView, dp_w, dp_h);
			// A new Toast on each call, from the given context, so repeated image toasts queue
			// rather than replace each other.
			Toast toastView = new Toast(mContext);
			toastView.setView(linearLayout);
			toastView.setDuration(Toast.LENGTH_SHORT);
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
	}
}
