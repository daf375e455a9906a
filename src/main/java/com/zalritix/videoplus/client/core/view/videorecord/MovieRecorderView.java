/*
 * Shows a camera preview in a SurfaceView child and records an MPEG-4 clip from it into a temp
 * file in the cache directory. The surface callbacks open the camera once the preview surface
 * exists and release it when the surface goes. record hands the unlocked camera to a
 * MediaRecorder, and releaseRecorder locks it back. While recording, a main-thread Handler runs
 * mTick every 100 ms, counting tenths of a second, reporting progress and stopping at MAX_TIME.
 * mRecording blocks switchCamera during a clip and tells stop whether the recorder has anything to
 * stop.
 */
package com.zalritix.videoplus.client.core.view.videorecord;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalritix.videoplus.client.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that records a short clip to a file. Time is counted in tenths of a second;
 * recording stops by itself at MAX_TIME and then reports the finish.
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback {
    private static final String TAG = "MovieRecorderView";
    /** Longest clip, in tenths of a second. */
    public static final int MAX_TIME = 100;
    /**
     * Delay between ticks in milliseconds. With MAX_TIME 100, a clip ends after 100 ticks, about
     * ten seconds.
     */
    private static final int TICK_MS = 100;

    private final SurfaceView mSurfaceView;
    /**
     * Tied to the main looper, so mTick, and the stop and finish call it makes, run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private File mRecordFile;
    /**
     * Ticks since record started, in tenths of a second.
     */
    private int mTimeCount;
    private boolean mRecording;
    private OnRecordFinishListener mFinishListener;
    private OnRecordProgressListener mProgressListener;

    /**
     * Each run adds one tick and reports (MAX_TIME, count). At count 100 it stops first, so the
     * recorder is finished and released before onRecordFinish runs, and it does not repost itself.
     * Below 100 it schedules the next tick.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            if (mProgressListener != null) {
                mProgressListener.onProgressChanged(MAX_TIME, mTimeCount);
            }
            if (mTimeCount >= MAX_TIME) {
                stop();
                if (mFinishListener != null) {
                    mFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A full-size SurfaceView child carries the preview. Its callbacks open and release the
        // camera.
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);
    }

    /**
     * Scans every camera and returns true on the first front-facing one. It returns false when
     * there are no cameras.
     */
    public boolean isSupportFrout() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public void switchCamera() {
        // Ignored during a clip because the recorder holds the unlocked camera.
        if (mRecording) {
            return;
        }
        // mCameraId holds one of the two facing constants and is passed to Camera.open as is.
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    public void setOnRecordProgressListener(OnRecordProgressListener listener) {
        mProgressListener = listener;
    }

    /** Starts a new clip; the listener hears when it reaches MAX_TIME. */
    public void record(OnRecordFinishListener listener) {
        mFinishListener = listener;
        // Resets the count so progress starts again from zero for the new clip.
        mTimeCount = 0;
        try {
            // If this throws, nothing has been opened yet and the catch only logs.
            mRecordFile = File.createTempFile("record", ".mp4", FileUtil.getAvailableCacheDir());
            if (mCamera == null) {
                openCamera();
            }
            mMediaRecorder = new MediaRecorder();
            // The camera must be unlocked before the recorder can take it. releaseRecorder locks
            // it again.
            if (mCamera != null) {
                mCamera.unlock();
                mMediaRecorder.setCamera(mCamera);
            }
            // MediaRecorder needs its sources set before the output format, and the size and
            // encoders after it, with prepare last. Keep this order when adding settings.
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoSize(640, 480);
            // 1024 * 1024 = 1,048,576 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            // Hint 270 for the front camera and 90 otherwise, which pairs with the 90-degree
            // preview rotation set in openCamera.
            mMediaRecorder.setOrientationHint(mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Set only after start succeeds, so a failed setup leaves mRecording false and
            // switchCamera still works.
            mRecording = true;
            mHandler.postDelayed(mTick, TICK_MS);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed", e);
            releaseRecorder();
        }
    }

    /** Ends the clip (if one is running); the file stays. */
    public void stop() {
        // Removed first so no tick can fire after stopping. This is why stop is harmless with no
        // clip running.
        mHandler.removeCallbacks(mTick);
        if (mRecording && mMediaRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no usable data was recorded.
                // It is logged, and the recorder is still released below.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop failed", e);
            }
        }
        mRecording = false;
        releaseRecorder();
    }

    public File getmRecordFile() {
        return mRecordFile;
    }

    public int getTimeCount() {
        return mTimeCount;
    }

    /** Leaves recording for good: the camera is given back and the preview hidden. */
    public void surfaceGone() {
        // If hiding the view destroys the surface, surfaceDestroyed repeats stop and
        // releaseCamera, and both then find nothing left to release.
        stop();
        releaseCamera();
        mSurfaceView.setVisibility(GONE);
    }

    /**
     * Every caller reaches here with mCamera null. On failure, releaseCamera leaves it null again,
     * which record and surfaceCreated treat as "no camera".
     */
    private void openCamera() {
        try {
            mCamera = Camera.open(mCameraId);
            // Turns the preview 90 degrees for portrait display. setPreviewDisplay must come
            // before startPreview.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "camera failed", e);
            releaseCamera();
        }
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            // The camera is relocked only when a recorder existed, matching the unlock done in
            // record.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without its surface the preview cannot run, so any clip is ended and the camera given
        // back. surfaceCreated opens it again.
        stop();
        releaseCamera();
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    public interface OnRecordProgressListener {
        void onProgressChanged(int totalTime, int currentTime);
    }
}
