/*
 * Base fragment that, on destroy, hands itself to the application's LeakCanary watcher when one
 * exists (debuggable builds only), and shows toasts from a string or a string resource using the
 * application context rather than the fragment's activity.
 */
package com.zalritix.videoplus.client;

import android.support.v4.app.Fragment;

import com.squareup.leakcanary.RefWatcher;
import com.zalritix.videoplus.client.utils.ToastUtil;

public class BaseFragment extends Fragment {
    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = App.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }


    public void showToast(String toastStr){
        ToastUtil.showMessage(App.getInstance().getApplicationContext(), toastStr);
    }
    public void showToast(int toastId){
        ToastUtil.showMessage(App.getInstance().getApplicationContext(),App.getInstance().getApplicationContext().getString(toastId));
    }
}
