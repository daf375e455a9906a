/*
 * Null-guards a phone number before handing it to SystemUtil.isMobile.
 */
package com.zalritix.videoplus.client.utils;

/**
 * 校验工具，手机号规则见SystemUtil.isMobile
 */
public class ValidatorUtil {
    public static boolean isMobile(String phone) {
        return phone != null && SystemUtil.isMobile(phone);
    }
}
