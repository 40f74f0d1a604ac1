/*
 * Maps a numeric sex code to a display: a coloured badge with a gender icon and optional age, a
 * SexType, or a pronoun. Code 1 means male and 0 female in each method. Any other value hides the
 * badge, maps to SexType.ALL and gets the same pronoun as male.
 */
package com.renrilin.pyyx.helper;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.SexType;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;

public class SexHelper {

    public static void bindTextViewSexAndAge(int sex, int age, TextView tvSex) {
        tvSex.setVisibility(View.VISIBLE);
        if (sex == 1) {
            buildGenderAndAgeInfo(R.string.icon_male, R.drawable.shape_blue_oval, R.color.white_1, age, tvSex);
        } else if (sex == 0) {
            buildGenderAndAgeInfo(R.string.icon_female, R.drawable.shape_pink_oval, R.color.white_1, age, tvSex);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            tvSex.setVisibility(View.INVISIBLE);
        }
    }

    private static void buildGenderAndAgeInfo(@StringRes int iconId, @DrawableRes int backgroundId, @ColorRes int color, int age, TextView tvSex) {
        // The icon is drawn as a left compound drawable at textsize_8, in the same colour as the
        // age text.
        IconFontDrawable drawable = IconFontDrawableFactory.createIconFontDrawable(tvSex.getContext(), iconId, R.dimen.textsize_8, color, R.dimen.textsize_8);
        tvSex.setTextColor(ContextCompat.getColor(tvSex.getContext(), color));
        tvSex.setBackgroundResource(backgroundId);
        tvSex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvSex.setGravity(Gravity.CENTER);
        // An age of 0 or below shows only the icon, with no padding before the empty text; for
        // example, age 25 shows "25" after 2dp of padding.
        if (age > 0) {
            tvSex.setCompoundDrawablePadding(DisplayHelper.dp2px(2));
            tvSex.setText(String.valueOf(age));
        } else {
            tvSex.setCompoundDrawablePadding(DisplayHelper.dp2px(0));
            tvSex.setText("");
        }
    }

    public static SexType getSexType(int sex) {
        switch (sex) {
            case  1:
                return SexType.MALE;
            case  0:
                return SexType.FEMALE;
        }
        return SexType.ALL;
    }

    public static String getSexString(int sex) {
        return (getSexType(sex) == SexType.FEMALE) ? "她" : "他";
    }
}
