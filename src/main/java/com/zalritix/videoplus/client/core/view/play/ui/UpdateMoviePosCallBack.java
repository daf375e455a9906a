/*
 * Callbacks through which a movie page reports position, play index, detail and movie status, or
 * asks its activity to reload.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.os.Bundle;

/**
 * 通用电影页面回调
 */
public interface UpdateMoviePosCallBack {


    //通知外部activity   状态信息
    void updatePosition(boolean show);

    void updatePlay(int position);


    void updateDetailStatus(int status);

    void updateMovieStatus(int status);

    void reloadCurrActivity(Bundle bundle);
}
