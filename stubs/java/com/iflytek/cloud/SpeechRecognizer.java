// Stand-in for iFlytek's SpeechRecognizer (com.iflytek.cloud): it starts, but with no engine it
// recognises nothing, so each session ends on the listener's error path (no speech).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /** Accepted and unused: there is no engine to configure. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener l) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RecognizerListener current = listener;
                listener = null;
                if (current != null) {
                    current.onError(new SpeechError(SpeechError.NO_SPEECH, "no speech recognised (no engine)"));
                }
            }
        });
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
