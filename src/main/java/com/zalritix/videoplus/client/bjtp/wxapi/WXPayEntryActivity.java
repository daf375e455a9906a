package com.zalritix.videoplus.client.bjtp.wxapi;

import com.zalritix.videoplus.client.BaseWXPayEntryActivity;

/**
 * WeChat calls back `<application id>.wxapi.WXPayEntryActivity` after a payment.
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
