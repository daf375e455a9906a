package com.zalritix.videoplus.client.bjtp.wxapi;

import com.zalritix.videoplus.client.BaseWXEntryActivity;

/**
 * WeChat calls back `<application id>.wxapi.WXEntryActivity` after a share or sign-in.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
