/*
 * Checks whether READ_CONTACTS is granted, and sends the user to a settings page where the app's
 * permissions can be changed.
 */
package com.zalritix.videoplus.client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 通讯录权限：检查，打开（MIUI或系统的）应用权限设置页
 */
public class SetPermission {
    private final Activity mActivity;

    public SetPermission(Activity activity) {
        mActivity = activity;
    }

    /**
     * Static, so it needs only a Context and not an instance.
     */
    public static boolean checkContact(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * First tries the vendor permission-editor action named in the intent, passing the package
     * name. If startActivity throws, as when no activity handles that action, it opens the system
     * app-details page for this package instead.
     */
    public void gotoMiuiPermission() {
        Intent miui = new Intent("miui.intent.action.APP_PERM_EDITOR");
        miui.putExtra("extra_pkgname", mActivity.getPackageName());
        try {
            mActivity.startActivity(miui);
        } catch (Exception e) {
            mActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mActivity.getPackageName(), null)));
        }
    }
}
