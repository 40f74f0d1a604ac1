/*
 * Shows one Person as a list row, with avatar, name, sex and age, area plus distance, and either a
 * signature or a shared tag. The caller builds the holder with createPersonHolder, which inflates
 * the row layout, and the constructor looks up the child views once. The RecyclerView base then
 * calls onBind for each Person. onBind passes the fields to bindItemData and bindSignTextView,
 * then wires a row click to the listener held in mPersonItemListener.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Person;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;

public class PersonHolder extends RecyclerViewHolder<Person> {

    private final ImageView mImageAvatar;
    private final TextView mTextViewName;
    private final TextView mTextViewAddress;
    private final TextView mTextViewSign;
    private final TextView mTextViewCommonTag;
    private final TextView mTextViewSexAge;

    private ItemListener mPersonItemListener;

    public interface ItemListener {
        void onClickItem(Person data);
    }

    public static PersonHolder createPersonHolder(ViewGroup parentView) {
        return new PersonHolder(createView(parentView));
    }

    protected static View createView(ViewGroup parentView) {
        Context context = parentView.getContext();
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return LayoutInflater.from(context).inflate(R.layout.item_person, parentView, false);
    }

    public PersonHolder(View itemView) {
        super(itemView);
        mImageAvatar = (ImageView) itemView.findViewById(R.id.image_avatar);
        mTextViewName = (TextView) itemView.findViewById(R.id.text_name);
        mTextViewSexAge = (TextView) itemView.findViewById(R.id.text_sex_age);
        mTextViewAddress = (TextView) itemView.findViewById(R.id.text_address);
        mTextViewSign = (TextView) itemView.findViewById(R.id.text_sign);
        mTextViewCommonTag = (TextView) itemView.findViewById(R.id.text_common_tag);
    }

    @Override
    public void onBind(final Person data) {
        // A recommended person shows their common tag in place of the autograph, and the same flag
        // later picks which text view displays it.
        String sign = data.isRecommend() ? data.getCommonTag() : data.getAutograph();
        bindItemData(data.getAvatar(), data.getName(), data.getSex(),
                data.getAge(), data.getLocationData().getAreaName(),
                data.getDistance(), sign, data.isRecommend());

        // Each bind replaces the click listener, so a recycled row always reports the Person it
        // currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // applies; with none set, a click does nothing.
                if (mPersonItemListener != null) {
                    mPersonItemListener.onClickItem(data);
                }
            }
        });
    }

    public void bindItemData(String avatarUrl, String name, int sex, int age,
                              String address, String distance,
                              String sign, boolean isRecommend) {
        // An empty URL falls back to the default avatar directly rather than going through the
        // image loader, so a recycled row does not keep the previous person's picture.
        if (!StringUtils.isEmpty(avatarUrl)) {
            ImageLoadHelper.bindImageView(mImageAvatar, avatarUrl,
                    R.drawable.default_user_avatar);
        } else {
            mImageAvatar.setImageResource(R.drawable.default_user_avatar);
        }

        mTextViewName.setText(name);

        // Area and distance are joined with one space when both are present, e.g. "Chaoyang" and
        // "2km" give "Chaoyang 2km"; an empty part is skipped.
        StringBuilder addressStringBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(address)) {
            addressStringBuilder.append(address);
        }

        if (StringUtils.isNotEmpty(distance)) {
            addressStringBuilder.append(" ").append(distance);
        }

        mTextViewAddress.setText(addressStringBuilder);
        bindSignTextView(sign, isRecommend);
        SexHelper.bindTextViewSexAndAge(sex, age, mTextViewSexAge);
    }

    public void bindSignTextView(String sign, boolean isRecommend) {
        // Only one of the two views is shown. The sign view goes INVISIBLE rather than GONE, so it
        // keeps its space in the layout, while the tag view collapses when unused.
        if (!isRecommend) {
            mTextViewSign.setText(StringUtils.getValidateValue(sign, ""));
            mTextViewSign.setVisibility(View.VISIBLE);
            mTextViewCommonTag.setVisibility(View.GONE);
        } else {
            mTextViewCommonTag.setText(sign);
            mTextViewCommonTag.setVisibility(View.VISIBLE);
            mTextViewSign.setVisibility(View.INVISIBLE);
        }
    }

    public void setPersonItemListener(ItemListener personItemListener) {
        mPersonItemListener = personItemListener;
    }
}
