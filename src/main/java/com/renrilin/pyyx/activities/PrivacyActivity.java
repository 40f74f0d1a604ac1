/*
 * Lets the user switch between an online option and a stealth option with two radio buttons,
 * backed by the presenter's offline flag. onCreate builds PrivacyPresenter with a SettingModule
 * and this activity as its toast view. initView checks the button that matches the current offline
 * state, adds check icons and styles the two-part labels. Each checked change goes back to the
 * presenter, which is released in onDestroy.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.module.setting.SettingModule;
import com.renrilin.pyyx.presenter.IToastView;
import com.renrilin.pyyx.presenter.setting.PrivacyPresenter;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;
import com.brivivan.common.helper.DrawableHelper;

public class PrivacyActivity extends ActionBarActivity implements RadioGroup.OnCheckedChangeListener, IToastView {

    private PrivacyPresenter mPrivacyPresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, PrivacyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        mPrivacyPresenter = new PrivacyPresenter(new SettingModule(), this);

        enableHomeAsUp();
        initView();
    }

    private void initView() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_status);
        RadioButton rb_online = (RadioButton) findViewById(R.id.rb_online);
        RadioButton rb_stealth = (RadioButton) findViewById(R.id.rb_stealth);
        // The listener is attached before the initial setChecked, so restoring the saved state
        // also calls onCheckedChanged and writes the same value back to the presenter.
        radioGroup.setOnCheckedChangeListener(this);
        if (mPrivacyPresenter.isOffline()) {
            rb_stealth.setChecked(true);
        } else {
            rb_online.setChecked(true);
        }
        bindIconFontRadioButton(R.string.icon_check, rb_online);
        bindIconFontRadioButton(R.string.icon_check, rb_stealth);
        initText(rb_online, getString(R.string.visible_in_nearby_list));
        initText(rb_stealth, getString(R.string.invisible_in_nearby_list));

    }

    /**
     * Puts the icon-font check drawable in the right-hand slot of the button, leaving the other
     * three slots empty.
     */
    private void bindIconFontRadioButton(int iconResId, RadioButton radioButton) {
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                DrawableHelper.createIconFontCheckStateListDrawable(this, iconResId, iconResId, R.color.white, R.color.green_1, R.dimen.dp_16, R.dimen.dp_16),
                null);
    }

    /**
     * Splits the label at the first new_line string. Text before it gets black_1 at textsize_17,
     * and text after it gets black_3 at textsize_14. For example, with the separator at index 5 in
     * a 12-character label, the spans cover 0–5 and 6–12. Labels that are empty or have no
     * separator are left as they are.
     */
    private void initText(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) return;

        int index = text.indexOf(getString(R.string.new_line));
        if (index == -1) return;

        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_1)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.textsize_17)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_3)), index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.textsize_14)), index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Offline is set only when the stealth button is checked; any other checked id sets it
        // back to online.
        mPrivacyPresenter.setOffline(i == R.id.rb_stealth);
    }

    @Override
    public void showToast(String toast) {
        MyToast.showMsg(toast);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass teardown.
        mPrivacyPresenter.onDestroy();
    }
}
