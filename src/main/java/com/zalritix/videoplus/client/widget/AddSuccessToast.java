/*
 * A Toast with its own layout that shows a success or failure icon above a message. Callers set
 * the state and the text on the Builder, and create() inflates the view, fills it, centres the
 * toast and shows it.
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

public class AddSuccessToast extends Toast {

    public AddSuccessToast(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private ImageView mImg;
        private TextView mText;
        private String text;
        /**
         * Defaults to false, which shows the failure icon.
         */
        private boolean state;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setState(boolean s) {
            state = s;
            return this;
        }


        /**
         * Takes a string resource id and resolves it right away with the builder's context.
         */
        public Builder setText(int text) {
            this.text = mContext.getString(text);
            return this;
        }

        /**
         * Also calls show(), so the caller gets a toast that is already on screen.
         */
        public AddSuccessToast create() {
            AddSuccessToast customToast = new AddSuccessToast(mContext);
            LayoutInflater inflater =  LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.layout_addtoast, null);
            mImg = (ImageView) view.findViewById(R.id.layout_toast_img);
            mText = (TextView) view.findViewById(R.id.layout_toast_text);

            if (state) {
                mImg.setImageResource(R.drawable.img_success);
            } else {
                mImg.setImageResource(R.drawable.img_failed);
            }

            mText.setText(text);

            customToast.setView(view);

            customToast.setGravity(Gravity.CENTER, 0, 0);
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.show();
            return customToast;
        }

    }
}
