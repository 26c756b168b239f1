// About us page: a WebViewActivity showing the "url" extra.
package com.brilalio.payx.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

public class AboutUsActivity extends WebViewActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("关于我们");
    }
}
