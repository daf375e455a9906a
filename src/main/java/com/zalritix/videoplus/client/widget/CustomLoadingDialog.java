/*
 * A dialog that shows the loading layout with a caller-given message, centred in the window. It
 * can be cancelled with Back but not by touching outside.
 */
package com.zalritix.videoplus.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;

public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context, String str) {
        // Uses the CustomLoadingDialog style as the theme.
        this(context, R.style.CustomLoadingDialog, str);
    }

    public CustomLoadingDialog(Context context, int theme, String str) {
        super(context, theme);
        setContentView(R.layout.dialog_loading_white);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        TextView text = (TextView) findViewById(R.id.loadingTextView);
        // The message is set only if the layout has the text view.
        if (text != null) {
            text.setText(str);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * This constructor only passes its arguments to Dialog; it sets no layout, gravity or message.
     */
    protected CustomLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
