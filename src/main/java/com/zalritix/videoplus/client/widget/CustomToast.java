/*
 * A Toast with its own layout showing a success or failure icon, a main message and an optional
 * second line. The Builder stores the state, the text and the second line with its flag. create()
 * then inflates the layout, fills the views, centres the toast, gives it the short duration and
 * shows it.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalritix.videoplus.client.R;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private ImageView mImg;
        private TextView mText;
        private TextView mSubText;
        private String text;
        private String subText;
        /**
         * When false (the default), the second line is hidden with GONE and takes no space.
         */
        private boolean subTextVisible;
        private boolean state;

        public Builder(Context context) {
            mContext = context;
        }

        public CustomToast.Builder setState(boolean s) {
            state = s;
            return this;
        }


        /**
         * Takes a string resource id and resolves it right away.
         */
        public CustomToast.Builder setText(int text) {
            this.text = mContext.getString(text);
            return this;
        }


        /**
         * Resolves the resource even when isVisible is false, so the id must be valid in either
         * case.
         */
        public CustomToast.Builder setSubText(boolean isVisible, int text) {
            this.subTextVisible = isVisible;
            this.subText = mContext.getString(text);
            return this;
        }

        public CustomToast create() {
            CustomToast customToast = new CustomToast(mContext);
            LayoutInflater inflater =  LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.layout_toast, null);
            mImg = (ImageView) view.findViewById(R.id.layout_toast_img);
            mText = (TextView) view.findViewById(R.id.layout_toast_text);
            mSubText = (TextView) view.findViewById(R.id.layout_toast_sub_text);

            if (state) {
                mImg.setImageResource(R.drawable.img_success);
            } else {
                mImg.setImageResource(R.drawable.img_failed);
            }

            mText.setText(text);
            // subText is set only while visible, so a hidden second line keeps the layout's own
            // text.
            if (subTextVisible) {
                mSubText.setVisibility(View.VISIBLE);
                mSubText.setText(subText);
            } else {
                mSubText.setVisibility(View.GONE);
            }
            customToast.setView(view);

            customToast.setGravity(Gravity.CENTER, 0, 0);
            customToast.setDuration(Toast.LENGTH_SHORT);
            // create() shows the toast before returning it.
            customToast.show();
            return customToast;
        }

    }
}
