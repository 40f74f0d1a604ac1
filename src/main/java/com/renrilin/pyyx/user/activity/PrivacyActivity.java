/*
 * Privacy screen where two radio buttons pick whether the user is visible in the nearby list or
 * hidden. PrivacyPresenter, built with a PersonModule and this activity as its toast view,
 * supplies the starting state through isOffline and receives each change through setOffline. The
 * presenter is released in onDestroy.
 */
package com.renrilin.pyyx.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.module.person.PersonModule;
import com.renrilin.pyyx.user.presenter.PrivacyPresenter;
import com.renrilin.pyyx.user.presenter.base.IToastView;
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

        // Must exist before initView, which reads the saved offline state from it.
        mPrivacyPresenter = new PrivacyPresenter(new PersonModule(), this);
        initView();
    }

    private void initView() {
        setShowBarLine(false);
        RadioGroup rgStatus = (RadioGroup) findViewById(R.id.rg_status);
        RadioButton rbOnline = (RadioButton) findViewById(R.id.rb_online);
        RadioButton rbStealth = (RadioButton) findViewById(R.id.rb_stealth);
        // Registered before the initial check, so setting the saved state also calls setOffline
        // once with the value just read.
        rgStatus.setOnCheckedChangeListener(this);
        if (mPrivacyPresenter.isOffline()) {
            rbStealth.setChecked(true);
        } else {
            rbOnline.setChecked(true);
        }
        // Both buttons use the same icon for the normal and checked states, drawn at the right end
        // of the text.
        bindIconFontRadioButton(R.string.icon_check_circle_hl, rbOnline);
        bindIconFontRadioButton(R.string.icon_check_circle_hl, rbStealth);
        initText(rbOnline, getString(R.string.visible_in_nearby_list));
        initText(rbStealth, getString(R.string.invisible_in_nearby_list));

    }

    private void bindIconFontRadioButton(int checkedDrawableNormalResId, RadioButton radioButton) {

        Drawable drawable = DrawableHelper.createIconFontCheckStateListDrawable(this, checkedDrawableNormalResId, checkedDrawableNormalResId,
                R.color.white, R.color.checked_color, R.dimen.dp_16, R.dimen.dp_16);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Empty text leaves the button unchanged; otherwise the whole string is coloured and sized
     * through spans rather than view attributes.
     */
    private void initText(TextView view, String str) {
        if (StringUtils.isEmpty(str)) return;
        SpannableString string = new SpannableString(str);
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_1)), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.textsize_17)), 0, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(string);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing stealth means offline; any other checked id counts as online.
        mPrivacyPresenter.setOffline(checkedId == R.id.rb_stealth);
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPrivacyPresenter.onDestroy();
    }
}
