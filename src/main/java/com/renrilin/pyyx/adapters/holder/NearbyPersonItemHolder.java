/*
 * Renders a nearby person in a RecyclerView row. onBind stores the Person and its impressions,
 * then fills avatar, sex/age, name, distance or online state, a hot label and a common-things
 * counter, rebuilds up to three impression tiles, and wires the click listeners. Tiles are
 * inflated fresh into the PictureViewGroup on every bind. Each tile's padding, line limit, layout
 * rules and text size depend on the tile count and the tile's position, and text-only tiles take a
 * palette colour chosen from their text's hash. Chat-icon clicks open a chat through ChatManager,
 * and other clicks go to an optional ImpressionListener. bindContent, getDisplayText and
 * determineMaxLine are protected so subclasses can change the tile text and line limits.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brivivan.common.drawable.IconFontDrawable;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.person.RecommendPerson;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.utils.DisplayUtils;
import com.renrilin.pyyx.utils.NumberUtils;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.PictureViewGroup;

import java.util.List;

public class NearbyPersonItemHolder extends RecyclerViewHolder<Person> {
    /**
     * Caps the number of impression tiles and is also subtracted from the common-things count, so
     * only the excess is shown.
     */
    protected static final int MAX_COUNT = 3;
    protected Context mContext;
    @InjectView(R.id.item_person_info)
    RelativeLayout mPersonInfoLayout;
    @InjectView(R.id.image_avatar)
    RoundedImageView mImageAvatar;
    @InjectView(R.id.text_name)
    TextView mTextName;
    @InjectView(R.id.text_sex_age)
    IconFontTextView mTextSexAge;
    @InjectView(R.id.text_distance)
    TextView mTextDistance;
    @InjectView(R.id.text_appear_time)
    TextView mTextAppearTime;
    @InjectView(R.id.text_online)
    TextView mTextOnline;
    @InjectView(R.id.icon_chat)
    IconFontTextView mIconChat;
    @InjectView(R.id.pictureViewGroup)
    PictureViewGroup mPictureViewGroup;
    @InjectView(R.id.image_recommend_label)
    ImageView mImageRecommendLabel;
    @InjectView(R.id.text_common_num)
    TextView mTextCommonNum;
    /**
     * mPerson and mImpressionsList are replaced on every onBind and read later by the click
     * listeners, so clicks always refer to the most recently bound person.
     */
    private Person mPerson;
    private List<Impression> mImpressionsList;
    /**
     * Palette for text-only tiles, loaded once per holder; bindChildView indexes it by the text's
     * hash.
     */
    private final int[] mColorArray;

    private ImpressionListener mImpressionListener;

    public NearbyPersonItemHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Injection must run before onBind or any other method touches the annotated fields.
        ButterKnife.inject(this, itemView);
        mColorArray = mContext.getResources()
                              .getIntArray(R.array.nearby_text_bg_color_palette);
    }

    @Override
    public void onBind(Person person) {
        mPerson = person;
        mImpressionsList = person.getImpressions();

        SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextSexAge);
        ImageLoadHelper.bindImageView(mImageAvatar, person.getAvatar());
        // With no impressions, the tile group is hidden and not rebuilt; otherwise it is shown and
        // its children are recreated.
        if (CollectionUtils.isEmpty(mImpressionsList)) {
            mPictureViewGroup.setVisibility(View.GONE);
        } else {
            mPictureViewGroup.setVisibility(View.VISIBLE);
            addChildView();
        }

        // For the user's own entry, chat, distance and appear time are hidden, and the online
        // state comes from the stealth flag instead of isOnline: not stealthy shows "online",
        // stealthy shows the stealth label.
        if (UserPreferences.isMe(mPerson.getUserId())) {
            mIconChat.setVisibility(View.GONE);
            mTextDistance.setVisibility(View.GONE);
            mTextAppearTime.setVisibility(View.GONE);
            bindOnlineState(!mPerson.isStealth(), true);
        } else {
            mIconChat.setVisibility(View.VISIBLE);
            mTextDistance.setVisibility(View.VISIBLE);
            mTextDistance.setText(person.getDistance());
            bindOnlineState(mPerson.isOnline(), false);
        }
        bindCommonThingsNum();
        mTextName.setText(person.getName());
        mImageRecommendLabel.setVisibility(mPerson.isHot() ? View.VISIBLE : View.GONE);
        bindListener();
    }

    /**
     * Three cases: online shows green "online" and hides appear time; own offline entry shows the
     * stealth label in black_3; others offline hide the online text and show the last activity.
     * Colour is reset in both visible branches, because a recycled row may still carry the other
     * colour.
     */
    private void bindOnlineState(boolean online, boolean isMe) {
        if (online) {
            mTextOnline.setText(R.string.online);
            mTextOnline.setVisibility(View.VISIBLE);
            mTextAppearTime.setVisibility(View.GONE);
            mTextOnline.setTextColor(mContext.getResources().getColor(R.color.green_1));
        } else if (isMe) {
            mTextOnline.setVisibility(View.VISIBLE);
            mTextOnline.setText(R.string.stealth);
            mTextOnline.setTextColor(mContext.getResources().getColor(R.color.black_3));
        } else {
            mTextOnline.setVisibility(View.GONE);
            mTextAppearTime.setVisibility(View.VISIBLE);
            mTextAppearTime.setText(mPerson.getLastActivity());
        }
    }

    /**
     * Listeners are reassigned on every bind; they read mPerson and mImpressionsList at click
     * time, so they always act on the current person.
     */
    private void bindListener() {
        mIconChat.setOnClickListener(mOnClickListener);
        mPersonInfoLayout.setOnClickListener(mOnClickListener);
        mTextCommonNum.setOnClickListener(mOnClickListener);
        mPictureViewGroup.setOnItemClickListener(mItemClickListener);
    }

    private void bindCommonThingsNum() {
        // Shown only when more than MAX_COUNT things are shared and the person is not hot. For
        // example, a same count of "7" shows 7 - 3 = 4 with a right-arrow icon.
        if (getSameCount() > MAX_COUNT && !mPerson.isHot()) {
            mTextCommonNum.setVisibility(View.VISIBLE);
            IconFontDrawable fontDrawable = IconFontDrawableFactory.createIconFontDrawable(mContext,
                    R.string.icon_arrow_right,
                    R.dimen.text_size_16sp,
                    R.color.gray,
                    R.dimen.dp_16);
            mTextCommonNum.setCompoundDrawablesWithIntrinsicBounds(null, null, fontDrawable, null);
            mTextCommonNum.setCompoundDrawablePadding(DisplayHelper.dp2px(8));
            mTextCommonNum.setText(mContext.getString(R.string.common_things_num,
                    getSameCount() - MAX_COUNT));
        } else {
            mTextCommonNum.setVisibility(View.GONE);
        }
    }

    /**
     * Only RecommendPerson carries a same count; it is stored as a string and parsed with 0 as the
     * default, so other Person types always give 0 and never show the counter.
     */
    private int getSameCount() {
        return mPerson instanceof RecommendPerson
                ? NumberUtils.parseInt(((RecommendPerson) mPerson).getSameCount(), 0) : 0;
    }

    public void startChat(long userId) {
        ChatManager.getInstance().startChatToPerson(mContext, userId, false, 0);
    }

    /**
     * Clearing first stops recycled rows from piling up tiles. For example, 5 impressions give
     * min(3, 5) = 3 tiles, the first three in list order. Tiles are inflated with attachToRoot
     * false and then added explicitly.
     */
    private void addChildView() {
        mPictureViewGroup.removeAllViews();
        int itemCount = Math.min(MAX_COUNT, mImpressionsList.size());
        for (int i = 0; i < itemCount; i++) {
            View childView = LayoutInflater.from(mContext)
                                           .inflate(R.layout.item_pic_layout, mPictureViewGroup, false);
            bindChildView(childView, itemCount, i);
            mPictureViewGroup.addView(childView);
        }
    }

    /**
     * @param childCount this childView's parent's children count
     * @param position 该childView在父布局中的位置
     */
    private void bindChildView(View childView, int childCount, int position) {
        ImageView image = (ImageView) childView.findViewById(R.id.image);
        LinearLayout layoutTextContent = (LinearLayout) childView.findViewById(R.id.layout_text_content);
        TextView textTagImg = (TextView) childView.findViewById(R.id.text_img_tag);
        View background = childView.findViewById(R.id.background);
        TextView textWord = (TextView) childView.findViewById(R.id.text_word);

        // Reads the same list that onBind stored in mImpressionsList, so position matches the tile
        // index used by the item click listener.
        Impression impression = mPerson.getImpressions().get(position);
        // Horizontal padding depends on tile count and position; vertical padding is fixed at
        // 10dp, and determineTextSize later reads these paddings.
        int padding = determineChildPadding(childCount, position);
        int maxLine = determineMaxLine(childCount, position);
        String imgUrl = impression.getImage();

        layoutTextContent.setPadding(padding, DisplayHelper.dp2px(10), padding, DisplayHelper.dp2px(10));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutTextContent.getLayoutParams();
        // Text-only tile: the colour comes from the text's hash modulo the palette size, so the
        // same text always gets the same colour. For example, a hash of -7 with 5 colours gives
        // index 2.
        if (StringUtils.isEmpty(imgUrl)) {
            int colorIndex = Math.abs(impression.getText().hashCode()) % mColorArray.length;
            int color = mColorArray[colorIndex];

            background.setBackgroundColor(color);
            // removeRule clears whatever positioning the inflated layout set, so text-only tiles
            // end up centred while image tiles get their text at the bottom.
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setVisibility(View.GONE);
        } else {
            // Image tiles override the position-based line limit and always show a single caption
            // line over the picture.
            maxLine = 1;
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            image.setVisibility(View.VISIBLE);
            ImageLoadHelper.bindImageView(image, PicResizeUtils.getP4Url(impression.getImage()), 0);
        }
        // The mutated params are reapplied so the rule changes take effect.
        layoutTextContent.setLayoutParams(layoutParams);
        textTagImg.setMaxLines(maxLine);
        // Must run after setPadding, because the size calculation subtracts the layout's current
        // paddings.
        float textSize = determineTextSize(layoutTextContent, textWord, impression, childCount, position);
        textTagImg.setTextSize(textSize);
        bindContent(textTagImg, textWord, impression);
    }

    protected void bindContent(TextView textTagImg, TextView textWord, Impression impression) {
        textTagImg.setText(impression.getText());
    }

    /**
     * Image tiles keep 18, or 12 for the small side tiles. Text tiles estimate their box from the
     * screen width: one tile is full width by half width, two tiles are half by half, and with
     * three the first is 3/4 by 1/2 and the others 1/4 by 1/4. Paddings, plus textWord's measured
     * height when it is visible, are subtracted before sizing.
     */
    private float determineTextSize(View layout, TextView textWord, Impression impression, int childCount, int position) {
        float textSize = 18;
        int width = DisplayHelper.getWidthPixels();
        int length = getDisplayText(impression).length();
        if (StringUtils.isEmpty(impression.getImage())) {
            int horizontalPadding = layout.getPaddingLeft() + layout.getPaddingRight();
            int vertalPadding = textWord.getVisibility() == View.GONE ? 0 : textWord.getMeasuredHeight();
            vertalPadding += layout.getPaddingTop() + layout.getPaddingBottom();

            if (childCount == 1) {
                int usefullWidth = width - horizontalPadding;
                int usefullHeight = width / 2 - vertalPadding;
                textSize = calculateTextSize(usefullWidth, usefullHeight, length, 18, 48);
            } else if (childCount == 2) {
                int usefullWidth = width / 2 - horizontalPadding;
                int usefullHeight = width / 2 - vertalPadding;
                textSize = calculateTextSize(usefullWidth, usefullHeight, length, 18, 48);
            } else if (childCount >= 3) {
                if (position == 0) {
                    int usefullWidth = 3 * width / 4 - horizontalPadding;
                    int usefullHeight = width / 2 - vertalPadding;
                    textSize = calculateTextSize(usefullWidth, usefullHeight, length, 18, 48);
                } else {
                    int usefullWidth = width / 4 - horizontalPadding;
                    int usefullHeight = width / 4 - vertalPadding;
                    textSize = calculateTextSize(usefullWidth, usefullHeight, length, 12, 40);
                }
            }
        } else {
            if (childCount >= 3 && position != 0) {
                textSize = 12;
            }
        }
        return textSize;
    }

    protected String getDisplayText(Impression impression) {
        return impression.getText();
    }

    /**
     * Sizes text so roughly `length` glyphs fill the box. For example, a 1080 px screen with one
     * tile, 192 px and 60 px of padding, and 20 characters gives 888 × 480 = 426240. Dividing by
     * 20 and taking the square root gives about 146, times 0.7 and floored is 102 px, which is
     * then converted to sp and clamped into [minTextSize, maxTextSize].
     */
    private float calculateTextSize(int usefullWidth, int usefullHeight, int length, float minTextSize, float maxTextSize) {
        int usefullArea = usefullWidth * usefullHeight;
        double textSize = 0.7 * Math.sqrt((double) usefullArea / (double) length);
        textSize = DisplayUtils.px2sp(mContext, (float) Math.floor(textSize));
        return (float) Math.min(Math.max(textSize, minTextSize), maxTextSize);
    }

    /**
     * Any childCount outside 1–3 falls through with 0 padding; addChildView never creates more
     * than MAX_COUNT tiles.
     */
    private int determineChildPadding(int childCount, int position) {
        int padding = 0;
        switch (childCount) {
            case 1:
                padding = DisplayUtils.dip2px(mContext, 32);
                break;
            case 2:
                padding = DisplayUtils.dip2px(mContext, 24);
                break;
            case 3:
                padding = position == 0 ? DisplayUtils.dip2px(mContext, 32) : DisplayUtils.dip2px(mContext, 12);
                break;
        }
        return padding;
    }

    /**
     * Small side tiles in a three-tile layout get 4 lines, and all others get 5; bindChildView
     * forces 1 for image tiles.
     */
    protected int determineMaxLine(int childCount, int position) {
        return childCount >= 3 && position != 0 ? 4 : 5;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        mImpressionListener = impressionListener;
    }

    /**
     * Dispatches on the clicked view's identity. The chat icon starts a chat, while the info area
     * and common-count text both open person detail, and only when a listener is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mIconChat) {
                startChat(mPerson.getId());
            } else if (view == mPersonInfoLayout || view == mTextCommonNum) {
                if (mImpressionListener != null)
                    mImpressionListener.showPersonDetail(mPerson);
            }
        }
    };

    /**
     * position is the tile index, which matches mImpressionsList because tiles are built from its
     * first entries in order.
     */
    private PictureViewGroup.OnItemClickListener mItemClickListener = new PictureViewGroup.OnItemClickListener() {
        @Override
        public void onItemClick(View childView, int position) {
            if (mImpressionListener != null)
                mImpressionListener.showImpressionDetail(mImpressionsList.get(position));
        }
    };

    /**
     * Callback for the row's clicks, set through setImpressionListener; while it is unset, clicks
     * on tiles and on person info do nothing.
     */
    public interface ImpressionListener {
        void showImpressionDetail(Impression impression);

        void showPersonDetail(Person person);
    }
}
