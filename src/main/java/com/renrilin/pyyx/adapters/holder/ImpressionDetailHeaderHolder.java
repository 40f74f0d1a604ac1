/*
 * Shows the header of an impression detail page: view count, viewing time, like count and likers,
 * comment and share actions, the tag, an optional movie card, the text, the writer and attached
 * images. The constructor binds the views, sets fixed icons and caches the like drawables. onBind
 * stores the impression in mImpression and then calls updateImpContent and
 * updateImpressionLikeInfo, which both read that shared field rather than the item. Callers can
 * swap the impression with updateImpression and redraw parts through the public update methods,
 * and updateDurationText refreshes only the time. Clicks, including the movie card's, are routed
 * to an ImpressionDetailListener supplied by the host.
 */
package com.renrilin.pyyx.adapters.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.api.model.Attachment;
import com.renrilin.pyyx.api.model.Impression;
import com.renrilin.pyyx.api.model.ImpressionSubject;
import com.renrilin.pyyx.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.utils.CopyUtil;
import com.renrilin.pyyx.utils.CountFormatter;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.views.picture.PicturePreviewer;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.SpanUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import java.util.List;
import java.util.Locale;

/**
 * Acts as its own long-click listener, registered on the description text only.
 */
public class ImpressionDetailHeaderHolder extends RecyclerViewHolder<Impression> implements View.OnLongClickListener {
    @BindView(R.id.text_impression_desc)
    TextView mTextImpressionDesc;
    @BindView(R.id.text_preview_num)
    TextView mTextPreviewNum;
    @BindView(R.id.text_duration)
    TextView mTextDuration;
    @BindView(R.id.text_liker_count)
    TextView mTextLikerCount;
    @BindView(R.id.text_comment_count)
    TextView mTextCommentCount;
    @BindView(R.id.text_tag)
    TextView mTextTag;
    @BindView(R.id.text_share)
    TextView mTextShare;
    @BindView(R.id.view_stub_movie)
    ViewStub mViewMovie;
    @BindView(R.id.preview_impression_image)
    PicturePreviewer mPicturePreviewer;
    @BindView(R.id.text_writer_name)
    TextView mTextWriterName;
    @BindView(R.id.text_likers)
    TextView mTextLikePersons;
    @BindView(R.id.image_avatar)
    ImageView mImageAvatar;

    /**
     * Color resources for the like icon, picked by the reader's own like count modulo the array
     * length of four; slot 0 pairs with the outline glyph, the rest with the highlighted glyph.
     */
    private static final int[] LIKE_COLORS = new int[]{
            R.color.h2,
            R.color.red_1_40,
            R.color.red_1_60,
            R.color.r2
    };

    /**
     * Taken from the item view in the constructor; used for strings, colors, icons and dialogs.
     */
    private Context mContext;
    private ImpressionDetailListener mListener;
    /**
     * Current impression shared by the update and click methods; it is null until onBind or
     * updateImpression sets it, and only updateDurationText checks it for null.
     */
    private Impression mImpression;
    /**
     * One drawable per LIKE_COLORS entry, built once so each like update only picks one by index.
     */
    private Drawable[] mLikeDrawables;


    public ImpressionDetailHeaderHolder(View itemView, ImpressionDetailListener listener) {
        super(itemView);
        // Fills the @BindView fields; every step below uses them.
        ButterKnife.bind(this, itemView);
        mListener = listener;
        // Must be set before the icon methods below, which read mContext.
        mContext = itemView.getContext();
        mLikeDrawables = createNormalDrawables();
        mTextImpressionDesc.setOnLongClickListener(this);

        // These four leading icons do not depend on the item, so they are set once here; the like
        // icon varies and is set in updateImpressionLikeInfo.
        mTextPreviewNum.setCompoundDrawablesWithIntrinsicBounds(createIconPreview(), null, null, null);
        mTextDuration.setCompoundDrawablesWithIntrinsicBounds(createIconClock(), null, null, null);
        mTextCommentCount.setCompoundDrawablesWithIntrinsicBounds(createIconComment(), null, null, null);
        mTextTag.setCompoundDrawablesWithIntrinsicBounds(createIconTag(), null, null, null);
    }

    /**
     * Builds the like icons in LIKE_COLORS order: slot 0 uses the icon_like glyph, every other
     * slot the icon_like_hl glyph, all 18dp.
     */
    private Drawable[] createNormalDrawables() {
        Drawable[] drawables = new Drawable[LIKE_COLORS.length];
        for (int i = 0; i<LIKE_COLORS.length; ++i) {
            if (i == 0) {
                drawables[i] = createColorlessDrawable(R.string.icon_like, R.dimen.dp_18, LIKE_COLORS[i]);
            } else {
                drawables[i] = createColorlessDrawable(R.string.icon_like_hl, R.dimen.dp_18, LIKE_COLORS[i]);
            }
        }

        return drawables;
    }

    /**
     * Icon-font drawable built from the application context, with the same dimen passed for both
     * size arguments.
     */
    private Drawable createColorlessDrawable(int resId, @DimenRes int size, @ColorRes int colorId) {
        return IconFontDrawableFactory.createIconFontDrawable(ApplicationHelper.getContext(), resId, size, colorId, size);
    }

    /**
     * Long-pressing the description opens a one-item dialog; choosing it copies the description as
     * plain text, without the highlight spans. Returning true consumes the long press so no click
     * follows.
     */
    @Override
    public boolean onLongClick(View v) {
        String[] items = new String[]{mContext.getString(R.string.copy_text)};
        AlertDialogHelper.showTextItemDialog(mContext, items, (dialog, index) ->
                CopyUtil.copy(mContext, mTextImpressionDesc.getText().toString()));
        return true;
    }

    @Override
    public void onBind(Impression item) {
        // A null item is ignored and the previous impression stays on screen.
        if (item == null) {
            return;
        }
        // Stored before the update calls below because they read mImpression, not item.
        mImpression = item;

        mTextPreviewNum.setText(CountFormatter.formatCount(item.getViewCount()));
        // 观感时长单位是秒
        mTextDuration.setText(getDurationText(item.getUserDuration()));

        // The avatar belongs to the owner, not the writer, and getOwner() must return a person
        // here.
        ImageLoadHelper.bindImageView(mImageAvatar, PicResizeUtils.getAvatar(item.getOwner().getAvatar()),
                R.drawable.default_user_avatar);


        updateImpContent();
        updateImpressionLikeInfo();
    }


    /**
     * Shows the from-label in the h2 color, two spaces, then the writer's name; writer must be
     * non-null.
     */
    private void bindWriter(Person writer) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpanUtils.color(
                        ContextCompat.getColor(mContext, R.color.h2), mContext.getString(R.string.label_from)))
            .append("  ")
            .append(writer.getName());
        mTextWriterName.setText(builder);
    }

    /**
     * The clock and eye icons are 10dp in the h2 color, while the comment and tag icons are 18dp.
     */
    private Drawable createIconClock() {
        return IconFontDrawableFactory.createIconFontDrawable(mContext, R.string.icon_clock_hl, R.dimen.dp_10, R.color.h2, R.dimen.dp_10);
    }

    private Drawable createIconPreview() {
        return IconFontDrawableFactory.createIconFontDrawable(mContext, R.string.icon_eye_hl, R.dimen.dp_10, R.color.h2,  R.dimen.dp_10);
    }

    private Drawable createIconComment() {
        return IconFontDrawableFactory.createIconFontDrawable(mContext, R.string.icon_reply, R.dimen.dp_18, R.color.h2,  R.dimen.dp_18);
    }

    /**
     * Hides the previewer when the impression has no image attachments; otherwise shows them,
     * passing 400dp converted to pixels.
     */
    private void bindPreviewImages() {
        List<Attachment> attachments = mImpression.getImageAttachments();
        if (!CollectionUtils.isEmpty(attachments)) {
            mPicturePreviewer.setVisibility(View.VISIBLE);
            mPicturePreviewer.previewImageAttachment(attachments, true, DisplayHelper.dp2px(400));
        } else {
            mPicturePreviewer.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-null mImpression. The likers line is hidden when the list is empty, which is
     * also when getLikeDescription returns null.
     */
    public void updateImpressionLikeInfo() {
        mTextLikerCount.setText(getLikeNumText(mImpression.getLikeCount()));
        Drawable likeDrawable = getLikeDrawable(mImpression.getSelfLikeCount());
        mTextLikerCount.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);
        mTextLikePersons.setVisibility(CollectionUtils.isEmpty(mImpression.getLikePersons()) ? View.GONE : View.VISIBLE);
        mTextLikePersons.setText(getLikeDescription(mImpression.getLikePersons()));
    }

    /**
     * Builds the likers line from at most the first two names. Example: [A] gives "A  赞了", [A, B]
     * gives "A,B  赞了", and three or more persons with a like count of 10 give "A,B 和 其他8人赞了", with
     * " 和 " in the h2 color. The remainder is taken from the impression's like count, not from the
     * list size, so the list can be shorter than the count.
     */
    private CharSequence getLikeDescription(List<Person> persons) {
        if (CollectionUtils.isNotEmpty(persons)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(persons.get(0).getName());
            if (persons.size() <=2) { // <= 2 add the second
                if (persons.size() == 2) {
                    builder.append(",").append(persons.get(1).getName());
                }
                builder.append("  赞了");
            } else { // add the second, and others
                builder.append(",").append(persons.get(1).getName());
                builder.append(
                        SpanUtils.color(ContextCompat.getColor(mContext, R.color.h2), " 和 "))
                        .append(String.format(Locale.CHINA, "其他%d人", mImpression.getLikeCount() - 2))
                        .append("赞了");
            }
            return builder;
        }
        return null;
    }

    private String getLikeNumText(long num) {
        return CountFormatter.formatCount(num);
    }

    /**
     * 根据点赞次数获取颜色不同的drawable
     *
     * @param num like num
     * @return drawable
     */
    private Drawable getLikeDrawable(long num) {
        // Cycles through the cached drawables: a count of 0 picks slot 0, 5 gives 5 % 4 = 1, and 4
        // wraps back to slot 0.
        int index = (int) (num % LIKE_COLORS.length);
        return mLikeDrawables[index];
    }

    /**
     * Below an hour shows minutes and seconds, from an hour on hours and minutes.
     * formatElapsedTime turns 75 into "01:15", length 5, shown as "01m 15s"; 3725 becomes
     * "1:02:05", cut at its last colon to "1:02" and shown as "1h 02m". Text longer than five
     * characters with no colon falls back to "00m00s".
     */
    private CharSequence getDurationText(long second) {
        String text = DateUtils.formatElapsedTime(second);
        if (text.length() <= 5) {
            return text.replace(":", "m ") + "s";
        } else {
            return text.lastIndexOf(":") != -1 ? (text.substring(0, text.lastIndexOf(":")).replace(":", "h ") + "m") : "00m00s";
        }
    }

    /**
     * Redraws the tag, movie card, description, writer and images from mImpression, which must be
     * non-null.
     */
    public void updateImpContent() {
        String tag = mImpression.getTagName();
        mTextTag.setText(tag);

        ImpressionSubject subject = mImpression.getSubject();
        // A ViewStub loses its parent once inflated, so the movie card is inflated and bound only
        // on the first call that has a subject; later calls leave the card as first bound.
        if (subject != null && mViewMovie.getParent() != null) {
            ImpressionMovieHolder movieHolder = new ImpressionMovieHolder(mViewMovie.inflate());
            movieHolder.bind(subject);
        }

        // An empty text hides the description view instead of showing a blank line.
        if (StringUtils.isEmpty(mImpression.getText())) {
            mTextImpressionDesc.setVisibility(View.GONE);
        } else {
            mTextImpressionDesc.setVisibility(View.VISIBLE);
            mTextImpressionDesc.setText(decorateContent(mImpression));
        }

        bindWriter(mImpression.getWriter());
        bindPreviewImages();
    }

    /**
     * Colors same words in g1, marking only the first occurrence of each and skipping words not
     * found. Example: text "a good film" with same word "good" gets a span over 2 to 6. With no
     * same words the plain text is returned.
     */
    private CharSequence decorateContent(Impression impression) {
        String content = impression.getText();
        if (CollectionUtils.isEmpty(impression.getSameWords())) {
            return content;
        }
        SpannableString spannableString = new SpannableString(content);
        for (String word : impression.getSameWords()) {
            int start = content.indexOf(word);
            if (start == -1) {
                continue;
            }
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.g1));
            spannableString.setSpan(span, start, start + word.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private Drawable createIconTag() {
        return IconFontDrawableFactory.createIconFontDrawable(mContext, R.string.icon_tag_solid, R.dimen.dp_18, R.color.g1, R.dimen.dp_18);
    }

    /**
     * Shows the value returned by the impression's increaseDuration, formatted as in
     * getDurationText; does nothing before an impression is set.
     */
    public void updateDurationText() {
        if (mImpression != null) {
            mTextDuration.setText(getDurationText(mImpression.increaseDuration()));
        }
    }

    /**
     * With no listener every click is ignored. The avatar opens the owner's page and the writer
     * name the writer's; the tag click builds an ImpressionTag from the impression's tag id and
     * name and passes it with the owner.
     */
    @OnClick({R.id.image_avatar, R.id.text_writer_name, R.id.text_liker_count, R.id.text_comment_count, R.id.text_share,
    R.id.text_tag, R.id.text_likers})
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.image_avatar:
                mListener.openPersonHome(mImpression.getOwner());
                break;
            case R.id.text_writer_name:
                mListener.openPersonHome(mImpression.getWriter());
                break;
            case R.id.text_liker_count:
                mListener.likeImpression();
                break;
            case R.id.text_comment_count:
                mListener.showCommentInput();
                break;
            case R.id.text_share:
                mListener.share();
                break;
            case R.id.text_tag:
                ImpressionTag tag = new ImpressionTag();
                tag.setId(mImpression.getTagId());
                tag.setName(mImpression.getTagName());
                mListener.startImpressionPageActivity(tag, mImpression.getOwner());
                break;
            case R.id.text_likers:
                mListener.openImpressionLikerActivity();
                break;
        }
    }

    /**
     * Replaces the impression without touching any view; call the update methods afterwards to
     * show the change.
     */
    public void updateImpression(Impression impression) {
        mImpression = impression;
    }


    /**
     * Movie card inside the inflated stub; it reads mListener and mImpression of the outer holder.
     */
    private class ImpressionMovieHolder {
        private ImageView mImageMovieCover;
        private TextView mTextMovieName;
        private TextView mTextMovieScore;
        private TextView mTextMovieDesc;
        private LinearLayout mLayout;

        public ImpressionMovieHolder(View view) {
            mImageMovieCover = ButterKnife.findById(view, R.id.image_movie_cover);
            mTextMovieName = ButterKnife.findById(view, R.id.text_movie_name);
            mTextMovieScore = ButterKnife.findById(view, R.id.text_movie_score);
            mTextMovieDesc = ButterKnife.findById(view, R.id.text_movie_desc);
            // The card's root layout is looked up through the outer holder, not the inflated view.
            mLayout = (LinearLayout) ImpressionDetailHeaderHolder.this.findViewById(R.id.layout_movie);
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mImpression is read at click time, so the card follows later
                    // updateImpression calls.
                    if (mListener != null) {
                        mListener.openDoubanActivity(mImpression);
                    }
                }
            });
        }

        public void bind(ImpressionSubject subject) {
            ImageLoadHelper.bindImageView(mImageMovieCover, subject.getCover());
            mTextMovieName.setText(subject.getTitle());
            // The rate is shown through String.valueOf without formatting; subject must be
            // non-null.
            mTextMovieScore.setText(String.valueOf(subject.getRate()));
            mTextMovieDesc.setText(subject.getDesc());
        }
    }

    /**
     * Callbacks supplied by the host; onClick invokes all but the movie-card one, which the card's
     * layout click fires.
     */
    public interface ImpressionDetailListener {
        void likeImpression();

        void showCommentInput();

        void share();

        void openImpressionLikerActivity();

        void openDoubanActivity(Impression impression);

        void startImpressionPageActivity(ImpressionTag tag, Person person);

        void openPersonHome(Person person);
    }
}
