// Stand-in for ExoMedia 2.x's OnErrorListener (com.devbrackets.android.exomedia); called by EMVideoView.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError();
}
