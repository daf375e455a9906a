/*
 * A push-to-talk button that records speech with the iFly SpeechRecognizer while it is held down.
 * It hands the recognized text, the saved audio path and the elapsed seconds to a
 * RecorderFinishListener. onTouchEvent drives the flow: a press starts listening, shows the
 * DialogManager dialog, starts a once-per-second timer and mutes music; sliding away switches to a
 * cancel state; release or a system cancel calls reset, which stops listening and the timer and
 * restores the volume. Timer ticks go through mHandler, which counts the shared field second down
 * from 60 and resets by itself at zero. Partial results collect in mIatResults until the
 * recognizer reports the last one.
 */
package com.zalritix.videoplus.client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.utils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("AppCompatCustomView")
public class RecordButton extends Button {
    /**
     * These are the values mCurState takes; reset passes the literal 1, which is STATE_NORMAL.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECODING = 2;
    private static final int STATE_CACEL = 3;

    private int mCurState = STATE_NORMAL;
    /**
     * Extra pixels below the button's bottom edge that a finger may slide before wantCancel
     * reports a cancel; the other edges get no margin.
     */
    private int cancelMargin = 50;
    /**
     * Music stream volume saved by setMute so restoreSound can put it back.
     */
    private int currentVolume;
    // true only while the music stream has been muted by setMute()
    private boolean muted = false;

    /**
     * recorder dialog manager
     */
    private DialogManager mDialogManager;
    private RecorderFinishListener mListener;
    private AudioManager audioManager;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Countdown set to 60 on a press and lowered once per timer tick, so 60 - second is the
     * elapsed seconds reported to onIatFinish.
     */
    private int second;
    /**
     * Audio path for the current press, read again in onResult so the listener gets the file
     * recorded for this take.
     */
    private String fname;

    public void setmListener(RecorderFinishListener mListener) {
        this.mListener = mListener;
    }

    // iFly
    private SpeechRecognizer mIat;
    /**
     * Partial results keyed by the sn field of each result JSON; LinkedHashMap keeps arrival
     * order, so joining the values gives the text in sequence, and a repeated sn replaces its
     * earlier text in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * True while the gesture is in the cancel state; reset reads it to decide whether to throw
     * away the recognizer's output.
     */
    Boolean mCancel = false;

    // init iFly
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A non-zero code means the recognizer failed to initialise; it is only logged.
            if (code != 0) {
                Log.i("chat", "Iat init fail\uff1a" + code);
            }
        }
    };
    // iFly complete listener
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            mDialogManager.updateVoiceLevel(getVoiceLevel(volume));
        }

        @Override
        public void onBeginOfSpeech() {
            Log.i("chat", "Iat onBeginOfSpeech");
        }

        @Override
        public void onEndOfSpeech() {
            Log.i("chat", "Iat onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.i("chat", "Iat onResult:" + isLast + "-" + JsonParser.parseIatResult(results.getResultString()));
            // Every result, final or not, is stored by printResult before the last one triggers
            // the join.
            printResult(results);
            if (isLast) {
                StringBuffer resultBuffer = new StringBuffer();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }

                Log.i("chat", "Iat last result:" + resultBuffer.toString());

                if (mListener != null) {
                    // Releasing when second is 52 reports 60 - 52 = 8 seconds.
                    mListener.onIatFinish(60 - second, fname, resultBuffer.toString());
                }
                // Cleared so the next recording starts with no leftover segments.
                mIatResults.clear();
            }
        }

        @Override
        public void onError(SpeechError error) {
            Log.i("chat", "Iat onError:" + error.getErrorCode() + "-" + error.getErrorDescription());
            // Only the two codes below reach the listener; any other error is only logged.
            switch (error.getErrorCode()) {
                case 10118: // no speech
                    if (mListener != null) {
                        mListener.onRecordError("没有讲话");
                    }
                    break;
                case 20006: // no record permission
                    if (mListener != null) {
                        mListener.onRecordError("录音权限未开启");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The recognizer is created once per view and configured at once by setParam; destroy
        // releases it.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        setParam();
    }

    /**
     * TimerTask runs on the timer's own thread, so its ticks are posted here and handled on the
     * thread whose looper created this handler. Each message lowers second; from 5 down the dialog
     * shows the number, and at 0 the dialog closes and reset stops the recording.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (second <= 5) {
                mDialogManager.updateContent(second);
                if (second == 0) {
                    mDialogManager.dialogDismiss();
                    reset();
                }
            }
            second--;

        }
    };

    /**
     * record finish listener
     */
    public interface RecorderFinishListener {
        /**
         * second is elapsed seconds, fileName the audio path given to the recognizer, text the
         * joined recognition result.
         */
        void onIatFinish(int second, String fileName, String text);
        void onRecordError(String errorMessage);
    }

    public void destroy() {
        // The null check lets destroy run more than once, for example from the owner and again
        // from onDetachedFromWindow.
        if (mIat != null) {
            mIat.stopListening();
            mIat.cancel();
            mIat.destroy();
            mIat = null;
            mListener = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A new name for each press, so each take writes its own audio file.
                fname = generateFileName();
                mIat.setParameter("asr_audio_path", fname);
                int ret = mIat.startListening(mRecognizerListener);
                // The dialog, timer and muting start only when startListening returns 0; any other
                // return leaves the button unchanged.
                if (ret == 0) {
                    second = 60;
                    mDialogManager.dialogShow();
                    changeState(STATE_RECODING);
                    startTime();
                    setMute();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // This is checked again on every move, so sliding back inside returns to the
                // recording state and clears mCancel.
                if (wantCancel(x, y)) {
                    changeState(STATE_CACEL);
                    mCancel = true;
                } else {
                    changeState(STATE_RECODING);
                    mCancel = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // mCancel is forced true so reset throws away the take, then cleared so the next
                // press starts uncancelled.
                mCancel = true;
                mDialogManager.dialogDismiss();
                reset();
                mCancel = false;
                break;
            case MotionEvent.ACTION_UP:
                // The first tick runs at once and drops second to 59, so second >= 59 means
                // release came before the second tick, about one second in; the dialog then shows
                // the too-short message instead of closing.
                if (second >= 59) {
                    mDialogManager.tooShort();
                } else {
                    mDialogManager.dialogDismiss();
                }
                // Whether the take is kept depends on mCancel as the last move left it; if true,
                // reset cancels the recognizer and drops the stored results.
                reset();

                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * change record state
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
        }
        // The switch runs even when the state is unchanged, so every move event applies the text
        // and dialog view again.
        switch (mCurState) {
            case STATE_NORMAL:
                setText(R.string.chat_btn_normal);
                break;
            case STATE_RECODING:
                setText(R.string.chat_btn_recoding);
                mDialogManager.dialogRecoding();
                break;
            case STATE_CACEL:
                setText(R.string.chat_btn_cancel);
                mDialogManager.dialogRecoderCancel();
                break;
        }
    }

    private void reset() {
        if (mIat != null) {
            // stopListening ends capture so the final result can still reach onResult; only when
            // mCancel is set are cancel and the clearing of stored partial results added.
            mIat.stopListening();
            if (mCancel) {
                mIat.cancel();
                mIatResults.clear();
            }
        }
        stopTimer();
        // mCurState is set first; changeState then only refreshes the button text to the normal
        // label.
        mCurState = STATE_NORMAL;
        changeState(1);
        // restoreSound acts only if setMute ran, so a press whose startListening failed leaves the
        // volume alone.
        restoreSound();
    }

    /**
     * judge want cancel or not
     */
    private boolean wantCancel(int x, int y) {
        // Example: with height 100 and cancelMargin 50, y = 140 still records and y = 160 cancels;
        // any x outside 0..width cancels.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < 0 || y > getHeight() + cancelMargin) {
            return true;
        }
        return false;
    }

    private void startTime() {
        // A daemon timer that fires at once and then every 1000 ms; each tick only posts an empty
        // message to mHandler.
        mTimer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendMessage(new Message());
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void stopTimer() {
        // Both fields are nulled, so a second stopTimer, such as the countdown's reset followed by
        // a release, does nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void setMute() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        muted = true;
    }

    private void restoreSound() {
        if (!muted) {
            return;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        muted = false;
    }

    /**
     * set iFly param
     */
    public void setParam() {
        // clear param
        mIat.setParameter("params", null);

        // engine type, 'cloud' cloud speech or 'local' local
        mIat.setParameter("engine_type", "cloud");
        // return result in json format
        mIat.setParameter("result_type", "json");

        // set language,'zh_cn' Chinese,'en_us' English
        mIat.setParameter("language", "zh_cn");
        // set accent, only Chinese can set accent
        mIat.setParameter("accent", "mandarin");

        // set speech timeout length
        mIat.setParameter("vad_bos", "60000");
        // set silence timeout length
        mIat.setParameter("vad_eos", "60000");
        // no punctuation
        mIat.setParameter("asr_ptt", "0");

        // Audio is saved as WAV at the path set for each press through asr_audio_path, matching
        // the .wav name from generateFileName.
        mIat.setParameter("audio_format", "wav");
    }

    private String generateFileName() {
        // A random UUID name under ZALRITIX/VOICE on external storage. The folder is not created
        // here.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZALRITIX/VOICE/";
        path = path + UUID.randomUUID().toString() + ".wav";
        return path;
    }


    /**
     * get voice level
     */
    public int getVoiceLevel(int maxLevel) {
        // Integer division: volume 0 gives level 1, volume 17 gives 17 / 5 + 1 = 4.
        return maxLevel / 5 + 1;
    }


    private void printResult(RecognizerResult results) {
        // The text comes from JsonParser and the key from the sn field of the same JSON string.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // get sn from json
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If parsing failed, sn is still null and the text is stored under a null key, which
        // LinkedHashMap accepts.
        mIatResults.put(sn, text);
    }
}
