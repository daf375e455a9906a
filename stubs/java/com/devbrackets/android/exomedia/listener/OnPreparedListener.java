// Stand-in for ExoMedia 2.x's OnPreparedListener (com.devbrackets.android.exomedia); called by EMVideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
