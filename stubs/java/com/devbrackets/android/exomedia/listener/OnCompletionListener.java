// Stand-in for ExoMedia 2.x's OnCompletionListener (com.devbrackets.android.exomedia); called by EMVideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
