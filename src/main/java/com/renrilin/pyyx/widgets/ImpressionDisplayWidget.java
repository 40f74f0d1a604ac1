/*
 * Shows one impression as a card: its text with a fold/unfold toggle, attached images, an optional
 * subject block, view and like counts, liker names and a short comment list handled by
 * CommentsView. bindImpression stores the impression in mImpression and then binds the
 * like/comment section and the content section. Later clicks and the liker text read that field,
 * so bindImpression must run before any click arrives. Card clicks go through one shared listener
 * that dispatches by view id to an ImpressionListener; only fold/unfold works without one. A like
 * updates the stored impression locally and rebinds before the listener is notified.
 */
package com.renrilin.pyyx.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.common.helper.DisplayHelper;
import com.renrilin.common.model.Attachment;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.widgets.picture.PicturePreviewer;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.helper.StatisticsHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.utils.CountFormatter;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.IconFontTextView;
import com.renrilin.widget.MyToast;
import com.brivivan.common.drawable.IconFontDrawableFactory;

import java.util.List;

/**
 * 印象前台展示View
 */
public class ImpressionDisplayWidget extends FrameLayout{

    /**
     * Number of comments shown inline, and also the threshold above which the total-count line
     * appears.
     */
    private static final int COMMENT_DISPLAY_COUNT = 3;

    /**
     * Line cap for the collapsed text; setShareMode raises it to Integer.MAX_VALUE.
     */
    private int IMP_TEXT_MAX_DISPLAY_LINE =6;
    TextView mTextContent;
    TextView mTextUnfold;
    IconFontTextView mIconLike;
    IconFontTextView mIconComment;
    TextView mTextLikeNum;
    View mLayoutLikeComment;
    TextView mTextLikePersons;
    LinearLayout mLayoutComment;
    TextView mTextCommentCount;
    View mLayoutLikePersons;
    View mLayoutCommentContainer;
    PicturePreviewer mPicturePreviewer;
    ImageView mImageSubjectCover;
    TextView mTextSubjectName;
    TextView mTextSubjectScore;
    TextView mTextSubjectDesc;
    View mLayoutSubject;
    View mShareIcon;
    TextView mTextPreviewNum;
    View mLayoutFunctionIcon;

    private Context mContext;
    private CommentsView mCommentsView;
    private Impression mImpression;
    private ImpressionListener mImpressionListener;
    /**
     * Cleared by setShareMode. While it is false, the like/comment section stays hidden on every
     * later bind.
     */
    private boolean showLayoutLikeComment=true;

    public interface ImpressionListener{
        void startPraiseActivity(long impressionId);
        void startQuickCommentActivity(Impression impression, Comment comment);
        void showPersonHome(Person person);
        void showImpressionDetail(Impression impression);
        void like(Impression impression);
        void share(Impression impression);
        void startDoubanDetail(ImpressionSubject impressionSubject);
    }

    public ImpressionDisplayWidget(Context context) {
        this(context, null);
    }

    public ImpressionDisplayWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.layout_impression_display,this);
        mTextContent = (TextView) findViewById(com.renrilin.pyyx.common.R.id.text_content);
        mTextUnfold = (TextView) findViewById(R.id.text_unfold);
        mIconLike = (IconFontTextView) findViewById(R.id.icon_like);
        mIconComment = (IconFontTextView) findViewById(R.id.icon_comment);
        mTextLikeNum = (TextView) findViewById(R.id.text_like_num);
        mLayoutLikeComment = findViewById(R.id.layout_like_comment);
        mTextLikePersons = (TextView) findViewById(R.id.text_like_persons);
        mLayoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        mTextCommentCount = (TextView) findViewById(R.id.text_comment_count);
        mLayoutLikePersons = findViewById(R.id.layout_like_persons);
        mLayoutCommentContainer = findViewById(R.id.layout_comment_container);
        mPicturePreviewer = (PicturePreviewer) findViewById(R.id.previewer_images);
        mImageSubjectCover = (ImageView) findViewById(R.id.image_subject_cover);
        mTextSubjectName = (TextView) findViewById(R.id.text_subject_name);
        mTextSubjectScore = (TextView) findViewById(R.id.text_subject_score);
        mTextSubjectDesc = (TextView) findViewById(R.id.text_subject_desc);
        mLayoutSubject = findViewById(R.id.layout_subject);
        mShareIcon = findViewById(R.id.icon_share);
        mTextPreviewNum = (TextView) findViewById(R.id.text_preview_num);
        mLayoutFunctionIcon = findViewById(R.id.layout_function_icon);

        // Comments render into the layout_comment container, three at most.
        mCommentsView=new CommentsView();
        mCommentsView.setParentView(mLayoutComment).setDisplayCount(COMMENT_DISPLAY_COUNT);
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.mImpressionListener = impressionListener;
    }

    /**
     * The field must be set first, because bindPreviewImages and the click handler read
     * mImpression rather than the argument.
     */
    public void bindImpression(Impression mImpression){
        this.mImpression=mImpression;
        bindLikeComment(mImpression);
        bindContentText(mImpression);
    }

    private void bindContentText(Impression impression) {
        bindPreviewImages();
        bindSubject(impression);

        // The whole card is clickable too. A click on it falls to the last branch of
        // mOnClickListener and opens the detail.
        setOnClickListener(mOnClickListener);
        mTextUnfold.setOnClickListener(mOnClickListener);
        if(TextUtils.isEmpty(impression.getText())){
            mTextContent.setVisibility(GONE);
            mTextUnfold.setVisibility(GONE);
        }else{
            mTextContent.setVisibility(VISIBLE);
            mTextContent.setMaxLines(IMP_TEXT_MAX_DISPLAY_LINE);
            mTextContent.setText(impression.getText());
            // Line count and ellipsis are known only after layout, so the check runs in the next
            // pre-draw pass.
            mTextContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself at once, so the check runs only once per bind
                    // and not on every redraw.
                    mTextContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = mTextContent.getLineCount();
                    Layout layout = mTextContent.getLayout();
                    // A null layout counts as not cut. An ellipsis on the last laid-out line means
                    // the text was truncated.
                    boolean hasEllipsis = layout != null && layout.getEllipsisCount(lineCount - 1) > 0;
                    // The unfold control appears only when the text reached the cap and was also
                    // cut. For example, a cap of 6 with a longer text ending in an ellipsis shows
                    // it, while text that fits in 4 lines hides it.
                    if (lineCount >= IMP_TEXT_MAX_DISPLAY_LINE && hasEllipsis) {
                        //Text is ellipsed
                        mTextUnfold.setVisibility(VISIBLE);
                        mTextUnfold.setText(R.string.unfold);
                    } else {
                        mTextUnfold.setVisibility(GONE);
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        }
    }

    private void bindPreviewImages() {
        List<Attachment> attachments = mImpression.getAttachments();
        if(!CollectionUtils.isEmpty(attachments)) {
            mPicturePreviewer.setVisibility(VISIBLE);
            mPicturePreviewer.previewImageAttachment(attachments, true, DisplayHelper.dp2px(174));
        }else{
            mPicturePreviewer.setVisibility(GONE);
        }
    }

    private void bindSubject(Impression impression) {
        if (impression.getSubject() == null) {
            mLayoutSubject.setVisibility(GONE);
            return;
        }else{
            mLayoutSubject.setOnClickListener(mOnClickListener);
            mLayoutSubject.setVisibility(VISIBLE);
        }
        ImpressionSubject subject = impression.getSubject();
        // A "movie" subject gets the movie placeholder; any other type gets the book placeholder.
        if (subject.getType().equals("movie")) {
            ImageLoadHelper.bindImageView(mImageSubjectCover, PicResizeUtils.getP2Url(subject.getCover()), R.drawable.subject_movie_holder);
        } else {
            ImageLoadHelper.bindImageView(mImageSubjectCover, PicResizeUtils.getP2Url(subject.getCover()), R.drawable.subject_book_holder);
        }
        mTextSubjectName.setText(subject.getTitle());
        mTextSubjectScore.setText(String.valueOf(subject.getRate()));
        mTextSubjectDesc.setText(subject.getDesc());
    }

    private void bindLikeComment(Impression impression){
        boolean hasComments=CollectionUtils.isNotEmpty(impression.getComments());
        boolean hasLikes = CollectionUtils.isNotEmpty(impression.getLikePersons());
        // The section shows only outside share mode, and only when there is at least one comment
        // or liker.
        mLayoutLikeComment.setVisibility(showLayoutLikeComment && (hasComments || hasLikes) ? VISIBLE : GONE);
        if(hasComments){
            mLayoutCommentContainer.setVisibility(VISIBLE);
            bindComments(impression);
        }else{
            mLayoutCommentContainer.setVisibility(GONE);
        }
        updateLikeInfo(impression);
        // Puts the icon-font drawable to the left of the view count, which CountFormatter formats.
        mTextPreviewNum.setCompoundDrawablesWithIntrinsicBounds(createIconPreview(),null,null,null);
        mTextPreviewNum.setText(CountFormatter.formatCount(impression.getViewCount()));
        mIconComment.setOnClickListener(mOnClickListener);
        mIconLike.setOnClickListener(mOnClickListener);
        mShareIcon.setOnClickListener(mOnClickListener);
        mTextLikeNum.setOnClickListener(mOnClickListener);
        mLayoutLikePersons.setOnClickListener(mOnClickListener);
    }

    private Drawable createIconPreview(){
        return IconFontDrawableFactory.createIconFontDrawable(mContext, R.string.icon_eye, R.dimen.dp_13
                , R.color.text_impression_light_gray1, R.dimen.dp_13);
    }
    private void updateLikeInfo(Impression impression) {
        // The count is hidden at zero. The icon glyph and both colors switch on whether the
        // current user has liked.
        mTextLikeNum.setVisibility(impression.getLikeCount() > 0 ? VISIBLE : GONE);
        mTextLikeNum.setText(String.valueOf(impression.getLikeCount()));
        mIconLike.setText(impression.getSelfLikeCount() > 0 ? R.string.icon_like_hl : R.string.icon_like);
        mIconLike.setTextColor(ContextCompat.getColor(getContext(), getIconLikeColor(impression.getSelfLikeCount())));
        mTextLikeNum.setTextColor(ContextCompat.getColor(getContext(), getIconLikeColor(impression.getSelfLikeCount())));

        bindLikePersons(impression.getLikePersons());
    }

    /**
     * Toggles the current user's like on the model before the listener is told. Liking adds 1 and
     * adds the user to the likers. Unliking subtracts the user's own like count and removes the
     * user; for example, 10 likes with a self count of 1 become 9. The method then rebinds so the
     * counts, icon and liker line update.
     */
    private void likeImpression(final Impression impression) {
        if (impression.getSelfLikeCount() > 0) {
            impression.setLikeCount(impression.getLikeCount() - (int) impression.getSelfLikeCount());
            impression.setSelfLikeCount(0);
            impression.removeLikePerson(UserPreferences.currentPerson());
        } else {
            impression.setLikeCount(impression.getLikeCount() + 1);
            impression.setSelfLikeCount(1);
            impression.addLikePerson(UserPreferences.currentPerson());
        }
        bindLikeComment(impression);
    }

    private void bindComments(final Impression impression){
        // The total comes from the model, not from the list size, so it can be larger than the
        // number of comments held.
        final long commentCount = impression.getCommentCount();
        mCommentsView.displayComments(impression.getComments(), new CommentsView.CommentItemListener() {
            @Override
            public void onCommentItemClick(Comment comment) {
                if (mImpressionListener != null) {
                    // Tapping your own comment opens a plain new comment; another user's comment
                    // is passed on as the reply target.
                    if (UserPreferences.isMe(comment.getWriter().getUserId())) {
                        mImpressionListener.startQuickCommentActivity(impression, null);
                    } else {
                        mImpressionListener.startQuickCommentActivity(impression, comment);
                    }
                }
            }
        });

        // A total of 5 comments with 3 shown brings up the total-count line; a total of 3 or fewer
        // hides it.
        if(commentCount > COMMENT_DISPLAY_COUNT){
            mTextCommentCount.setVisibility(VISIBLE);
            mTextCommentCount.setText(String.format("所有%d条评论", commentCount));
        }else {
            mTextCommentCount.setVisibility(GONE);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_unfold) {
                // The fold state is read from the control's own text. If it shows the unfold
                // string the text is collapsed, so it expands with no line cap; otherwise it
                // collapses back to the cap.
                if (getContext().getString(R.string.unfold).equals(mTextUnfold.getText())) {
                    mTextUnfold.setText(R.string.fold);
                    mTextContent.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mTextUnfold.setText(R.string.unfold);
                    mTextContent.setMaxLines(IMP_TEXT_MAX_DISPLAY_LINE);
                }
                return;
            }
            // Fold handling runs before this check, so it works without a listener; every other
            // click needs one.
            if (mImpressionListener == null) {
                return;
            }
            if (v.getId()==R.id.icon_comment) {
                mImpressionListener.startQuickCommentActivity(mImpression, null);
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.TOUTIAO_YINXIANGCOMMENT);
            }else if( v.getId() == R.id.text_like_num || v.getId() == R.id.icon_like){
                // A blocked impression shows a toast and leaves the like state unchanged.
                if (mImpression.isBlocked()) {
                    MyToast.showMsg("暂时无法给他点赞");
                    return;
                }
                // Local state is toggled first, so the listener receives the updated counts.
                likeImpression(mImpression);
                mImpressionListener.like(mImpression);
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.TOUTIAO_YINXIANGENDORSE);
            }else if(v.getId() == R.id.layout_like_persons){
                mImpressionListener.startPraiseActivity(mImpression.getId());
            }else if(v.getId() == R.id.layout_subject){
                mImpressionListener.startDoubanDetail(mImpression.getSubject());
            }else if(v.getId()==R.id.icon_share){
                // Sharing goes ahead only when the impression allows it, but the share event is
                // tracked either way.
                if(mImpression.isShare()) {
                    mImpressionListener.share(mImpression);
                }else{
                    MyToast.showMsg(R.string.impression_cannot_share);
                }
                StatisticsHelper.umengTrackWithUserId(StatisticsConstant.UmengEvent.TOUTIAO_YINXIANGSHARE);
            }else{
                // Any other id, including the card root, opens the detail.
                mImpressionListener.showImpressionDetail(mImpression);
            }
        }
    };

    private void bindLikePersons(List<Person> likePersons) {
        String text = formatPraisePersons(likePersons);
        // An empty formatted text hides the liker row.
        if (TextUtils.isEmpty(text)) {
            mLayoutLikePersons.setVisibility(View.GONE);
        } else {
            mLayoutLikePersons.setVisibility(View.VISIBLE);
            mTextLikePersons.setText(text);
        }
    }

    private String formatPraisePersons(List<Person> likePersons) {
        // One or two likers are listed by name only. With three or more, the first two are named
        // and the rest are counted from the impression's total liker number; for example, a total
        // of 12 gives two names plus a count of 10. A total of 2 or less adds no count suffix.
        if (CollectionUtils.isEmpty(likePersons)) {
            return "";
        } else if(likePersons.size() == 1) {
            return likePersons.get(0).getName() + " 赞了";
        } else if (likePersons.size() == 2) {
            return likePersons.get(0).getName() + "、 " + likePersons.get(1).getName() + " 赞了";
        } else {
            String text = "";
            // This branch only runs with three or more likers, so the value is always 2 here.
            int displayNumber = Math.min(2, likePersons.size());
            for (int i = 0; i < displayNumber; i++) {
                text += likePersons.get(i).getName();
                if (i != displayNumber - 1) {
                    text += "、 ";
                }
            }
            // Reads mImpression, so it relies on bindImpression having stored the same impression
            // whose likers are being formatted.
            int otherPersonNumber = mImpression.getLikePersonNum() - displayNumber;
            if (otherPersonNumber > 0) {
                text += "和其他" + otherPersonNumber + "位用户赞了";
            }
            return text;
        }
    }

    /**
     * Hides the action icons at once, but the like/comment flag and the line cap only apply on the
     * next bindImpression, so call it before binding.
     */
    public void setShareMode(){
        mLayoutFunctionIcon.setVisibility(GONE);
        showLayoutLikeComment=false;
        IMP_TEXT_MAX_DISPLAY_LINE = Integer.MAX_VALUE;
    }

    @ColorRes
    private int getIconLikeColor(long selfLikeCount) {
        if (selfLikeCount > 0) {
            return R.color.red_1;
        } else {
            return R.color.title_2;
        }
    }
}
