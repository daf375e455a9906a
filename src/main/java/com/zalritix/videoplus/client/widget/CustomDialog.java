/*
 * Assembles the dialog layout in code rather than from XML. A Builder collects the title, content,
 * image and button settings, and create() stacks the parts that were set, top to bottom, in a
 * white padded column. Each button calls the caller's listener with this dialog and its button
 * constant, then dismisses the dialog. The window width is a fixed share of the screen width,
 * chosen when the Builder is made.
 */
package com.zalritix.videoplus.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalritix.videoplus.client.utils.ImageLoader;

/**
 * The app's confirm dialog: title, text or image, and up to two buttons that dismiss it after
 * calling their listener.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Share of the screen width the dialog takes, 0.8 by default: 864 px on a screen 1080 px
         * wide.
         */
        private final float mWidthRatio;
        private String mTitle;
        /**
         * The title shows only when this is true and a title was set.
         */
        private boolean mTitleVisible = true;
        private CharSequence mContent;
        private int mImageRes;
        private String mImageUrl;
        private Bitmap mImageBitmap;
        /**
         * Buttons stay hidden until setLeftBtn or setRightBtn turns them on.
         */
        private boolean mLeftVisible, mRightVisible;
        private String mLeftText, mRightText;
        private DialogInterface.OnClickListener mLeftListener, mRightListener;

        public Builder(Context context) {
            this(context, 0.8f);
        }

        public Builder(Context context, float widthRatio) {
            mContext = context;
            mWidthRatio = widthRatio;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * The int overloads read their text from string resources through the Builder's Context.
         */
        public Builder setTitle(int title) {
            return setTitle(mContext.getString(title));
        }

        public Builder setTitleVisibility(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder setContent(int content) {
            return setContent(mContext.getString(content));
        }

        public Builder setImageContent(int drawableRes) {
            mImageRes = drawableRes;
            return this;
        }

        public Builder setImageContent(String url) {
            mImageUrl = url;
            return this;
        }

        public Builder setImageContent(Bitmap bitmap) {
            mImageBitmap = bitmap;
            return this;
        }

        public Builder setLeftBtn(boolean visible, int text, DialogInterface.OnClickListener listener) {
            mLeftVisible = visible;
            // The text is resolved at once, so the id must be a valid string resource when this is
            // called.
            mLeftText = mContext.getString(text);
            mLeftListener = listener;
            return this;
        }

        public Builder setRightBtn(boolean visible, int text, DialogInterface.OnClickListener listener) {
            mRightVisible = visible;
            mRightText = mContext.getString(text);
            mRightListener = listener;
            return this;
        }

        /**
         * Shows or hides the left button without changing its text or listener; turning it on
         * before setLeftBtn gives a button with no text.
         */
        public Builder setLeftBtnVisible(boolean visible) {
            mLeftVisible = visible;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext);
            // This must come before setContentView, because Android accepts window features only
            // before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16 dp in pixels, used for the outer padding and for the space above and below the
            // content text.
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);
            if (mTitleVisible && mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextSize(18);
                title.setGravity(Gravity.CENTER);
                root.addView(title);
            }
            if (mContent != null) {
                TextView content = new TextView(mContext);
                content.setText(mContent);
                content.setGravity(Gravity.CENTER);
                content.setPadding(0, pad, 0, pad);
                root.addView(content);
            }
            // Any one of the three sources adds an image; when several are set, the bitmap takes
            // precedence over the URL, and the URL over the resource.
            if (mImageRes != 0 || mImageUrl != null || mImageBitmap != null) {
                ImageView image = new ImageView(mContext);
                image.setAdjustViewBounds(true);
                if (mImageBitmap != null) {
                    image.setImageBitmap(mImageBitmap);
                } else if (mImageUrl != null) {
                    ImageLoader.getInstance().showImage(mContext, mImageUrl, image);
                } else {
                    image.setImageResource(mImageRes);
                }
                root.addView(image);
            }
            LinearLayout buttons = new LinearLayout(mContext);
            // The button row is added even when both buttons are hidden, which leaves an empty row
            // at the bottom.
            root.addView(buttons);
            if (mLeftVisible) {
                // The left button is reported as BUTTON_NEGATIVE and the right as BUTTON_POSITIVE,
                // so a shared listener can tell them apart by which.
                addButton(buttons, dialog, mLeftText, mLeftListener, DialogInterface.BUTTON_NEGATIVE);
            }
            if (mRightVisible) {
                addButton(buttons, dialog, mRightText, mRightListener, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.setContentView(root);
            // The width is set after setContentView, on the window's current attributes, and
            // written back with setAttributes.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthRatio);
            dialog.getWindow().setAttributes(lp);
            return dialog;
        }

        private void addButton(LinearLayout parent, final CustomDialog dialog, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it still sees the dialog showing; with
                    // a null listener the click just dismisses.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            // Zero width with weight 1 makes the visible buttons split the row equally.
            parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
