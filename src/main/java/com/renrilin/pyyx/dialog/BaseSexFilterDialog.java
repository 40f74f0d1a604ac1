/*
 * Base dialog for filtering people by sex and, optionally, by nearby only, with loading and saving
 * left to subclasses. onCreate inflates the layout, binds the views, sizes the window and then
 * reads both settings through the abstract getters into mSex and mNearby. Each later change from
 * the radio group or checkbox updates the matching field and immediately calls the matching save
 * hook, so stored settings follow the UI without waiting for OK. Subclasses read the current
 * choice from mSex, mNearby, getSex or getNearby.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;

public abstract class BaseSexFilterDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {
    /**
     * Values of mNearby and of the stored nearby setting: 0 means off, 1 means on.
     */
    static final int NEARBY_OFF = 0;
    static final int NEARBY_ON = 1;

    int mNearby;
    /**
     * Sex code kept in step with the radio group: -1 for all, 0 for female, 1 for male.
     */
    int mSex;
    /**
     * Log tag for the debug lines. It stays null until setTag is called.
     */
    String mTag;
    @BindView(R.id.tv_nearby)
    TextView mTextViewNearby;
    @BindView(R.id.cbox_nearby)
    CheckBox mNearbyCheckbox;
    @BindView(R.id.rg_sex)
    RadioGroup mSexRadioGroup;

    public BaseSexFilterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this call before content is set, so it must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sift_person);
        // Binding needs the inflated layout, so it must follow setContentView and precede any use
        // of the bound views.
        ButterKnife.bind(this);
        // Sets the window to 90 percent of DisplayHelper's width, for example 1080 pixels gives
        // 972.
        getWindow().getAttributes().width = (int) (DisplayHelper.getWidthPixels() * 0.9);
        // The listener is registered before initView, so the check call there fires
        // onCheckedChanged and saves the just-loaded sex value back once.
        mSexRadioGroup.setOnCheckedChangeListener(this);
        initView();
    }

    private void initView() {
        mSex = getSexConfig();
        mNearby = getNearbyConfig();
        mNearbyCheckbox.setChecked(mNearby == NEARBY_ON);
        // A stored value other than -1, 0 or 1 leaves no button checked, while mSex keeps that
        // value.
        switch (mSex) {
            case -1:
                mSexRadioGroup.check(R.id.btn_all);
                break;
            case 0:
                mSexRadioGroup.check(R.id.btn_female);
                break;
            case 1:
                mSexRadioGroup.check(R.id.btn_male);
                break;
        }
    }

    /**
     * @return 加载输入性别的配置
     */
    protected abstract int getSexConfig();

    /**
     * @return 加载是否附近的人的配置
     */
    protected abstract int getNearbyConfig();

    /**
     * 保存性别的配置
     */
    protected abstract void saveSexConfig();

    /**
     * 保存是否附近的人的配置
     */
    protected abstract void saveNearbyConfig();

    @Override
    @OnClick(R.id.btn_cancel)
    public void cancel() {
        this.dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void confirm() {

    }

    /**
     * Hides both the label and the checkbox with GONE, which also removes their space from the
     * layout.
     */
    public void setNearbyVisibility(boolean visibility) {
        mTextViewNearby.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mNearbyCheckbox.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.cbox_nearby)
    public void switchNearby() {
        // The value is read from the checkbox after the click has already toggled it.
        mNearby = (mNearbyCheckbox.isChecked() ? NEARBY_ON : NEARBY_OFF);
        Log.d(mTag, "mNearby:" + mNearby);
        saveNearbyConfig();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An id other than the three buttons leaves mSex unchanged, but the value is still logged
        // and saved.
        switch (checkedId) {
            case R.id.btn_female:
                mSex = 0;
                break;
            case R.id.btn_male:
                mSex = 1;
                break;
            case R.id.btn_all:
                mSex = -1;
                break;
        }
        Log.d(mTag, "mSex:" + mSex);
        saveSexConfig();
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public int getSex() {
        return mSex;
    }

    public int getNearby() {
        return mNearby;
    }
}
