/*
 * Sex and nearby filter dialog whose settings live in SettingPreferences under the keys slide_sex
 * and slide_nearby. The base class loads and saves these on every change. OK reports the current
 * choice to the ButtonListener given at construction and leaves the dialog open.
 */
package com.renrilin.pyyx.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.api.model.SexType;
import com.renrilin.pyyx.user.SettingPreferences;

public class PersonFilterDialog extends BaseSexFilterDialog {
    private ButtonListener mButtonListener;

    public PersonFilterDialog(Context context, ButtonListener listener) {
        super(context);
        this.mButtonListener = listener;
    }

    @Override
    @OnClick(R.id.btn_ok)
    public void confirm() {
        if (mButtonListener != null) {
            // A null listener makes OK do nothing. The dialog is not dismissed here either way.
            mButtonListener.onConfirm(SexType.toSexType(mSex), mNearby);
        }
    }

    @Override
    protected int getSexConfig() {
        // With nothing stored, -1 is returned, so the radio group starts on all.
        return SettingPreferences.getInt(getContext(), "slide_sex", -1);
    }

    @Override
    protected int getNearbyConfig() {
        // With nothing stored, nearby starts off and the checkbox unchecked.
        return SettingPreferences.getInt(getContext(), "slide_nearby", BaseSexFilterDialog.NEARBY_OFF);
    }

    @Override
    protected void saveSexConfig() {
        SettingPreferences.saveInt(getContext(), "slide_sex", mSex);
    }

    @Override
    protected void saveNearbyConfig() {
        SettingPreferences.saveInt(getContext(), "slide_nearby", mNearby);
    }

    public interface ButtonListener {
        /**
         * @param sex    SexType
         * @param nearby 是否显示身边的人: 0为否，1为是
         */
        void onConfirm(SexType sex, int nearby);
    }
}
