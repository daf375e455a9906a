/*
 * Opens the camera once the preview surface exists and asks for one preview frame at a time. Each
 * frame is decoded as a QR code on a fresh background thread, and the outcome is posted back to
 * the main thread. A miss re-arms the one-shot callback for the next frame, so at most one frame
 * is decoded at once. A hit goes to onScanned, where the mDone flag lets the post and finish
 * happen only once. Surface teardown or a failed camera open releases the camera and nulls
 * mCamera, which also stops the re-arming.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * QR scanner: decodes camera preview frames with zxing until a code is read, posts its text as
 * the scan event of the screen named in the "fromActivity" extra, and closes.
 */
public class MipcaCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "MipcaCaptureActivity";
    /**
     * Handler on the main thread, so decode results are acted on where mCamera and mDone are read
     * and changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSurfaceView = new SurfaceView(this);
        setContentView(mSurfaceView);
        mSurfaceView.getHolder().addCallback(this);
    }

    /** The scan event each calling screen listens for. */
    static int eventTypeFor(String fromActivity) {
        if ("ConnectTVHelp".equals(fromActivity)) {
            return MessageEvent.MSG_SCAN_CONNECTTV;
        } else if ("FamilyActivity".equals(fromActivity)) {
            return MessageEvent.MSG_SCAN_FAMILYTV;
        } else if ("AddFriendActivity".equals(fromActivity)) {
            return MessageEvent.MSG_SCAN_ADDFRIEND;
        } else if ("PersonFragment".equals(fromActivity)) {
            return MessageEvent.MSG_SCAN_PERSONADD;
        }
        // Any other value, including a missing extra (null), falls through to the remote-control
        // event.
        return MessageEvent.MSG_SCAN_REMOTE_CONTROL;
    }

    /** Text of the QR code in a camera frame (NV21, luminance first), or null when none is read. */
    static String decode(byte[] frame, int width, int height) {
        try {
            // The crop is the whole frame with no mirror flip, so only the first width×height
            // luminance bytes are read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Hands the scanned text to the screen that asked for it and closes the scanner. */
    void onScanned(String text) {
        // A later call after the first hit posts nothing and does not call finish again.
        if (mDone) {
            return;
        }
        mDone = true;
        // Example: the extra "AddFriendActivity" posts MSG_SCAN_ADDFRIEND carrying the scanned
        // text.
        EventBus.getDefault().post(new MessageEvent(eventTypeFor(getIntent().getStringExtra("fromActivity")), text));
        finish();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here, on the callback's thread, so the decode thread makes no Camera
        // call.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            onScanned(text);
                        } else if (mCamera != null && !mDone) {
                            mCamera.setOneShotPreviewCallback(MipcaCaptureActivity.this);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            // Turns only the on-screen preview; the frame bytes handed to onPreviewFrame keep the
            // sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.e(TAG, "camera failed", e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this mCamera is null, so a decode that finishes later does not re-arm the
        // callback.
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulled so a second call does nothing and the re-arm check in onPreviewFrame sees no
            // camera.
            mCamera = null;
        }
    }
}
