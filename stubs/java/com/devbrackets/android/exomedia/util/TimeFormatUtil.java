// Stand-in for ExoMedia 2.x's TimeFormatUtil (com.devbrackets.android.exomedia).
package com.devbrackets.android.exomedia.util;

import java.util.Locale;

public class TimeFormatUtil {

    /** Milliseconds as "hh:mm:ss", e.g. 3723000 gives "01:02:03"; negative values give "00:00:00". */
    public static String formatMsHhmmss(long ms) {
        long s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
