/*
 * A sex-only filter dialog that hides the base class's nearby option. It reads and saves the
 * chosen sex under a preferences key built from the current user id, and passes the choice to a
 * listener when OK is tapped. The nearby hooks do nothing, and getNearbyConfig always returns 0.
 */
package com.renrilin.pyyx.dialog;

import android.content.Context;
import android.os.Bundle;

import butterknife.OnClick;

import com.brivivan.data.model.SexType;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.user.UserPreferences;

public class SoulFilterDialog extends BaseSexFilterDialog {

    private ButtonListener mButtonListener;

    public SoulFilterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 灵魂问答设计仅有性别
        setNearbyVisibility(false);
    }

    @Override
    @OnClick(R.id.btn_ok)
    public void confirm() {
        // With no listener set, tapping OK has no effect; this method does not dismiss the dialog
        // itself.
        if(null != mButtonListener) {
            mButtonListener.onConfirm(this, SexType.toSexType(getSex()));
        }
    }

    public void setButtonListener(ButtonListener buttonListener) {
        mButtonListener = buttonListener;
    }

    @Override
    protected int getSexConfig() {
        // When nothing has been saved yet, the default is the current user's opposite sex.
        return SettingPreferences.getInt(getContext(), getSexConfigKey(), SexHelper.getCurrentUserOppositeSex());
    }

    private String getSexConfigKey() {
        // Gives each account its own key, for example user id 42 gives soul_slide_sex_42.
        return String.format("soul_slide_sex_%d", UserPreferences.getCurrentUserId());
    }

    @Override
    protected int getNearbyConfig() {
        return 0;
    }

    @Override
    protected void saveSexConfig() {
        // mSex comes from the base class and holds the sex currently chosen in the dialog.
        SettingPreferences.saveInt(getContext(), getSexConfigKey(), mSex);
    }

    @Override
    protected void saveNearbyConfig() { }

    public interface ButtonListener {
        void onConfirm(SoulFilterDialog soulFilterDialog, SexType sexType);
    }
}
