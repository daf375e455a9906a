/*
 * Shows a help screen inside the toolbar base activity, supplying its layout through getLayoutId
 * and setting the toolbar title from a string resource in onCreate.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;

public class YkqHelpActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ykq_help));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ykq_help;
    }
}
