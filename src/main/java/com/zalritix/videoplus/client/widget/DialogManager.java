/*
 * Drives the voice-recording dialog through its states: recording with a volume icon, a countdown
 * message, cancel, and too short. dialogShow() must run first, because it creates the dialog and
 * finds the three views. All other update methods use those views and would throw before then.
 */
package com.zalritix.videoplus.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalritix.videoplus.client.R;

/**
 * 录音弹框UI
 */
public class DialogManager {
    private Context mContext;
    private Dialog dialog;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public DialogManager(Context context) {
        this.mContext = context;
    }


    /**
     * Creates a new dialog on every call and replaces the stored one, so only the latest dialog
     * can be dismissed through this class.
     */
    public void dialogShow() {
        dialog = new Dialog(mContext, R.style.recording_dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_record,null);
        dialog.setContentView(view);
        dialog.show();
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
    }


    public void dialogRecoding() {
        ivImg.setVisibility(View.VISIBLE);
        ivVoice.setVisibility(View.VISIBLE);
        ivImg.setImageResource(R.drawable.img_recorder);
        ivVoice.setImageResource(R.drawable.img_recorder_v1);
        tvContent.setText(R.string.chat_btn_tip);
    }

    /**
     * 更新录音音量
     *
     * @param level 音量的级别
     */
    public void updateVoiceLevel(int level) {
        // Looks up the drawable by name, for example level 3 gives "img_recorder_v3". A name with
        // no matching drawable gives id 0.
        int resId = mContext.getResources().getIdentifier("img_recorder_v" + level, "drawable", mContext.getPackageName());
        ivVoice.setImageResource(resId);
    }

    /**
     * Builds the text from a start string, the seconds and an end string, for example start + 5 +
     * end.
     */
    public void updateContent(int second) {
        tvContent.setText(mContext.getString(R.string.chat_countdown_s) +
                second + mContext.getString(R.string.chat_countdown_e));
    }

    public void dialogRecoderCancel() {
        ivImg.setVisibility(View.VISIBLE);
        ivVoice.setVisibility(View.GONE);
        ivImg.setImageResource(R.drawable.img_recorder_cancel);
        tvContent.setText(R.string.chat_btn_cancel);

    }

    /**
     * Shows the too-short state, then dismisses the dialog after about one second.
     */
    public void tooShort() {
        ivImg.setVisibility(View.VISIBLE);
        ivVoice.setVisibility(View.GONE);
        ivImg.setImageResource(R.drawable.img_recorder_voice_to_short);
        tvContent.setText(R.string.chat_tooshort);

        // The one-second wait happens on a separate thread, so the caller's thread is not blocked.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                dialogDismiss();
            }
        }.start();
    }

    public void dialogDismiss() {
        // Does nothing if dialogShow() was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
