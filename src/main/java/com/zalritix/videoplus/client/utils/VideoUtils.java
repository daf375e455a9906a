/*
 * Static helpers for the player: formatting a seconds count as a clock string, hex-decoding and
 * AES-decrypting an encoded string, and naming the current activity. The instance method
 * getShareVPInfo packs the current playback item into a Bundle, taking the playing source from the
 * media's sources list by index. decrypt relies on toByte to turn the hex part of its input into
 * cipher bytes.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VideoUtils {
    private static final String TAG = "VideoUtils";

    /**
     * Lazily created shared instance returned by getInstance().
     */
    private static VideoUtils util = null;

    public VideoUtils() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static VideoUtils getInstance() {

        if (util == null) {
            util = new VideoUtils();
            return util;
        }
        return util;
    }

    /**
     * Formats a count of seconds as mm:ss, or as hh:mm:ss once it reaches an hour. For example,
     * 125 gives "02:05", and 3725 gives 1 h, 2 min and 5 s, so "01:02:05".
     */
    public static String getAudioTime(int time) {
        String strTemp;
        int tHour = (time / 3600);
        int tMinute = (time % 3600) / 60;
        int tSecond = (time % 3600) % 60;

        if (tHour == 0) {
            strTemp = String.format("%02d:%02d", tMinute, tSecond);
        } else {
            strTemp = String.format("%02d:%02d:%02d", tHour, tMinute, tSecond);
        }
        return strTemp;
    }

    /**
     * Returns the decrypted text, or "" when the input is null, has 6 or fewer characters, or
     * fails to decode or decrypt.
     */
    public static String decrypt(String encrypted) {
        String result = "";
        String encryptKey = "AES_KEY_16_BYTES";
        Log.i(TAG, "decrypt start");
        // The first 6 characters are skipped, so the input needs at least 7 characters for
        // anything to be decrypted.
        if (encrypted != null && encrypted.length() > 6) {

            try {
                // 前6位不是密文
                byte[] enc = VideoUtils.toByte(encrypted.substring(6));
                // The key bytes come from a fixed string literal in the platform default charset.
                SecretKeySpec skey = new SecretKeySpec(encryptKey.getBytes(),
                        "AES");
                // ECB mode with NoPadding needs the decoded cipher bytes to be a whole multiple of
                // 16. Any other length makes doFinal throw, and the catch below then returns "".
                Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, skey);

                byte[] encryptByte = cipher.doFinal(enc);
                // The bytes are decoded with the platform default charset. trim() then strips
                // leading and trailing characters up to U+0020, which includes the zero bytes left
                // at the end of a block.
                String encryptedString = new String(encryptByte);
                Log.i(TAG, "encryptedString=" + encryptedString.trim());
                result = encryptedString.trim();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e);
                result = "";
            }
        }
        return result;
    }

    /**
     * Turns each pair of hex digits into one byte, for example "ff" gives 255, which byteValue()
     * narrows to -1. With an odd length the last digit is dropped, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

    /**
     * Returns null when the media or its sources list is null. Otherwise mVideoType and mPlayData
     * must be non-null, and mCurPosition must be a valid index into getSources(). A type other
     * than live, replay, vod or watchtv skips the branches and fills only the common keys below.
     */
    public Bundle getShareVPInfo(PlayData mPlayData, MediaData mMediaData,
            String mVideoPath, String mVideoType, EMVideoView mVideoView,
            int mCurPosition) {
        Bundle bundle = null;
        Log.d(TAG, "getVideoPlayerInfo() start");
        if (mMediaData == null || mMediaData.getSources() == null) {
            return bundle;
        }
        bundle = new Bundle();
        bundle.putString("videoPath", mVideoPath);
        if (mVideoType.equalsIgnoreCase("live")) {
            bundle.putString("videoType", "live");
            bundle.putString("pID", mMediaData.getId());
            bundle.putString("programSeriesId", mMediaData.getId());

            bundle.putInt("datePoint", 0);
            bundle.putString("channelUuid",
                    mMediaData.getSources().get(mCurPosition).getUuid());

        } else if (mVideoType.equalsIgnoreCase("replay")) {
            bundle.putString("videoType", "replay");
            bundle.putString("pID", mMediaData.getId());
            bundle.putString("programSeriesId", mMediaData.getId());
            // The position is taken only when under 3 hours, 10,800,000 ms; longer positions and a
            // null view store 0.
            if (mVideoView != null
                    && mVideoView.getCurrentPosition() < 3 * 60 * 60 * 1000) {
                bundle.putInt("datePoint", mVideoView.getCurrentPosition());
            } else {
                bundle.putInt("datePoint", 0);
            }
            bundle.putString("channelUuid",
                    mMediaData.getSources().get(mCurPosition).getUuid());
        } else if (mVideoType.equalsIgnoreCase("vod")) {
            bundle.putString("pID", mMediaData.getId());
            bundle.putString("videoType", "vod");
            if (mVideoView != null
                    && mVideoView.getCurrentPosition() < 3 * 60 * 60 * 1000) {
                bundle.putInt("datePoint", mVideoView.getCurrentPosition());
            } else {
                bundle.putInt("datePoint", 0);
            }
            bundle.putString("channelUuid", mPlayData.getUuid());
        } else if (mVideoType.equalsIgnoreCase("watchtv")) {
            // For watchtv, the source's own media type decides between "live" and "replay", and
            // the source uuid becomes programSeriesId.
            if (mMediaData.getSources().get(mCurPosition).getMediaType()
                    .equals("live")) {
                bundle.putString("videoType", "live");
                bundle.putString("programSeriesId", mMediaData.getSources()
                        .get(mCurPosition).getUuid());
            } else {
                bundle.putString("videoType", "replay");
                bundle.putString("programSeriesId", mMediaData.getSources()
                        .get(mCurPosition).getUuid());
            }
            bundle.putString("pID", mMediaData.getId());
            if (mVideoView != null
                    && mVideoView.getCurrentPosition() < 3 * 60 * 60 * 1000) {
                bundle.putInt("datePoint", mVideoView.getCurrentPosition());
            } else {
                bundle.putInt("datePoint", 0);
            }
            bundle.putString("channelUuid", mPlayData.getUuid());
        }
        // Uses the vertical image, or the horizontal one when the vertical is empty or null.
        String posterUrl = mMediaData.getVImg();
        if (TextUtils.isEmpty(posterUrl)) {
            posterUrl = mMediaData.getHImg();
        }
        // This put runs after the branches, so it replaces any videoType they stored with the
        // value from mPlayData.
        bundle.putString("videoType", mPlayData.getVideoType());// 点播类型
        bundle.putString("businessType", mPlayData.getBusinessType());// 业务类型
        bundle.putString("thumPath", posterUrl);
        bundle.putString("programId", mMediaData.getSources().get(mCurPosition)
                .getId());
        bundle.putString("programName", mMediaData.getSources()
                .get(mCurPosition).getName());
        bundle.putString("startTime",
                mMediaData.getSources().get(mCurPosition).getStartTime());
        bundle.putString("endTime",
                mMediaData.getSources().get(mCurPosition).getEndTime());
        bundle.putString("directors", mMediaData.getDirector());
        bundle.putString("actors", mMediaData.getActor());
        // shareId and video_url both carry the same action URL of the current source.
        bundle.putString("shareId", mMediaData.getSources().get(mCurPosition)
                .getActionURL());
        bundle.putString("video_url", mMediaData.getSources()
                .get(mCurPosition).getActionURL());
        bundle.putString("programseriesname", mMediaData.getName());
        // Converts the duration from milliseconds to whole seconds, for example 125500 ms gives
        // 125; with no view it stores 0.
        bundle.putInt("videoLen", mVideoView != null ? mVideoView.getDuration()
                / 1000 : 0);

        Log.d(TAG, "getVideoPlayerInfo() end");
        return bundle;
    }


    /**
     * Reads the current activity from the App instance rather than from the context argument. It
     * returns the text after the last dot, for example "ui.PlayerActivity" gives "PlayerActivity".
     * A name with no dot gives index -1 + 1 = 0, so the whole name.
     */
    public static String getRunningActivityName(Context context){
        String runningActivity = App.getInstance().getCurrentActivity().getLocalClassName();
        String contextActivity=runningActivity.substring(runningActivity.lastIndexOf(".")+1);

        return contextActivity;
    }
}
