// Stand-in for ExoMedia 2.x's OnSeekCompletionListener (com.devbrackets.android.exomedia); called by EMVideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnSeekCompletionListener {
    void onSeekComplete();
}
