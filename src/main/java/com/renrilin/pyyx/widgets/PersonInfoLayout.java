/*
 * Shows a person's avatar, name, sex and age, and a presence line inside a RelativeLayout that
 * inflates its children from a layout resource. Each constructor calls init once, which inflates
 * the layout into this view and caches the child views. bind then fills them from a Person: it
 * hands sex/age and the avatar to helper classes and sets the presence views itself through
 * bindPersonDetail. bind can run again on the same instance, because every presence state sets the
 * visibility of all three presence views.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.util.StringUtils;

public class PersonInfoLayout extends RelativeLayout {

    private ImageView mImageAvatar;
    private TextView mTextName;
    private TextView mTextOnline;
    private TextView mTextDistance;
    private TextView mTextOnlineTime;
    private TextView mTextSexAge;

    public PersonInfoLayout(Context context) {
        super(context);
        init(context, R.layout.layout_person_info);
    }

    /**
     * A caller-supplied layout must contain every id looked up in init, because bind uses those
     * views without null checks.
     */
    public PersonInfoLayout(Context context, @LayoutRes int res) {
        super(context);
        init(context, res);
    }

    public PersonInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, R.layout.layout_person_info);
    }

    private void init(Context context, @LayoutRes int res) {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the newly inflated children.
        View view = LayoutInflater.from(context).inflate(res, this, true);
        mImageAvatar = view.findViewById(R.id.image_avatar);
        mTextName = view.findViewById(R.id.text_name);
        mTextOnline = view.findViewById(R.id.text_online);
        mTextDistance = view.findViewById(R.id.text_distance);
        mTextOnlineTime = view.findViewById(R.id.text_last_activity);
        mTextSexAge = view.findViewById(R.id.text_sex_age);
    }

    public void bind(Person person) {
        // A null person leaves whatever an earlier bind displayed.
        if (person == null) {
            return;
        }
        SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextSexAge);
        ImageLoadHelper.bindImageView(mImageAvatar, PicResizeUtils.getAvatar(person.getAvatar()));
        mTextName.setText(person.getName());
        bindPersonDetail(person);
    }

    /**
     * Picks one of three states: stealth shows a disabled stealth label, online shows an enabled
     * online label, and offline shows the last-activity text instead. Distance is shown only when
     * the person is not stealth and the distance text is non-empty.
     */
    private void bindPersonDetail(Person person) {
        if (person.isStealth()){
            mTextOnline.setEnabled(false);
            mTextOnline.setText(R.string.stealth);
            mTextOnline.setVisibility(View.VISIBLE);
            mTextDistance.setVisibility(View.GONE);
            mTextOnlineTime.setVisibility(View.GONE);
        }else {
            mTextDistance.setText(person.getDistance());
            mTextDistance.setVisibility(StringUtils.isNotEmpty(person.getDistance()) ? View.VISIBLE : View.GONE);
            if (person.isOnline()){
                mTextOnline.setEnabled(true);
                mTextOnline.setText(R.string.online);
                mTextOnline.setVisibility(View.VISIBLE);
                mTextOnlineTime.setVisibility(View.GONE);
            }else {
                mTextOnline.setVisibility(View.GONE);
                mTextOnlineTime.setVisibility(View.VISIBLE);
                mTextOnlineTime.setText(person.getLastActivity());
            }
        }
    }
}
