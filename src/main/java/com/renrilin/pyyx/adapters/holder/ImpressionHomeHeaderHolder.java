/*
 * Fills the profile header of a person's impression page. It shows either own-profile or
 * other-person controls, styles the add-friend button by relation, fills the sex, age and location
 * text, builds a row of statistic bars, and loads the avatar, whose bitmap is also blurred into
 * the header background. Praise taps on another person's page update local counters at once, and a
 * single delayed message later reports the accumulated taps through HeadListener. The counters
 * mPraiseCount, mLastTotalPraiseNum and mLastPraisePersonNum are shared by the tap handler, both
 * refresh methods, setupPersonInfoBar and updatePraise. setHeadListener must be called before any
 * praise tap, because both tap paths dereference the listener.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivan.data.model.ImpressionHomeStatistics;
import com.renrilin.pyyx.api.model.ImpressionHomeStatusBar;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonPraise;
import com.brivivan.data.model.RelationType;
import com.squareup.picasso.Picasso;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.FollowerActivity;
import com.renrilin.pyyx.activities.FollowingActivity;
import com.renrilin.pyyx.activities.PersonImpressionListActivity;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.FastBlur;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.widgets.ImpInfoDropDown;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tyrantgit.widget.HeartLayout;

public class ImpressionHomeHeaderHolder {

    /**
     * Message code for the pending praise upload. It only has to be distinct among the messages
     * sent to uploadHandler.
     */
    private static final int WHAT_PRAISE = 0x2329;
    /**
     * Milliseconds. The same value is both the window that groups taps together and the delay
     * before an upload.
     */
    private static final long CLICK_INTERVAL = 2000;
    /**
     * Key of the status bar whose value shows the total praise count. That bar's value view
     * becomes praiseCountTv.
     */
    private static final String KEY_PRAISE_TOTAL = "like_num";

    @InjectView(R.id.imp_detail_header_layout) RelativeLayout headerLayout;
    @InjectView(R.id.person_avatar) CircleImageView personAvatar;
    @InjectView(R.id.user_signature) TextView userSignature;
    @InjectView(R.id.btn_edit) ImageView editBtn;
    @InjectView(R.id.btn_add_friend) Button addFriendBtn;
    @InjectView(R.id.btn_chat) Button chatBtn;
    @InjectView(R.id.btn_edit_profile) Button editProfileBtn;
    @InjectView(R.id.btn_share_small) Button shareBtn;
    @InjectView(R.id.btn_praise) TextView praiseBtn;
    @InjectView(R.id.heart_layout) HeartLayout heartLayout;
    @InjectView(R.id.imp_info_scroll) HorizontalScrollView scrollView;
    @InjectView(R.id.imp_info_container) LinearLayout barContainer;
    @InjectView(R.id.text_sex_age) TextView mTextSexAge;
    @InjectView(R.id.text_location) TextView mTextLocation;

    /**
     * Stays null until setupPersonInfoBar finds a bar with KEY_PRAISE_TOTAL. While it is null,
     * refreshTotalPraiseNumView does nothing.
     */
    TextView praiseCountTv;

    private boolean mIsMe;
    private long mPersonId;
    private HeadListener mHeadListener;

    /**
     * Time of the latest praise tap in milliseconds. It is 0 before the first tap.
     */
    private long mLastPraiseTime;
    /**
     * Base total taken from the praise bar or from the server. It is boxed so that null can mean
     * no base is known yet.
     */
    private Long mLastTotalPraiseNum;
    /**
     * Base number shown on the praise button. It comes from statistics.getLikeNum or from
     * updatePraise.
     */
    private long mLastPraisePersonNum;
    /**
     * Taps since the last updatePraise. Both displayed numbers add it on top of their base.
     */
    private int mPraiseCount;

    /**
     * A Handler built without a Looper argument binds to the constructing thread's looper, so the
     * holder must be created on a looper thread such as the main thread. The message reports the
     * running mPraiseCount and does not reset it; only updatePraise resets it.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_PRAISE) {
                mHeadListener.uploadPraise(mPraiseCount);
            }
        }
    };

    /**
     * Views are injected first, because setupVisibility immediately touches the buttons. The
     * starting state is the no-relation style.
     */
    public ImpressionHomeHeaderHolder(View view, boolean isMe) {
        ButterKnife.inject(this, view);

        mIsMe = isMe;
        setupVisibility(RelationType.NONE, 0);
    }

    public void setMe(boolean isMe) {
        this.mIsMe = isMe;
    }

    /**
     * Shows editBtn and editProfileBtn on one's own profile, and chatBtn and addFriendBtn
     * otherwise. It then styles the add-friend button by relation. setMe does not call this
     * method, so after changing mIsMe call it again to update the buttons. For FOLLOWING and
     * FRIEND, relationFrom 0 selects followed_by_contact and any other value selects
     * followed_by_app.
     */
    public void setupVisibility(RelationType relationType, int relationFrom) {
        showOrGone(editBtn, mIsMe);
        showOrGone(chatBtn, !mIsMe);
        showOrGone(addFriendBtn, !mIsMe);
        showOrGone(editProfileBtn, mIsMe);

        switch (relationType) {
            case FOLLOWING:
                setButtonStyle(R.color.color_imp_home_white, R.drawable.drawable_imp_home_btn_bg,
                        R.drawable.drawable_add_friend_following, relationFrom == 0? R.string.followed_by_contact : R.string.followed_by_app);
                break;
            case FANS:
                setButtonStyle(R.color.color_imp_home_white, R.drawable.drawable_imp_home_btn_bg,
                        R.drawable.drawable_add_friend_fans, R.string.add_friend);
                break;
            case FRIEND:
                setButtonStyle(R.color.color_imp_home_white, R.drawable.drawable_imp_home_btn_bg,
                        R.drawable.drawable_add_friend_both, relationFrom == 0? R.string.followed_by_contact : R.string.followed_by_app);
                break;
            // NONE and any relation without its own case get the plain add-friend style.
            case NONE:
            default:
                setButtonStyle(R.color.color_imp_home_white, R.drawable.drawable_imp_home_btn_bg,
                        R.drawable.drawable_add_friend_none, R.string.add_friend);
                break;

        }
    }

    private void showOrGone(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * drawableLeft is a drawable resource id placed left of the text. The zeros remove any
     * drawable on the other three sides.
     */
    private void setButtonStyle(int textColorRes, int backgroundRes,
                                int drawableLeft, int stringRes) {
        final ColorStateList textColor = addFriendBtn.getResources().getColorStateList(textColorRes);
        addFriendBtn.setTextColor(textColor);
        addFriendBtn.setBackgroundResource(backgroundRes);
        addFriendBtn.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
        addFriendBtn.setText(stringRes);
    }

    /**
     * A null person leaves every view unchanged. When both constellation and area are present,
     * constellation comes first: "Leo" and "Paris" give "Leo | Paris". When only one is present,
     * it is shown alone. When both are empty, the location view is hidden.
     */
    public void updatePersonInfo(Person person) {
        if (person != null) {
            // 性别年龄
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(),
                    mTextSexAge);

            // 地理位置和星座
            if (TextUtils.isEmpty(person.getAreaName()) && TextUtils.isEmpty(person.getConstellation())) {
                mTextLocation.setVisibility(View.GONE);
            } else {
                mTextLocation.setVisibility(View.VISIBLE);
                String locationText = "";
                if (!TextUtils.isEmpty(person.getConstellation()) && !TextUtils.isEmpty(person.getAreaName())) {
                    locationText = String.format("%s | %s", person.getConstellation(), person.getAreaName());
                } else if (!TextUtils.isEmpty(person.getConstellation())) {
                    locationText = person.getConstellation();
                } else if (!TextUtils.isEmpty(person.getAreaName())) {
                    locationText = person.getAreaName();
                }
                mTextLocation.setText(locationText);
            }
        }
    }

    /**
     * A null or empty list returns early and keeps the previously built bars. Otherwise the
     * container is cleared and rebuilt in list order. statistics must be non-null, since each
     * iteration calls getLikeNum on it.
     */
    public void setupPersonInfoBar(final ImpressionHomeStatistics statistics,
                                   List<ImpressionHomeStatusBar> statusBars, View.OnClickListener momentsListener) {
        if (statusBars == null || statusBars.size() == 0) {
            return;
        }
        // 生成状态View
        barContainer.removeAllViews();
        for (final ImpressionHomeStatusBar status : statusBars) {
            final View barView = createBarItemView();
            final TextView label = (TextView) barView.findViewById(R.id.bar_label);
            final TextView value = (TextView) barView.findViewById(R.id.bar_value);
            label.setText(status.getName());
            value.setText(status.getValue());

            final View.OnClickListener statusListener = momentsListener;

            barView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The scroll offset is read at tap time so the dropdown can allow for how far
                    // the bar row has been scrolled horizontally.
                    int scrollX = scrollView.getScrollX();
                    ImpInfoDropDown dropDown = new ImpInfoDropDown(v.getContext());
                    // Checks run in this order and the first match wins. The stay and visit
                    // dropdowns come first. The follower and following lists open only on one's
                    // own profile.
                    if (status.shouldShowStayDropDown()) {
                        dropDown.showStayAsDropDown(v, statistics, scrollX, statusListener);
                    } else if (status.shouldShowVisitDropDown()) {
                        dropDown.showVisitAsDropDown(v, statistics, scrollX, statusListener);
                    } else if (status.isFollowerBar() && mIsMe) {
                        Context context = barView.getContext();
                        context.startActivity(new Intent(context, FollowerActivity.class));
                    } else if (status.isImpressionBar()) {
                        // mPersonId is read at tap time, so a setPersonId call made after the bars
                        // were built still applies.
                        Intent intent = PersonImpressionListActivity.createPersonImpressionListIntent(v.getContext(), mPersonId);

                        v.getContext().startActivity(intent);
                    } else if (status.isFollowingBar() && mIsMe) {
                        Context context = barView.getContext();
                        context.startActivity(new Intent(context, FollowingActivity.class));
                    } else if (!TextUtils.isEmpty(status.getUrl())) {
                    }
                }
            });

            // If several bars carry this key, the last one wins. Long.valueOf throws
            // NumberFormatException when the bar value is not a decimal integer.
            if (KEY_PRAISE_TOTAL.equals(status.getKey())) {
                praiseCountTv = value;
                mLastTotalPraiseNum = Long.valueOf(status.getValue());
            }

            // This repeats for every bar with the same value. The button ends up showing likeNum
            // plus mPraiseCount.
            mLastPraisePersonNum = statistics.getLikeNum();
            refreshPraisePersonView();


            barContainer.addView(barView);
        }
    }

    /**
     * attachToRoot is false, so the container's layout params are applied while the view is added
     * separately, after its listener is set.
     */
    private View createBarItemView() {
        LayoutInflater inflater = LayoutInflater.from(barContainer.getContext());
        return inflater.inflate(R.layout.item_person_info_bar, barContainer, false);
    }


    /**
     * On one's own profile a tap opens the praise list. Otherwise the tap is counted, a red heart
     * is added and both counters are redrawn at once, without waiting for the server.
     */
    @OnClick(R.id.btn_praise)
    public void startPraiseAnim() {
        if (mIsMe) {
            mHeadListener.openPraiseList();
        } else { // 点赞
            long curTime = System.currentTimeMillis();
            mPraiseCount++;
            // 插入一个红色桃心
            heartLayout.addHeart(Color.rgb(248, 30, 48));
            refreshTotalPraiseNumView();
            refreshPraisePersonView();

            // Taps at 0, 500 and 1000 ms each cancel the pending message and reschedule it. One
            // upload then fires at 3000 ms with count 3. After a gap of 2000 ms or more, the
            // earlier message has already fired, so it is not removed.
            if (mLastPraiseTime == 0 || curTime - mLastPraiseTime < CLICK_INTERVAL) { // 第一次或者已有消息待发送
                uploadHandler.removeMessages(WHAT_PRAISE);
            }
            mLastPraiseTime = curTime;
            uploadHandler.sendEmptyMessageDelayed(WHAT_PRAISE, CLICK_INTERVAL);
        }
    }

    public void refreshTotalPraiseNumView() {
        if (praiseCountTv != null) {
            // With no base, only the taps are shown. With a base of 10 and 3 taps, the view shows
            // 13.
            long totalNum = mLastTotalPraiseNum == null?mPraiseCount:mLastTotalPraiseNum + mPraiseCount;
            praiseCountTv.setText(String.valueOf(totalNum));
        }
    }

    public void refreshPraisePersonView() {
        // A positive sum is formatted by Utils.formatThousand. A sum of zero or less shows the
        // fixed label.
        long personNum = mLastPraisePersonNum + mPraiseCount;
        if (personNum > 0) {
            praiseBtn.setText(Utils.formatThousand(personNum));
        } else {
            praiseBtn.setText("\u70b9\u8d5e");
        }
    }

    // 服务器返回成功点赞数，重置点赞数和最新的人的点赞数
    public void updatePraise(PersonPraise personPraise) {
        // A null response is ignored. Both bases take the server's like count and the tap count
        // returns to 0, so the next upload reports only taps made after this call.
        if (personPraise != null) {
            mPraiseCount = 0;
            mLastTotalPraiseNum = personPraise.getLikeNum();
            mLastPraisePersonNum = personPraise.getLikeNum();

            refreshTotalPraiseNumView();
            refreshPraisePersonView();
        }
    }

    public void setHeadListener(HeadListener mHeadListener) {
        this.mHeadListener = mHeadListener;
    }

    public void setPersonId(long personId) {
        this.mPersonId = personId;
    }

    /**
     * openPraiseList is called on one's own profile. uploadPraise receives the taps counted since
     * the last updatePraise.
     */
    public interface HeadListener {
        public void openPraiseList();
        public void uploadPraise(int addNum);
    }

    public Button getChatBtn(){
        return chatBtn;
    }

    public Button getAddFriendBtn(){
        return addFriendBtn;
    }

    public void setShareBtnOnClickListener(View.OnClickListener onClickListener) {
        shareBtn.setOnClickListener(onClickListener);
    }

    private void setPersonAvatarBitmap(Bitmap bitmap) {
        personAvatar.setImageBitmap(bitmap);
    }

    public void setPersonAvatarOnClickListener(View.OnClickListener onClickListener) {
        personAvatar.setOnClickListener(onClickListener);
    }

    public void setEditBtnOnClickListener(View.OnClickListener onClickListener) {
        editBtn.setOnClickListener(onClickListener);
    }

    public void setEditProfileBtnOnClickListener(View.OnClickListener onClickListener) {
        editProfileBtn.setOnClickListener(onClickListener);
    }

    public void setChatBtnOnClickListener(View.OnClickListener onClickListener) {
        chatBtn.setOnClickListener(onClickListener);
    }

    public void setAddFriendBtnOnClickListener(View.OnClickListener onClickListener) {
        addFriendBtn.setOnClickListener(onClickListener);
    }

    public void setUserSignatureHint(int resId) {
        userSignature.setHint(resId);
    }

    public void setUserSignatureText(String signature) {
        userSignature.setText(signature);
    }

    public String getUserSignatureText() {
        return userSignature.getText().toString();
    }

    public void setUserSignatureOnClickListener(View.OnClickListener onClickListener) {
        userSignature.setOnClickListener(onClickListener);
    }

    /**
     * Returns 0 until the header has been laid out.
     */
    public int getHeaderLayoutHeight() {
        return headerLayout.getHeight();
    }

    /**
     * Requests the avatar resized to level P2. On load, the bitmap is set on the avatar and
     * blurred into the header background. A failed load leaves both views as they were.
     */
    public void setPersonAvatar(String personAvatarUrl) {
        String s = PicResizeUtils.getUrl(PicResizeUtils.Level.P2, personAvatarUrl);
        ImageLoadHelper.bindImageView(personAvatar, s,
                new ImageLoadHelper.LoadedCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        setPersonAvatarBitmap(bitmap);
                        blur(bitmap, headerLayout);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    /**
     * The bitmap is drawn into a bitmap one eighth the size of the view and then blurred with
     * radius 20. A 1080x400 header gives a 135x50 overlay. The translate and scale together map
     * the padded rectangle's left and top to the overlay origin. When the view has not been
     * measured, its width or height is 0 and the background is left unchanged.
     */
    private void blur(Bitmap bkg, View view) {
        float scaleFactor = 8;

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        int left = view.getLeft() + view.getPaddingLeft();
        int top = view.getTop() + view.getPaddingTop();
        int right = view.getRight() - view.getPaddingRight();
        int bottom = view.getBottom() - view.getPaddingBottom();

        if (width != 0 && height != 0) {
            Bitmap overlay = Bitmap.createBitmap((int) (width / scaleFactor),
                    (int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.translate(-left / scaleFactor, -top / scaleFactor);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bkg, null, new Rect(left, top, right, bottom), paint);

            overlay = FastBlur.doBlur(overlay, 20, true);

            // setBackground exists from API 16 on. Older versions use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(new BitmapDrawable(view.getResources(), overlay));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), overlay));
            }
        }
    }
}
