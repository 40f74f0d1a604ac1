/*
 * Base screen that hosts a WebView for a URL and title given by the subclass. It sends http(s)
 * navigation through the same WebView with app request headers, and other schemes to SchemeManager
 * or the system. Page file inputs are served by a photo flow: the chrome client stores the page's
 * callback and opens a context menu on a hidden anchor view, the chosen pick or take action runs
 * PhotoManager, and its result comes back through onActivityResult to
 * checkAndDispatchValueCallback. Each stored callback is answered once and then cleared, with null
 * when the menu is dismissed or a new request replaces it.
 */
package com.renrilin.pyyx.activities;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.manager.PhotoManager;
import com.renrilin.pyyx.user.manager.RequestManager;
import com.renrilin.pyyx.user.scheme.SchemeManager;
import com.renrilin.pyyx.user.scheme.StartAction;

import scheme.AppStartAction;

public abstract class BaseWebViewActivity extends ActionBarActivity {

    private static final String TAG = BaseWebViewActivity.class.getSimpleName();
    WebView mWebView;
    LinearLayout mWebLayout;
    private View mLayoutLoading;
    View mContextMenuRegister;

    /**
     * Set when a menu action starts the photo flow, so closing the menu does not cancel the
     * waiting callback; cleared again when an activity result arrives.
     */
    private boolean mContextItemSelected;
    private boolean loadFinished;

    private StartAction mAppStartAction;


    protected abstract void initData();

    protected abstract String getUrl();

    protected abstract String getToolbarTitle();

    private PhotoManager mPhotoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebLayout = (LinearLayout) findViewById(R.id.layout_common_web_view);
        mContextMenuRegister = findViewById(R.id.context_menu_register);

        mAppStartAction = new AppStartAction(this);

        // initData runs first because getUrl and getToolbarTitle are read right after, and
        // initView must come before initWebView because load uses mLayoutLoading.
        initData();
        initView();
        initWebView();
        initPhotoManager();
    }

    private void initPhotoManager() {
        mPhotoManager = PhotoManager.newInstance(this, false);
        // Each image result reaches the page as a one-element array, e.g. [uri].
        mPhotoManager.setImageHandleListener((index, uri) -> {
            Uri[] uris = {uri};
            checkAndDispatchValueCallback(uris);
        });
    }

    protected WebChromeClient getWebChromeClient() {
        return new UploadWebChromeClient();
    }

    protected class UploadWebChromeClient extends WebChromeClient {

        @SuppressWarnings(value = "unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String
                capture) {

            mValueCallbackForJellyBean = valueCallback;
            openContextMenu(mContextMenuRegister);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         FileChooserParams
                                                 fileChooserParams) {
            // Any callback still waiting from an earlier request is answered with null before the
            // new one is stored.
            checkAndDispatchValueCallback(null);

            mValueCallback = valueCallback;
            openContextMenu(mContextMenuRegister);

            // Returning true tells the WebView that the app owns this callback and will answer it.
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            // The loading overlay is hidden only once progress reaches 100.
            loadFinished = newProgress == 100;
            if (loadFinished) {
                mLayoutLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            setToolBarTitle(title);
        }
    }

    private void initView() {
        setToolBarTitle(getToolbarTitle());

        mLayoutLoading = findViewById(com.renrilin.pyyx.user.R.id.layout_loading);
    }

    protected void initWebView() {

        // Downloads are not handled in the page; the URL is handed to whatever app can view it.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength)
                -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        // The hidden anchor view must be registered so that openContextMenu on it shows the photo
        // menu built in onCreateContextMenu.
        registerForContextMenu(mContextMenuRegister);

        mWebView.setWebChromeClient(getWebChromeClient());

        mWebView.setWebViewClient(mWebViewClient);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        load(mWebView, getUrl());
    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http(s) links are reloaded here with the app headers; other schemes try
            // SchemeManager's web handling first and fall back to an ACTION_VIEW intent. Returning
            // true always stops the WebView from navigating on its own.
            if (checkHttpRequest(url)) {
                load(view, url);
            } else {
                if (!SchemeManager.INSTANCE.schemeWebAction(url, mAppStartAction)) {
                    handlerIntent(url);
                }
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest
                request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i(TAG, "webview onReceivedSslError url=" + error.getUrl());
            // Any certificate error cancels the load, so the page is not shown after a failed TLS
            // check.
            handler.cancel();
        }
    };

    private boolean checkHttpRequest(String url) {

        return url.startsWith("http:") || url.startsWith("https:");
    }

    private void handlerIntent(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable throwable) {
            // If no app handles the URL, the exception is printed instead of closing the screen.
            ThrowableExtension.printStackTrace(throwable);
        }
    }

    private void load(WebView view, String url) {

        // Skips work once the activity is finishing, e.g. a late redirect after the user has left.
        if (isFinishing()) {
            return;
        }

        mLayoutLoading.setVisibility(View.VISIBLE);

        if (checkHttpRequest(url)) {
            view.loadUrl(url, RequestManager.getInstance().getWebRequestHeader());

        } else {

            // Non-http URLs are passed to SchemeManager; an unhandled one is only logged, and the
            // page stays as it is.
            if (!SchemeManager.INSTANCE.schemeAction(url, mAppStartAction)) {
                PyyxLog.e(TAG, "com/renrilin/pyyx/user/scheme", "url = " + url);
            }
        }
    }

    private ValueCallback<Uri> mValueCallbackForJellyBean;
    private ValueCallback<Uri[]> mValueCallback;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo
            menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId() == R.id.context_menu_register) {
            getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_pick_photo:

                pickPhoto();
                break;
            case R.id.action_take_photo:
                takePhoto();
                break;

        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        // Dismissing the menu without choosing an action answers the page with null, which ends
        // its pending file request.
        if (!mContextItemSelected) {
            checkAndDispatchValueCallback(null);
        }

        super.onContextMenuClosed(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mContextItemSelected = false;
        // Every result is passed on to PhotoManager, whose image listener from initPhotoManager
        // delivers the picked uri.
        mPhotoManager.onActivityResult(requestCode, resultCode, data);

    }

    private void checkAndDispatchValueCallback(Uri[] uris) {
        try {

            // Whichever callback form is pending gets the value and is then cleared; the
            // single-Uri form gets the first element, so both null and an empty array become null.
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(uris);
                mValueCallback = null;
            }

            if (mValueCallbackForJellyBean != null) {
                Uri uri = null;
                if (uris != null && uris.length > 0) {
                    uri = uris[0];
                }
                mValueCallbackForJellyBean.onReceiveValue(uri);
                mValueCallbackForJellyBean = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void takePhoto() {
        mContextItemSelected = true;
        mPhotoManager.takePictureAndPermission();
    }

    protected void pickPhoto() {
        mContextItemSelected = true;
        mPhotoManager.pickImageAndPermission();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterForContextMenu(mContextMenuRegister);

        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        // Removed from its parent view first, then destroyed and released.
        mWebView.destroy();
        mWebView = null;
    }
}
