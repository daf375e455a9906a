// Stand-in for ExoMedia 2.x's OnBufferUpdateListener (com.devbrackets.android.exomedia); called by EMVideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
