// Stand-in for ExoMedia 2.x's OnStateChangedListener (com.devbrackets.android.exomedia); called by EMVideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnStateChangedListener {
    void onStateChanged(int playbackState);
}
