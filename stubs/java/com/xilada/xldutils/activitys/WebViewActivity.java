// Small working replacement of xldutils' web screen: a WebView loading the "url" extra.
package com.xilada.xldutils.activitys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilalio.payx.R;

public class WebViewActivity extends TitleActivity {

    @Override
    protected int setContentId() { return R.layout.xld_activity_web_view; }

    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.xld_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) { setTitle(title); }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }
}
