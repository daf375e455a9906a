/*
 * Shows the album help screen: a fixed layout under a toolbar titled with the album help string,
 * opened from the help text on the album grid.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.os.Bundle;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;

public class MyAlbumHelpActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.album_help));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_album_help;
    }
}
