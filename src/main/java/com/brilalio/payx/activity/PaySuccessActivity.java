/*
 * Confirmation screen shown after a payment. Either button finishes it with a distinct result
 * code, so the caller decides where to go next.
 */
package com.brilalio.payx.activity;

import android.view.View;

import butterknife.OnClick;

import com.brilalio.payx.R;
import com.xilada.xldutils.activitys.TitleActivity;

public class PaySuccessActivity extends TitleActivity{
    @Override
    protected int setContentId() {
        return R.layout.activity_pay_successed;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("支付成功");
    }

    @OnClick({R.id.tv_back,R.id.tv_order})
    void onViewClick(View v){
        switch (v.getId()){
            case R.id.tv_back:
                // Result 6 stands for the back button and 7 for the order button, so the caller
                // can tell the two apart.
                setResult(6);
                finish();
                break;
            case R.id.tv_order:
                setResult(7);
                finish();
                break;
        }
    }
}
