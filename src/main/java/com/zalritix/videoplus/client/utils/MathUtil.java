/*
 * Two small integer helpers: one counts pages, the other takes the truncated mean of a list of
 * longs.
 */
package com.zalritix.videoplus.client.utils;

import java.util.List;

public class MathUtil {
    /**
     * 总页数，不足一页按一页算
     */
    public static int getTotalPages(int total, int pageSize) {
        // Rounds up by adding pageSize - 1 before dividing, so 25 items at 10 per page give 34 /
        // 10 = 3; a pageSize of 0 or less gives 0.
        return pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize;
    }

    /**
     * 平均值，空列表为0
     */
    public static long getAverage(List<Long> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (Long v : values) {
            sum += v;
        }
        // Integer division drops the fraction, so [1, 2] averages to 1.
        return sum / values.size();
    }
}
