// The pricing rules page: a WebViewActivity showing the "url" extra.
package com.brilalio.payx.activity.mine;

import com.xilada.xldutils.activitys.WebViewActivity;

public class AccountingRulesActivity extends WebViewActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("计价规则");
    }
}
