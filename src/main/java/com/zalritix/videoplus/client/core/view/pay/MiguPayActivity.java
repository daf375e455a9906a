package com.zalritix.videoplus.client.core.view.pay;

import android.os.Bundle;

/**
 * The Migu pay desk: the H5 pay screen opened at the "miguPayUrl" extra.
 */
public class MiguPayActivity extends H5PayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("h5PayUrl", getIntent().getStringExtra("miguPayUrl"));
        super.onCreate(savedInstanceState);
    }
}
