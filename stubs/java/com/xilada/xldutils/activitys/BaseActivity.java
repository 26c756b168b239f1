// Small working replacement of xldutils' base screen: context, Rx subscriptions, progress dialog, toast.
package com.xilada.xldutils.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.xilada.xldutils.utils.Utils;

import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); mContext = this; }
    public void showDialog() { showDialog("加载中...", true); }

    public void showDialog(String msg, boolean cancelable) {
        if (isFinishing()) return;
        if (dialog == null) dialog = new ProgressDialog(this);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissDialog() { if (dialog != null && dialog.isShowing()) dialog.dismiss(); }
    public void showToast(String text) { Utils.showToast(this, text); }

    @Override
    protected void onDestroy() {
        dismissDialog();
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
