// Small working replacement of xldutils' lazy fragment: first-visible once view and hint allow, then visibility calls.
package com.xilada.xldutils.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xilada.xldutils.activitys.BaseActivity;

public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    private boolean viewReady, firstDone;

    @Override
    public void onAttach(Context context) { super.onAttach(context); this.context = context; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
        if (getUserVisibleHint()) visible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewReady || !changed) return;
        if (isVisibleToUser) visible();
        else if (firstDone) onInvisibleToUser();
    }

    private void visible() {
        if (firstDone) {
            onVisibleToUser();
        } else {
            firstDone = true;
            onFirstVisibleToUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        firstDone = false;
    }

    protected abstract int getContentViewLayoutID();
    protected abstract void onFirstVisibleToUser();
    protected void onVisibleToUser() {}
    protected void onInvisibleToUser() {}

    public void showDialog() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showDialog();
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).dismissDialog();
    }
}
