/*
 * Manages a person panel that shows avatar, name, sex/age and distance, plus a countdown button
 * that also acts as the friend-request button. The constructor looks up every view once from the
 * item view, and bind fills them from a Person and picks the button label from the relation type.
 * Callers drive the rest: showCountButton and hideCountButton toggle the button's visibility while
 * starting or stopping its count, and callers attach the timeout and click listeners. The button's
 * and the whole panel's visibility can be queried, so callers need not track that state
 * themselves.
 */
package com.renrilin.pyyx.adapters.holder;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.common.view.ProgressButton;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.RelationType;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;

public class LivePersonInfoHolder {
    private View mLayoutPersonInfo;
    private RoundedImageView mImagePersonAvatar;
    private TextView mTextPersonName;
    private IconFontTextView mTextSexAge;
    private TextView mTextDistance;
    private ProgressButton mButtonCount;

    /**
     * All views are looked up in itemView; if an id is missing from the layout, that field stays
     * null and the first call that uses it throws.
     */
    public LivePersonInfoHolder(View itemView) {
        mLayoutPersonInfo = itemView.findViewById(R.id.layout_person_info);
        mImagePersonAvatar = (RoundedImageView) itemView.findViewById(R.id.image_person_avatar);
        mTextPersonName = (TextView) itemView.findViewById(R.id.text_person_name);
        mTextSexAge = (IconFontTextView) itemView.findViewById(R.id.text_sex_age);
        mTextDistance = (TextView) itemView.findViewById(R.id.text_distance);
        mButtonCount = (ProgressButton) itemView.findViewById(R.id.progress_time);
    }

    public void bind(Person person) {
        mTextDistance.setText(person.getDistance());
        mTextPersonName.setText(person.getName());
        SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextSexAge);
        ImageLoadHelper.bindImageView(mImagePersonAvatar, person.getAvatar(), R.drawable.default_user_avatar);
        // FOLLOWING or FRIEND gets the success label; any other relation type, including null,
        // since == just compares false, gets the request label.
        if (person.getRelationType() == RelationType.FOLLOWING || person.getRelationType() == RelationType.FRIEND) {
            setButtonText(R.string.add_friend_success);
        } else {
            setButtonText(R.string.request_friend_time);
        }
    }

    /**
     * Visibility and counting change together here and in hideCountButton, so a hidden button
     * never keeps counting.
     */
    public void showCountButton() {
        mButtonCount.setVisibility(View.VISIBLE);
        mButtonCount.startCount();
    }

    public void hideCountButton() {
        mButtonCount.setVisibility(View.GONE);
        mButtonCount.stopCount();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isCountButtonVisible() {
        return mButtonCount.getVisibility() == View.VISIBLE;
    }

    public void setButtonText(@StringRes int resId) {
        mButtonCount.setText(resId);
    }

    /**
     * Only the clickable flag is cleared, and no method of this class sets it back, so
     * isButtonEnable stays false for this holder from then on.
     */
    public void disableButton() {
        mButtonCount.setClickable(false);
    }

    public boolean isButtonEnable() {
        return mButtonCount.isClickable();
    }

    public boolean isShowPersonInfo() {
        return mLayoutPersonInfo.getVisibility() == View.VISIBLE;
    }

    public void showPersonInfo() {
        mLayoutPersonInfo.setVisibility(View.VISIBLE);
    }

    public void hidePersonInfo() {
        mLayoutPersonInfo.setVisibility(View.GONE);
    }

    public void setTimeOutListener(ProgressButton.TimeListener listener) {
        mButtonCount.setTimeListener(listener);
    }

    public void setButtonCountClickListener(View.OnClickListener listener) {
        mButtonCount.setOnClickListener(listener);
    }

    public void setPersonAvatarClickListener(View.OnClickListener listener) {
        mImagePersonAvatar.setOnClickListener(listener);
    }

    public View getPersonView() {
        return mLayoutPersonInfo;
    }
}
