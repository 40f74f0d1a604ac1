/*
 * Web page screen that can be opened through the "/main/webview/open" route or an intent from
 * build(), with the address passed in the "url" extra. initData fills mUrl by injection and falls
 * back to a default address when the extra is empty. The chrome client keeps the latest page title
 * and icon in fields, while the toolbar title itself stays empty.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renrilin.common.router.Router;

@Route(path = "/main/webview/open")
public class PyyxWebViewActivity extends BaseWebViewActivity {

    private static final String KEY_URL = "url";
    @Autowired(name = KEY_URL)
    public String mUrl;

    private String mTitle;
    private Bitmap mIcon;

    /**
     * Puts the address under the same key that the injector reads.
     */
    public static Intent build(Context context, String url) {
        Intent intent = new Intent(context, PyyxWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    /**
     * The injection must run before mUrl is checked. A missing or empty extra leaves mUrl empty,
     * and the default address is then used.
     */
    @Override
    protected void initData() {
        Router.inject(this);
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "http://www.webapp.example/";
        }
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new CustomWebChromeClient();
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    /**
     * Records each title and icon the page reports, after the superclass has handled them.
     */
    private class CustomWebChromeClient extends UploadWebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mTitle = title;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            mIcon = icon;
        }

    }
}
