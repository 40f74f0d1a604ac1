/*
 * Shows the about screen: it binds the views, rewrites each link in the user-protocol text so that
 * tapping it opens UserProtocolActivity, and fills the version line from the app's version name
 * and code. onResume and onPause report the start and end of the "About" page to StatisticsHelper.
 */
package com.renrilin.pyyx.activities;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.common.AppInfoKt;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.StatisticsHelper;

public class AboutActivity extends ActionBarActivity {

    private static final int MAX_CLICK_COUNT = 5;
    
    @BindView(R.id.text_user_protocol)
    TextView mTextUserProtocol;

    @BindView(R.id.text_current_version)
    TextView mTextCurrentVersion;

    @BindView(R.id.about_logo)
    ImageView mImageViewLogin;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent's onCreate has already set the layout through getContentViewLayout, so
        // binding can run here. It must come before initProtocol and initVersionInfo, because both
        // read the bound fields.
        ButterKnife.bind(this);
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
        mTextUserProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTextUserProtocol.getText();
        // Only spannable text can carry URLSpans. Plain text is left unchanged and gets no click
        // handling.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTextUserProtocol.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text. clearSpans then drops every copied span, including the
            // URLSpans and any styling, so only the replacement spans added below remain and the
            // old links no longer fire.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                MyTextViewOnclickSpan myURLSpan = new MyTextViewOnclickSpan();
                // Each replacement covers the same range as the link it replaces. The range is
                // read from the original sp, because the builder's spans are already cleared.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPANS_EXCLUSIVE_EXCLUSIVE);
            }
            mTextUserProtocol.setText(style);
        }
    }

    /**
     * A clickable span that ignores the link's URL and always opens UserProtocolActivity, drawn
     * without an underline.
     */
    private class MyTextViewOnclickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(AboutActivity.this, UserProtocolActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉下划线
        }
    }

    private void initVersionInfo() {
        // Fills version_format with the version name and then the version code as an Integer, so
        // the format's placeholders must take them in that order.
        String currentVersion = getString(R.string.version_format,
                AppInfoKt.getVersionName(),
                Integer.valueOf(AppInfoKt.getVersionCode()));
        mTextCurrentVersion.setText(currentVersion);
    }
}
