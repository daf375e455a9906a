/*
 * A centred popup that frames given content with a close button, plus ready-made tips built by
 * setType. setType inflates one of four tip variants, wires its button, then passes the view to
 * setContent, which inflates the frame, adds the content and makes it the popup's view. closeBtn
 * and contentLayout exist only after that call, so setType adjusts them afterwards. show sizes the
 * popup to its content and centres it, and setDelayClose, which posts on the content view, must
 * follow setContent or setType.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.familytv.MipcaCaptureActivity;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;

public class TipPopupWindow extends PopupWindow {
    View closeBtn;
    LinearLayout contentLayout;

    public TipPopupWindow() {
        super();
        init();
    }

    private void init() {
    }

    /**
     * Each call inflates a new frame, so calling again replaces the earlier content rather than
     * adding to it.
     */
    public void setContent(View content) {
        View parentView = null;
        parentView = LayoutInflater.from(content.getContext()).inflate(R.layout.tip_popupwindow_layout, null, false);
        closeBtn = parentView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentLayout = (LinearLayout) parentView
                .findViewById(R.id.contentView);
        contentLayout.addView(content);
        super.setContentView(parentView);
    }

    /**
     * delayTime is in seconds: 3 posts the dismiss 3000 ms later through the content view.
     */
    public void setDelayClose(int delayTime) {
        this.getContentView().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }
        }, delayTime * 1000);
    }

    public void show(View parent) {
        // Both sizes wrap the content; Gravity.CENTER with offsets 0, 0 places the popup in the
        // middle of the parent's window.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void gotoActivity(Context context) {
        // Logged-in users go to MipcaCaptureActivity tagged with fromActivity, others to
        // LoginActivity with type 1; the popup closes either way.
        if(UserService.getInstance().isLogin()) {
            Intent intent = new Intent(context, MipcaCaptureActivity.class);
            intent.putExtra("fromActivity", "RemoteActivity");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("type",1);
            context.startActivity(intent);
        }
        dismiss();
    }

    /**
     * type picks the variant: 0 and 1 both offer the button that runs gotoActivity, and 0 also
     * shows the call line; 2 turns the button into a plain dismiss; 3 shows only the tip text. Any
     * other value keeps the layout's own texts and sets no button listener.
     */
    public void setType(int type, final Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.tip_richscan, null, false);
        final TextView callText = (TextView) root.findViewById(R.id.callText);
        TextView tipText = (TextView) root.findViewById(R.id.tipText);
        TextView saoBtn = (TextView) root.findViewById(R.id.saoBtn);
        View line = root.findViewById(R.id.line);
        if (type == 0) {
            callText.setVisibility(View.VISIBLE);
            CharSequence text = callText.getContext().getResources()
                    .getText(R.string.call_help);
            SpannableString spannable = new SpannableString(text);
            // The span covers the last five characters of the call_help string, so that string
            // must end with the part meant to be tapped.
            spannable.setSpan(new ClickableSpan() {

                // 重写updateDrawState方法,设置颜色和下划线
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the linked part in the primary colour, underlined.
                    ds.setColor(callText.getResources().getColor(R.color.colorPrimary));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                	// ACTION_DIAL opens the dialer with the number filled in; it does not place
                	// the call.
                	Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086"));
                	widget.getContext().startActivity(dial);
                }
            }, spannable.length() - 5, spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            callText.setText(spannable);
            // LinkMovementMethod makes the ClickableSpan respond to taps; the transparent
            // highlight hides the pressed background.
            callText.setMovementMethod(LinkMovementMethod.getInstance());
            callText.setHighlightColor(Color.TRANSPARENT);
            tipText.setText(R.string.remote_no_device);
            saoBtn.setText(R.string.goto_rich_scan);
            saoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoActivity(context);
                }
            });
        } else if (type == 1) {
            // INVISIBLE keeps the call line's space, unlike GONE in type 3.
            callText.setVisibility(View.INVISIBLE);
            tipText.setText(R.string.castscreen_no_add_device);
            saoBtn.setText(R.string.goto_rich_scan);
            saoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoActivity(context);
                }
            });
        } else if (type == 2) {
            callText.setVisibility(View.INVISIBLE);
            tipText.setText(R.string.remote_no_line);
            saoBtn.setText(R.string.me_know);
            saoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else if (type == 3) {
            callText.setVisibility(View.GONE);
            saoBtn.setVisibility(View.GONE);
            tipText.setText(R.string.castscreen_not_line);
            // The divider is hidden too, since no button follows it.
            line.setVisibility(View.GONE);
        }
        // closeBtn and contentLayout are assigned inside setContent, so the changes below must
        // follow this call.
        setContent(root);
        if (type == 2) {
            // This variant's button already dismisses, so the close button is hidden while its
            // space is kept.
            closeBtn.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            closeBtn.setVisibility(View.GONE);
            // With the close button removed, the tip is centred in its container.
            contentLayout.setGravity(Gravity.CENTER);
        }
    }
}
