/*
 * Renders a gender badge on a TextView: a gender icon as the left compound drawable, a background
 * shape, and the age as text. It also maps gender codes to SexType and to a pronoun. The three
 * public bind methods differ only in the backgrounds they pass. Each hides the view as INVISIBLE,
 * so it still takes space, for codes other than 1 and 0, and otherwise delegates to
 * buildGenderAndAgeInfo.
 */
package com.renrilin.pyyx.user.helper;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.pyyx.user.R;
import com.renrilin.pyyx.user.UserConfigSetting;
import com.renrilin.pyyx.user.api.model.SexType;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

public class SexHelper {

    // sex: 1 男, 0 女
   public static void bindTextViewSexAndAge(int sex, int age, TextView ageSexTextView) {
        // Made visible first because an earlier call on the same view with an unknown code may
        // have left it INVISIBLE.
        ageSexTextView.setVisibility(View.VISIBLE);
        if (sex == 1) {
            buildGenderAndAgeInfo(R.string.icon_male, R.drawable.shape_blue_oval, R.color.white_1, age, ageSexTextView);
        } else if (sex == 0) {
            buildGenderAndAgeInfo(R.string.icon_female, R.drawable.shape_pink_oval, R.color.white_1, age, ageSexTextView);
        } else {
            ageSexTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 自定义背景
     */
    public static void bindTextViewSexAndAge(int sex, int age, TextView ageSexTextView,
                                                @DrawableRes int genderMaleBackgroundRes,
                                                @DrawableRes int genderFemaleBackgroundRes) {
        ageSexTextView.setVisibility(View.VISIBLE);
        if (sex == 1) {
            buildGenderAndAgeInfo(R.string.icon_male, genderMaleBackgroundRes, R.color.white_1, age, ageSexTextView);
        } else if (sex == 0) {
            buildGenderAndAgeInfo(R.string.icon_female, genderFemaleBackgroundRes, R.color.white_1, age, ageSexTextView);
        } else {
            ageSexTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses one white hollow shape for both genders, so only the icon tells them apart.
     */
    public static void bindTextViewSexAndAgeHollow(int sex, int age, TextView ageSexTextView) {
        ageSexTextView.setVisibility(View.VISIBLE);
        if (sex == 1) {
            buildGenderAndAgeInfo(R.string.icon_male, R.drawable.shape_button_white_hollow_normal, R.color.white_1, age, ageSexTextView);
        } else if (sex == 0) {
            buildGenderAndAgeInfo(R.string.icon_female, R.drawable.shape_button_white_hollow_normal, R.color.white_1, age, ageSexTextView);
        } else {
            ageSexTextView.setVisibility(View.INVISIBLE);
        }
    }

    private static void buildGenderAndAgeInfo(@StringRes int iconRes, @DrawableRes int bgPicRes,
                                              @ColorRes int textColor, int age, TextView ageSexTextView) {
        // The icon is drawn with the same colour resource as the text and with textsize_8 for both
        // size arguments.
        IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(
                ageSexTextView.getContext(), iconRes, R.dimen.textsize_8, textColor,
                R.dimen.textsize_8);

        ageSexTextView.setTextColor(ContextCompat.getColor(ageSexTextView.getContext(), textColor));

        ageSexTextView.setBackgroundResource(bgPicRes);
        ageSexTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ageSexTextView.setGravity(Gravity.CENTER);
        // An age of 0 or less shows no number and sets the icon padding to 0, so the badge shows
        // the icon alone; an age of 25 shows "25" with a 2dp gap after the icon.
        if (age > 0) {
            ageSexTextView.setCompoundDrawablePadding(DisplayHelper.dp2px(2));
            ageSexTextView.setText(String.valueOf(age));
        } else {
            ageSexTextView.setCompoundDrawablePadding(DisplayHelper.dp2px(0));
            ageSexTextView.setText("");
        }
    }

    /**
     * Unknown codes map to ALL rather than failing; for example, -1 and 2 both give ALL.
     */
    public static SexType getSexType(int gender) {
        switch (gender) {
            case 1:
                return SexType.MALE;
            case 0:
                return SexType.FEMALE;
            default:
                return SexType.ALL;
        }
    }

    public static String getSexString(int gender) {
        // Only FEMALE gets the female pronoun; male, unknown and ALL codes all get the male one.
        return getSexType(gender) == SexType.FEMALE ? "她" : "他";
    }

    /** 1 for a female user, 0 for a male one, -1 otherwise. */
    public static int getCurrentUserOppositeSex() {
        return UserConfigSetting.getCurrentUserOppositeSex();
    }
}
