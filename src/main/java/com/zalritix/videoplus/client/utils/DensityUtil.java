/*
 * Converts dp to pixels by passing the same context and value to SystemUtil.dipToPixel.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;

/**
 * dp转px，同SystemUtil.dipToPixel
 */
public class DensityUtil {
    public static int dip2px(Context context, int dp) {
        return SystemUtil.dipToPixel(context, dp);
    }
}
