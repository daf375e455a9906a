// Stand-in for ExoMedia 2.x's ScaleType (com.devbrackets.android.exomedia): how EMVideoView fits
// the picture: NONE fills the view, FIT_CENTER keeps the aspect ratio inside it, CENTER_INSIDE
// also keeps the video's own size when that fits.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    NONE, FIT_CENTER, CENTER_INSIDE
}
