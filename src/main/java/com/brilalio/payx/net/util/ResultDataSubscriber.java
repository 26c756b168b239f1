package com.brilalio.payx.net.util;

import android.content.Context;

import com.brilalio.payx.net.model.ResultData;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.Utils;

import rx.Subscriber;

/**
 * Routes a ResultData: code 0 to onSuccess, any other code or a ResultException to onError (a toast
 * of the message), any other failure to onError with a network message. It dismisses the owner's
 * progress dialog either way.
 */
public abstract class ResultDataSubscriber<T> extends Subscriber<ResultData<T>> {
    public static final String NET_ERROR = "网络连接失败，请检查网络";
    private BaseActivity activity;
    private BaseLazyFragment fragment;

    public ResultDataSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    public ResultDataSubscriber(BaseLazyFragment fragment) {
        this.fragment = fragment;
    }

    private void dismiss() {
        if (activity != null) activity.dismissDialog();
        if (fragment != null) fragment.dismissDialog();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (e instanceof ResultException) {
            onError(((ResultException) e).getCode(), e.getMessage());
        } else {
            e.printStackTrace();
            onError(-1, NET_ERROR);
        }
    }

    @Override
    public void onNext(ResultData<T> result) {
        dismiss();
        if (result.getCode() == 0) {
            onSuccess(result.getMsg(), result.getData());
        } else {
            onError(result.getCode(), result.getMsg());
        }
    }

    public abstract void onSuccess(String msg, T data);

    protected void onError(int code, String msg) {
        Context context = activity != null ? activity : fragment.getActivity();
        if (context != null) Utils.showToast(context, msg);
    }
}
