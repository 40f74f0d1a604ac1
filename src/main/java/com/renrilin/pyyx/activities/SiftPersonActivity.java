/*
 * Screen for filtering nearby people by sex and age range. initView loads the stored
 * SiftNearbyPersonSetting, puts its ages into the slider and label, and checks the matching sex
 * button. After that, the listeners write each change straight into that same mPersonSetting
 * object. saveSiftNearbyPersonSetting is called only from the confirm menu item, which also posts
 * RefreshNearbyPersonEvent and finishes. finish is overridden to play a custom exit animation.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.activity.PrivacyActivity;
import com.renrilin.pyyx.api.model.SiftNearbyPersonSetting;
import com.renrilin.pyyx.event.RefreshNearbyPersonEvent;
import com.renrilin.pyyx.helper.SiftPersonSetting;
import com.renrilin.pyyx.views.MaterialRangeSlider;
import com.brivivan.common.helper.DrawableHelper;

import de.greenrobot.event.EventBus;

public class SiftPersonActivity extends ActionBarActivity {
    /**
     * setTextAge treats this top value as open-ended, showing forty_more or age_text instead of a
     * number.
     */
    private static final int DEFAULT_MAX_AGE = 40;
    @BindView(R.id.rb_female)
    RadioButton mRadioButtonFemale;
    @BindView(R.id.rb_male)
    RadioButton mRadioButtonMale;
    @BindView(R.id.rg_sex)
    RadioGroup mRadioGroupSex;
    @BindView(R.id.seek_bar_age)
    MaterialRangeSlider mMaterialRangeSlider;
    @BindView(R.id.text_age_num)
    TextView mTextAgeNum;
    @BindView(R.id.text_privacy)
    TextView mTextPrivacy;
    @BindView(R.id.view_container)
    View mViewContainer;
    /**
     * Copies of the slider's current ends, kept so setTextAge can build the label without reading
     * the slider.
     */
    private int mMinAge;
    private int mMaxAge;
    private SiftNearbyPersonSetting mPersonSetting;


    public static Intent createIntent(Context context) {
        return new Intent(context, SiftPersonActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sift_person);
        // ButterKnife.bind must come before initView, since it fills the @BindView fields that
        // initView uses.
        ButterKnife.bind(this);
        initView();
        // initView runs before the listeners are attached, so the initial check() in
        // initSexChecked does not fire mRadioGroupListener or write back to the setting.
        initListener();
    }

    private void initView() {
        mPersonSetting = SiftPersonSetting.getSiftPersonSetting();
        mMinAge = mPersonSetting.getNearbyMinAge();
        mMaxAge = mPersonSetting.getNearbyMaxAge();
        mMaterialRangeSlider.setStartingMinMax(mMinAge, mMaxAge);
        setTextAge();
        // Each sex button gets an icon-font drawable whose checked and unchecked states use the
        // same color resource.
        bindRadioButtonIconFont();
        initRadioGroupChecked();
    }

    private void bindRadioButtonIconFont() {
        StateListDrawable stateListDrawable = DrawableHelper.createIconFontCheckStateListDrawable(this,
                R.string.icon_female, R.color.female, R.color.female, R.dimen.dp_18);
        mRadioButtonFemale.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable, null, null, null);
        StateListDrawable maleStateListDrawable = DrawableHelper.createIconFontCheckStateListDrawable(this,
                R.string.icon_male, R.color.male, R.color.male, R.dimen.dp_18);
        mRadioButtonMale.setCompoundDrawablesWithIntrinsicBounds(maleStateListDrawable, null, null, null);
    }

    private void initRadioGroupChecked() {
        initSexChecked();
    }

    // -1: all, 0: female, 1: male
    private void initSexChecked() {
        // Any stored value other than -1, 0 or 1 leaves no button checked by this code.
        switch (mPersonSetting.getNearbyPersonSex()) {
            case -1:
                mRadioGroupSex.check(R.id.rb_all);
                break;
            case 1:
                mRadioGroupSex.check(R.id.rb_male);
                break;
            case 0:
                mRadioGroupSex.check(R.id.rb_female);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        mRadioGroupSex.setOnCheckedChangeListener(mRadioGroupListener);
        mTextPrivacy.setOnClickListener(mOnClickListener);
        mMaterialRangeSlider.setRangeSliderListener(mRangeSliderListener);
    }

    private RadioGroup.OnCheckedChangeListener mRadioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.rg_sex) {
                // Maps button ids to the codes that initSexChecked reads back: female gives 0,
                // male gives 1, and any other id, including rb_all, gives -1.
                if (checkedId == R.id.rb_female) {
                    mPersonSetting.setNearbyPersonSex(0);
                } else if (checkedId == R.id.rb_male) {
                    mPersonSetting.setNearbyPersonSex(1);
                } else {
                    mPersonSetting.setNearbyPersonSex(-1);
                }
            } else {
                if (checkedId == R.id.rb_one_hour) {
                    mPersonSetting.setLastActivityTime(1);
                } else if (checkedId == R.id.rb_one_day) {
                    mPersonSetting.setLastActivityTime(2);
                } else {
                    mPersonSetting.setLastActivityTime(3);
                }
            }


        }
    };

    private MaterialRangeSlider.RangeSliderListener mRangeSliderListener = new MaterialRangeSlider.RangeSliderListener() {
        @Override
        public void onMaxChanged(int i) {
            // Each slider change updates both the local copy and the setting, then refreshes the
            // label right away.
            mMaxAge = i;
            mPersonSetting.setNearbyMaxAge(i);
            setTextAge();
        }

        @Override
        public void onMinChanged(int i) {
            mMinAge = i;
            mPersonSetting.setNearbyMinAge(i);
            setTextAge();
        }
    };

    /**
     * Tapping the privacy text opens PrivacyActivity on top of this screen; this does not save or
     * finish.
     */
    private View.OnClickListener mOnClickListener = view -> startActivity(PrivacyActivity.createIntent(SiftPersonActivity.this));

    private void setTextAge() {
        // Worked cases: 40 and 40 gives forty_more; 25 and 25 gives "25"; 0 to 40 gives the all
        // string; 18 to 40 gives age_text with 18; 18 to 30 gives "18-30".
        if (mMinAge == mMaxAge) {
            if (mMaxAge == DEFAULT_MAX_AGE) {
                mTextAgeNum.setText(getString(R.string.forty_more));
            } else {
                mTextAgeNum.setText(String.valueOf(mMaxAge));
            }
        } else {
            if (mMinAge == 0 && mMaxAge == DEFAULT_MAX_AGE) {
                mTextAgeNum.setText(getString(R.string.all));
            } else {
                if (mMaxAge == DEFAULT_MAX_AGE) {
                    mTextAgeNum.setText(getString(R.string.age_text, mMinAge));
                } else {
                    mTextAgeNum.setText(String.format("%d-%d", mMinAge, mMaxAge));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.button_agree) {
            // Saves first, then posts the event so that subscribers reload with the new setting,
            // and finishes last.
            SiftPersonSetting.saveSiftNearbyPersonSetting(mPersonSetting);
            EventBus.getDefault().post(new RefreshNearbyPersonEvent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(): the container background is cleared, and the exit animation
        // is replaced with sift_person_exit_anim while 0 means no enter animation for the screen
        // underneath.
        mViewContainer.setBackgroundColor(ActivityCompat.getColor(this, R.color.transparent));
        overridePendingTransition(0, R.anim.sift_person_exit_anim);
    }
}
