/*
 * Fills the header row of a person's profile page in a RecyclerView: avatar with a blurred copy as
 * the header background, sex and age, location, status, like count and friend counts, and it
 * forwards taps to an ImpressionHomeHeaderListener. The constructor injects the views and shows or
 * hides the owner-only controls depending on whether the given person is the current user. bind
 * then fills the views from ImpressionHomeData and attaches the click listeners. Likes tapped on
 * another person's profile are counted locally and sent as a single uploadPraise after
 * CLICK_INTERVAL of no further taps. onDestroy cancels a pending upload and unregisters the
 * preference listener that keeps the status label in sync.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.model.ImpressionHomeData;
import com.brivivan.data.model.ImpressionHomeStatistics;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonPraise;
import com.brivivan.sdk.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.user.SettingPreferences;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.FastBlur;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Random;

import tyrantgit.widget.HeartLayout;

public class ImpressionHomeHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @InjectView(R.id.layout_imp_home_header)
    RelativeLayout mLayoutHead;
    @InjectView(R.id.image_avatar)
    CircleImageView mImageAvatar;
    @InjectView(R.id.text_sex_age)
    TextView mTextSexAge;
    @InjectView(R.id.text_status)
    TextView mTextStatus;
    @InjectView(R.id.text_location)
    TextView mTextLocation;
    @InjectView(R.id.layout_last_activity)
    LinearLayout mLayoutLastActivity;
    @InjectView(R.id.layout_stealth)
    LinearLayout mLayoutStealth;
    @InjectView(R.id.text_last_activity)
    TextView mTextLastActivity;
    @InjectView(R.id.button_edit_profile)
    Button mButtonEditProfile;
    @InjectView(R.id.button_common_friend)
    Button mButtonCommonFriend;
    @InjectView(R.id.button_praise)
    Button mButtonPraise;
    @InjectView(R.id.layout_heart)
    HeartLayout mLayoutHeart;
    @InjectView(R.id.layout_impression_friend)
    LinearLayout mLayoutImpressionFriend;
    @InjectView(R.id.layout_friend)
    LinearLayout mLayoutFriend;
    @InjectView(R.id.text_friend)
    TextView mTextFriend;
    @InjectView(R.id.text_online_friend_number)
    TextView mTextOnlineFriendNumber;
    @InjectView(R.id.layout_info)
    View mLayoutInfo;
    @InjectView(R.id.button_who_see_me)
    Button mButtonWhoSeeMe;
    @InjectView(R.id.view_friend_access_point)
    View mViewFriendAccessPoint;

    /**
     * Divisor that turns the like total into thousands before it is compared with DISPLAY_MAX_NUM
     * in refreshPraiseCount.
     */
    private static final int UNIT = 1000;
    /**
     * Online-friend counts below this value mark the badge as selected; counts at or above it mark
     * it as not selected.
     */
    private static final int BACKGROUND_CAHNGE_NUM = 10;

    /**
     * Set in the constructor and replaced in bind; isMe compares its id with the current user's
     * id.
     */
    private Person mPerson;
    private Context mContext;
    /**
     * Null until bind runs; initText and refreshPraiseCount read it.
     */
    private ImpressionHomeStatistics mStatistics;
    private Random mColorRandom;
    /**
     * Smallest online-friend count that makes the badge visible.
     */
    private static final int VISIBLE_MIN_NUM = 1;

    private ImpressionHomeHeaderListener mHomeHeaderListener;
    /**
     * Quiet period in milliseconds after the last like tap before the batched upload is sent.
     */
    private static final int CLICK_INTERVAL = 2000;

    private MaterialDialog mChangeStatusDialog;
    private RadioGroup mStatusRadioGroup;
    /**
     * The badge shows counts above 99 as a fixed string, and a like total above 99 thousand
     * switches to narrower button padding.
     */
    private static final int DISPLAY_MAX_NUM = 99;

    private SharedPreferences mPrivacySharedPreferences;

    /**
     * Like total from the server, taken from the statistics in bind or from updatePraise.
     */
    private long mLastPraisePersonNum;
    /**
     * Time of the previous like tap in milliseconds; 0 until the first tap.
     */
    private long mLastPraiseTime;
    /**
     * Local likes added since the last updatePraise. It is not reset after an upload, so each
     * uploadPraise call receives the running total.
     */
    private int mPraiseCount;
    public interface ImpressionHomeHeaderListener {
        void openEditProfile();
        void uploadPraise(int praiseCount);
        void openPraiseList();
        void openCommonFriend();
        void openFriendList();
        void changeStatus(boolean isStealth);
        void openFriendsHaveSeenMe();
        void openOriginalAvatar();
    }

    /**
     * The owner-only controls are shown or hidden from the person passed here; bind swaps the
     * person but does not run initVisibility again.
     */
    public ImpressionHomeHeadHolder(View itemView, Person person, ImpressionHomeHeaderListener homeHeaderListener) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        mPerson = person;
        mContext = itemView.getContext();
        mColorRandom = new Random();
        mHomeHeaderListener = homeHeaderListener;
        mPrivacySharedPreferences = SettingPreferences.getSharedPreferences(itemView.getContext());
        // The listener stays registered until onDestroy unregisters it.
        mPrivacySharedPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
        initVisibility();
    }

    /**
     * The status label, edit button, friend section and who-saw-me button are shown only on the
     * current user's own profile; on other profiles the red point and the online badge are also
     * hidden.
     */
    private void initVisibility() {
        if (isMe()) {
            mTextStatus.setVisibility(View.VISIBLE);
            mButtonEditProfile.setVisibility(View.VISIBLE);
            mLayoutImpressionFriend.setVisibility(View.VISIBLE);
            mButtonWhoSeeMe.setVisibility(View.VISIBLE);
        } else {
            mTextStatus.setVisibility(View.GONE);
            mButtonEditProfile.setVisibility(View.GONE);
            mLayoutImpressionFriend.setVisibility(View.GONE);
            mButtonWhoSeeMe.setVisibility(View.GONE);
            mViewFriendAccessPoint.setVisibility(View.GONE);
            mTextOnlineFriendNumber.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument leaves the views unchanged. The statistics must be stored before initText
     * runs, because initText reads them.
     */
    public void bind(ImpressionHomeData impressionHomeData) {
        if(impressionHomeData == null) {
            return;
        }

        mPerson = impressionHomeData.getPerson();
        mStatistics = impressionHomeData.getStatistics();
        initLocation();
        updatePersonAvatar(mPerson.getAvatar());
        initText();
        mImageAvatar.setOnClickListener(this);
        mButtonPraise.setOnClickListener(this);
        mLayoutFriend.setOnClickListener(this);
        mButtonEditProfile.setOnClickListener(this);
        mLayoutInfo.setOnClickListener(this);
        mButtonWhoSeeMe.setOnClickListener(this);
        mTextStatus.setOnClickListener(this);
        mButtonCommonFriend.setOnClickListener(this);
        SexHelper.bindTextViewSexAndAge(mPerson.getSex(), mPerson.getAge(), mTextSexAge);
    }

    /**
     * Only another person's profile shows either the stealth row or the last-activity text. When
     * there are common friends, the like button is fixed at 120dp wide with 32dp and 20dp side
     * padding to make room. For example, 3 common friends shows the common-friend button with the
     * formatted count 3.
     */
    private void initText() {
        if (isMe()) {
            mLayoutStealth.setVisibility(View.GONE);
            mLayoutLastActivity.setVisibility(View.GONE);
        } else {
            if(!mPerson.isStealth()) {
                mLayoutStealth.setVisibility(View.GONE);
                mLayoutLastActivity.setVisibility(View.VISIBLE);
                mTextLastActivity.setText(mPerson.getLastActivity());
            } else {
                mLayoutStealth.setVisibility(View.VISIBLE);
                mLayoutLastActivity.setVisibility(View.GONE);
            }
            if(mStatistics.getCommonFriendsNum() > 0) {
                mButtonCommonFriend.setVisibility(View.VISIBLE);
                mButtonCommonFriend.setText(mContext.getString(R.string.common_friend, Utils.formatThousand(mStatistics.getCommonFriendsNum())));
                mButtonPraise.getLayoutParams().width = DisplayHelper.dp2px(120);
                mButtonPraise.setPadding(DisplayHelper.dp2px(32), 0, DisplayHelper.dp2px(20), 0);
            }
        }
        // These steps run for every profile, including the user's own.
        updateStatus(mPerson.isStealth());
        int onlineNum = mStatistics.getmOnlineFriendsNum();
        updateOnlineFriendNum(onlineNum);
        mLastPraisePersonNum = mStatistics.getLikeNum();
        refreshPraiseCount();
    }

    /**
     * The selected state of the status label records stealth mode; showChangeStatusDialog reads it
     * back to choose the radio option to pre-check.
     */
    private void updateStatus(boolean isStealth) {
        mTextStatus.setSelected(isStealth);
        mTextStatus.setText(isStealth ? R.string.stealth : R.string.online);
    }

    /**
     * Examples: 0 hides the badge; 5 shows "5" selected; 10 shows "10" not selected; 150 shows the
     * above_ninty_nine string, not selected.
     */
    public void updateOnlineFriendNum(int num) {
        if(num >= VISIBLE_MIN_NUM) {
            mTextOnlineFriendNumber.setSelected(num >= BACKGROUND_CAHNGE_NUM ? false : true);
            String showStr = (num > DISPLAY_MAX_NUM) ? mContext.getString(R.string.above_ninty_nine) : String.valueOf(num);
            mTextOnlineFriendNumber.setText(showStr);
            mTextOnlineFriendNumber.setVisibility(View.VISIBLE);
        } else {
            mTextOnlineFriendNumber.setVisibility(View.GONE);
        }
    }

    /**
     * When both values are present, the label reads the constellation, then a space, then the area
     * name; when only one is present, it shows that one alone; when neither is present, the label
     * is hidden.
     */
    private void initLocation(){
        if (!TextUtils.isEmpty(mPerson.getAreaName())||
                !TextUtils.isEmpty(mPerson.getConstellation())) {
            mTextLocation.setVisibility(View.VISIBLE);
            // The outer check ensures that at least one branch below assigns this, so the empty
            // initial value is never displayed.
            String locationText = "";
            if(!TextUtils.isEmpty(mPerson.getConstellation()) &&
                    !TextUtils.isEmpty(mPerson.getAreaName())) {
                locationText = mPerson.getConstellation() + " " + mPerson.getAreaName();
            } else if (!TextUtils.isEmpty(mPerson.getConstellation())) {
                locationText = mPerson.getConstellation();
            } else if (!TextUtils.isEmpty(mPerson.getAreaName())) {
                locationText = mPerson.getAreaName();
            }
            mTextLocation.setText(locationText);
        } else {
            mTextLocation.setVisibility(View.GONE);
        }
    }
    private boolean isMe() {
        return UserPreferences.getCurrentPersonId() == mPerson.getId();
    }

    /**
     * Message code for the delayed like upload posted to mUploadHandler.
     */
    private static final int WHAT_PRAISE = 9001;

    /**
     * Uses the Looper of the thread that builds the holder. It reads mPraiseCount when the message
     * is delivered, not when it is posted, so the upload includes every tap made up to that point.
     */
    private Handler mUploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_PRAISE:
                    mHomeHeaderListener.uploadPraise(mPraiseCount);
                    break;
            }
        }
    };

    /**
     * The URL is rewritten to the P2 size level before loading. On success the avatar is shown and
     * blurred into the header background; on failure nothing changes, so the header keeps its
     * current background.
     */
    public void updatePersonAvatar(String avatar) {
        avatar = PicResizeUtils.getUrl(PicResizeUtils.Level.P2, avatar);
        ImageLoadHelper.bindImageView(mImageAvatar, avatar, 0, new ImageLoadHelper.LoadedCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                mImageAvatar.setImageBitmap(bitmap);
                blur(bitmap, mLayoutHead);
            }

            @Override
            public void onBitmapFailed(Exception e) {

            }
        });
    }

    private static final float SCALE_FACTOR = 8f;
    private static final int RADIUS = 20;
    /**
     * Draws the avatar stretched over the header's padded area onto a bitmap one eighth the
     * header's size, blurs it with RADIUS, and sets the result as the header background. Because
     * coverWidth and coverHeight are the right and bottom edges, they serve directly as the Rect's
     * right and bottom. For example, a 1080x640 header gives a 135x80 bitmap.
     */
    private void blur(Bitmap bitmap, View vg) {
        int width = vg.getMeasuredWidth();
        int height = vg.getMeasuredHeight();
        int coverX = vg.getLeft() + vg.getPaddingLeft();
        int coverY = vg.getTop() + vg.getPaddingTop();
        int coverWidth = vg.getRight() - vg.getPaddingRight();
        int coverHeight = vg.getBottom() - vg.getPaddingBottom();
        // Before layout the measured size is 0, so the header gets no blurred background until a
        // later avatar load happens after measuring.
        if (width == 0 || height == 0) return;

        Bitmap overlay = Bitmap.createBitmap((int) (width / SCALE_FACTOR), (int) (height / SCALE_FACTOR), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translating by the scaled origin first and then scaling by one eighth maps the padded
        // area's top-left corner to (0,0) in the small bitmap.
        canvas.translate(-coverX / SCALE_FACTOR, -coverY / SCALE_FACTOR);
        canvas.scale(1 / SCALE_FACTOR, 1 / SCALE_FACTOR);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale, which keeps block artifacts out of the blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, null, new Rect(coverX, coverY, coverWidth, coverHeight), paint);


        Bitmap blurBitmap = FastBlur.doBlur(overlay, RADIUS, true);

        vg.setBackground(new BitmapDrawable(vg.getResources(), blurBitmap));
    }

    /**
     * Dispatches on the id of the clicked view. On another person's profile, tapping the info area
     * or the like button adds a like; on the user's own profile the like button opens the list of
     * likes instead and the info area does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_avatar:
                mHomeHeaderListener.openOriginalAvatar();
                break;
            case R.id.layout_info:
                if (!isMe()) {
                    startPraiseAnim();
                }
                break;
            case R.id.text_status:
                showChangeStatusDialog();
                break;
            case R.id.button_edit_profile:
                mHomeHeaderListener.openEditProfile();
                break;
            case R.id.button_praise:
                if(!isMe()) {
                    startPraiseAnim();
                } else {
                    mHomeHeaderListener.openPraiseList();
                }
                break;
            case R.id.button_who_see_me:
                // The red point is hidden before the list opens, so it stays hidden until
                // showFriendAccessRedPoint is called again.
                mViewFriendAccessPoint.setVisibility(View.GONE);
                mHomeHeaderListener.openFriendsHaveSeenMe();
                break;
            case R.id.button_common_friend:
                mHomeHeaderListener.openCommonFriend();
                break;
            case R.id.layout_friend:
                mHomeHeaderListener.openFriendList();
                break;
        }
    }

    /**
     * The dialog is built on first use and reused afterwards. Pre-checking the option can trigger
     * the radio listener, which then writes the status that is already current and reports it
     * through changeStatus.
     */
    private void showChangeStatusDialog() {
        if(mChangeStatusDialog == null) {
            initDialog();
        }
        mStatusRadioGroup.check(mTextStatus.isSelected() ? R.id.rb_stealth : R.id.rb_online);
        mChangeStatusDialog.show();
    }


    /**
     * The custom view's root is cast to the RadioGroup that holds both options. Each selection
     * stores the offline flag and forwards it, with stealth chosen exactly when rb_stealth is
     * checked.
     */
    private void initDialog() {
        mChangeStatusDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.choose_status)
                .customView(R.layout.layout_choose_status, false)
                .negativeColorRes(R.color.text_color_gray)
                .build();
        mStatusRadioGroup = (RadioGroup)mChangeStatusDialog.getCustomView();
        RadioButton rbOnlie = (RadioButton)mStatusRadioGroup.findViewById(R.id.rb_online);
        RadioButton rbStealth = (RadioButton)mStatusRadioGroup.findViewById(R.id.rb_stealth);
        initText(rbOnlie, mContext.getString(R.string.visible_in_nearby_list));
        initText(rbStealth, mContext.getString(R.string.invisible_in_nearby_list));
        mStatusRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingPreferences.setOffline(mContext, checkedId == R.id.rb_stealth);
                mHomeHeaderListener.changeStatus(checkedId == R.id.rb_stealth);
            }
        });
    }

    /**
     * Splits the text at the first new_line separator: the part before it gets black_1 at
     * textsize_16, and the part after it, starting one character past the index, gets black_3 at
     * textsize_12. Empty text, or text without the separator, leaves the view's layout text
     * unchanged.
     */
    private void initText(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        if (text.indexOf(mContext.getString(R.string.new_line)) == -1) {
            return;
        }
        int index = text.indexOf(mContext.getString(R.string.new_line));
        if( index!= -1){
            SpannableString spanString = new SpannableString(text);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_1)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.textsize_16)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_3)), index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.textsize_12)), index + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanString);
        }
    }

    /**
     * The red point shows until the who-saw-me button is tapped.
     */
    public void showFriendAccessRedPoint() {
        mViewFriendAccessPoint.setVisibility(View.VISIBLE);
    }



    /**
     * Each tap adds a heart and raises the shown total at once, then restarts the upload timer.
     * Example: a tap at 0 ms posts an upload for 2000 ms; a tap at 1500 ms is within
     * CLICK_INTERVAL, so that message is removed and a new one is posted for 3500 ms, which
     * uploads a count of 2.
     */
    private void startPraiseAnim() {
        long currentTimeMillis = System.currentTimeMillis();
        mPraiseCount++;
        mLayoutHeart.addHeart(randomColor());
        refreshPraiseCount();
        if(mLastPraiseTime == 0 || (currentTimeMillis - mLastPraiseTime) < CLICK_INTERVAL) {
            mUploadHandler.removeMessages(WHAT_PRAISE);
        }
        mLastPraiseTime = currentTimeMillis;
        mUploadHandler.sendEmptyMessageDelayed(WHAT_PRAISE, CLICK_INTERVAL);

    }

    private static final int[] PRAISE_COLORS = {0xffff80ab, 0xffff4081, 0xfff50057, 0xffc51162};

    /**
     * Picks one of the PRAISE_COLORS entries uniformly at random.
     */
    private int randomColor() {
        return PRAISE_COLORS[mColorRandom.nextInt(PRAISE_COLORS.length)];
    }


    /**
     * Shows the server total plus local taps, or the text_praise label when that sum is 0.
     * Example: 120000 likes gives 120000 / 1000 = 120, which is above 99, so the padding narrows
     * to 16dp and 12dp, but only when there are no common friends, because that case already set
     * its own width and padding.
     */
    private void refreshPraiseCount() {
        long praiseCount = mLastPraisePersonNum + mPraiseCount;
        if (praiseCount > 0){
            mButtonPraise.setText(Utils.formatThousand(praiseCount));
            if( (praiseCount / UNIT) > DISPLAY_MAX_NUM
                    && mStatistics.getCommonFriendsNum() <= 0) {
                mButtonPraise.setPadding(DisplayHelper.dp2px(16), 0, DisplayHelper.dp2px(12), 0);
            }
        } else {
            mButtonPraise.setText(mContext.getString(R.string.text_praise));
        }
    }

    /**
     * Takes the server's new total and resets the local count, so the displayed value equals the
     * server's figure until the next tap.
     */
    public void updatePraise(PersonPraise personPraise){
        mLastPraisePersonNum = personPraise.getLikeNum();
        mPraiseCount = 0;
        refreshPraiseCount();
    }

    /**
     * Stops any running animation on the heart layout.
     */
    public void clearHeartAnimation() {
        mLayoutHeart.clearAnimation();
    }

    /**
     * Returns 0 before the header has been laid out.
     */
    public int getHeadHeight() {
       return mLayoutHead.getHeight();
    }

    /**
     * Must be called when the page goes away: it drops an unsent like batch and stops preference
     * callbacks to this holder.
     */
    public void onDestroy() {
        clearHeartAnimation();
        mUploadHandler.removeCallbacksAndMessages(null);
        mPrivacySharedPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only changes to the privacy key refresh the status label, which is read back from
            // the stored offline flag, so the label also follows a change made outside this
            // dialog.
            if(SettingPreferences.getKeyPrivacy().equals(key)) {
                updateStatus(SettingPreferences.isOffline(mContext));
            }
        }
    };

}
