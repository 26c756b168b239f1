// The platform agreement page: a WebViewActivity showing the "url" extra.
package com.brilalio.payx.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

public class PlatformAgreementActivity extends WebViewActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("平台协议");
    }
}
