// Stand-in for iFlytek's RecognizerDialog (com.iflytek.cloud.ui): a listening dialog that, with
// no recognition engine, ends on the listener's error path (no speech).
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * This stub's dialog shows only a static, padded text prompt and ignores volume and begin or end
 * of speech callbacks, whereas iFlytek's dialog draws its own animated listening panel.
 */
public class RecognizerDialog extends Dialog {
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        TextView text = new TextView(context);
        text.setText("请说话");
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
    }

    public void setListener(RecognizerDialogListener l) {
        listener = l;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                if (listener != null) {
                    listener.onResult(results, isLast);
                }
            }

            @Override
            public void onError(SpeechError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, android.os.Bundle obj) {
            }
        });
    }

    @Override
    public void dismiss() {
        recognizer.cancel();
        super.dismiss();
    }
}
