/*
 * The start method puts html, a title and a script flag in the intent. initView reads them back:
 * it sets the title, turns scripts on or off, and loads the html as a page with no base URL.
 */
package com.rentefen.huantaionline.activity.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.rentefen.huantaionline.R;
import com.rentefen.huantaionline.activity.base.activities.BaseActivity;

/**
 * Shows a page of html under a title.
 */
public class WebViewActivity extends BaseActivity {

    private static final String KEY_HTML = "html";
    private static final String KEY_TITLE = "title";
    /**
     * If absent, this extra makes getBooleanExtra fall back to false below.
     */
    private static final String KEY_JAVASCRIPT = "javascript";

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * @param javaScript whether the page's scripts run
     */
    public static void startWithHtml(Context context, String html, String title, boolean javaScript) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra(KEY_HTML, html)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_JAVASCRIPT, javaScript));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        // Scripts stay off unless the starter passes true, as ZfbActivity does.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(KEY_JAVASCRIPT, false));
        // With a null base URL, the page's relative links resolve against about:blank, so the html
        // needs absolute addresses for anything it loads.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra(KEY_HTML), "text/html", "utf-8", null);
    }
}
