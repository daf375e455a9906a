/*
 * Runs the subclass's _execute() in a loop on its own thread and sleeps the set interval between
 * passes. Callers can pause, resume or end the loop. startThread() must come first, because it
 * creates the pause lock and sets both flags. pauseThread() and restartThread() change mFlag under
 * that lock, and run() waits on the lock while mFlag is false. stopThread() clears mRunFlag, so
 * the loop exits the next time it checks that flag.
 */
package com.zalritix.videoplus.client.utils;

import android.util.Log;

/**
 * 自运行线程，可以手动控制运行和停止
 * 线程运行后其flag标识位为false时线程不运行，但线程并未停止
 * startThread是启动线程，一般属于线程的初始化
 * restartThread是重新执行线程，一般是改变后的标识位触发的
 * pauseThread是暂停线程，线程从此不再运行，也不会在后台执行
 * stopThread是停止线程，将永远的停止下去
 */
public abstract class CustomThread extends Thread{
    
    private final String TAG = CustomThread.class.getSimpleName();
    /**
     * 标识位
     */
    private boolean mFlag = false;
    /**
     * 线程暂停锁
     */
    private Object mPauseLock = null;
    /**
     * 间隔时间
     */
    private int mTime = 0;
    /**
     * 运行标志
     */
    private volatile boolean mRunFlag = false;
    
    /**
     * Thread.start() throws IllegalThreadStateException on a second call, so this method can be
     * used once per instance.
     */
    public synchronized void startThread(int time) {
    	Log.d(TAG, "startThread() start");
    	mRunFlag = true;
        mPauseLock = new Object();
        mFlag = true;
        mTime = time;
        // 字段初始化完成后再启动线程，避免run()使用未初始化的锁
        super.start();
        Log.d(TAG, "startThread() end");
    }
    
    public synchronized void stopThread() {
    	Log.d(TAG, "stopThread() start");
    	mRunFlag = false;
        mFlag = false;
        Log.d(TAG, "stopThread() end");
    }
    
    /**
     * Requires startThread() first, since mPauseLock is null until then; notifyAll() wakes run()
     * if it is blocked in wait().
     */
    public synchronized void restartThread() {
    	Log.d(TAG, "restartThread() start");
    	synchronized (mPauseLock) {
            mFlag = true;
            mPauseLock.notifyAll();
        }
        Log.d(TAG, "restartThread() end");
    }
    
    /**
     * Takes effect at the next loop pass; an _execute() call or sleep already under way finishes
     * first.
     */
    public void pauseThread() {
    	Log.d(TAG, "pauseThread() start");
    	synchronized(mPauseLock) {
            mFlag = false;
        }
        Log.d(TAG, "pauseThread() end");
    }
    
    @Override
    public void run() {
    	Log.d(TAG, "run() start");
        try {
            Log.d(TAG, "run() mFlag = " + mFlag);
            while(mRunFlag) {
                synchronized (mPauseLock) {
                    if (!mFlag) {
                        try {
                            mPauseLock.wait();
                        } catch (Exception e) {
                            Log.v(TAG, "run() fails");
                        }
                    }
                }
                _execute();
                // An interrupt during the sleep is only printed and the loop continues, so
                // interrupting does not end the thread.
                try {
                    if (mTime>0) {
                        Thread.sleep(mTime);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "run() end");
    };
    public boolean getFlag() {
    	Log.d(TAG, "stop() start");
        Log.d(TAG, "stop() end");
        return mFlag;
    }
    /**
     * 需要处理的业务
     */
    protected abstract void _execute();
}
