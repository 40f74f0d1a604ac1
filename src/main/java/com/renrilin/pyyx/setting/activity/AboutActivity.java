/*
 * Shows the About screen: a version line and a terms-of-use text whose links are rebuilt as custom
 * click spans. Page start and end are reported to statistics on resume and pause.
 */
package com.renrilin.pyyx.setting.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.AppInfoKt;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.router.WebViewRouterKt;
import com.renrilin.pyyx.setting.R;
import com.renrilin.pyyx.user.helper.StatisticsHelper;

public class AboutActivity extends ActionBarActivity {

    private static final int MAX_CLICK_COUNT = 5;
    TextView mTextUserProtocol;
    TextView mTextCurrentVersion;
    ImageView mImageViewLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mTextUserProtocol = (TextView) findViewById(R.id.text_user_protocol);
        mTextCurrentVersion = (TextView) findViewById(R.id.text_current_version);
        mImageViewLogin = (ImageView) findViewById(R.id.about_logo);
        // Hides the action bar's bottom line on this screen.
        setShowBarLine(false);
        initProtocol();
        initVersionInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this,"About");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this,"About");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initProtocol() {
        // Without LinkMovementMethod, the TextView would not pass taps to the click spans set
        // below.
        mTextUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTextUserProtocol.getText();
        // The spans are rebuilt only when the layout text is Spannable, for example text that
        // carries links. Plain text is left as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTextUserProtocol.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans strips every span copied from the original text, styling included, so
            // only the new click spans remain.
            style.clearSpans();
            for (URLSpan url : urls) {
                MyTextViewOnclickSpan mMyTextViewOnclickSpan = new MyTextViewOnclickSpan();
                // Each new span covers the same range as its URL span, but the URL itself is not
                // used, so every link opens the same page.
                style.setSpan(mMyTextViewOnclickSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTextUserProtocol.setText(style);
        }
    }

    private void initVersionInfo() {
        String currentVersion = AppInfoKt.getVersionName();
        String versionInfo = getString(R.string.version_format, currentVersion);
        // The fixed prefix comes before the formatted version string.
        mTextCurrentVersion.setText("印象 " + versionInfo);

    }

    /**
     * Ignores which link was tapped and opens a fixed terms page in the web view, titled from a
     * string resource in the user module.
     */
    private class MyTextViewOnclickSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            WebViewRouterKt.goBaseWebviewPage("http://app.example/usertermplaintext.html",
                    getString(com.renrilin.pyyx.user.R.string.activity_user_protocol));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Removes the underline that ClickableSpan draws by default; the link colour is kept.
            ds.setUnderlineText(false);
        }
    }

}
