/*
 * Binds one comment row: avatar, name line, time and text, plus a click that reports the comment
 * and a long press that opens an options dialog. The adapter supplies the position of the first
 * comment through setFirstCommentPosition before each bind, and onBind uses it to show the section
 * title only on that row. The long-press dialog offers delete for the viewer's own comment and a
 * block or report entry otherwise, and routes the choice to OnMenuItemClickListener.
 */
package com.renrilin.pyyx.adapters.question_answer.holder;

import activity.PersonHomePageActivity;

import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.common.util.SpanUtil;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.question_answer.AnswerDetailAdapter;
import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.ReportOrBlockDialogHelper;
import com.renrilin.pyyx.user.ReportType;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class AnswerCommentHolder extends RecyclerViewHolder<SoulAnswerComment> {

    public interface OnMenuItemClickListener {
        void onDeleteSoulAnswer(long soulAnswerId, int adapterPosition);

        void onReportSoulAnswer(long soulAnswerId, ReportType type);
    }

    TextView mTextTitle;
    CircleImageView mImageAvatar;
    TextView mTextUserName;
    TextView mTextViewTime;
    TextView mTextViewContent;

    private OnMenuItemClickListener mOnMenuItemClickListener;
    private AnswerDetailAdapter.OnItemClickListener mOnCommentItemClickListener;

    private SoulAnswerComment mSoulAnswerComment;
    /**
     * Adapter position of the first comment in the list; compared with this holder's own position
     * on every bind.
     */
    private int mFirstCommentPosition;

    public AnswerCommentHolder(View itemView) {
        super(itemView);
        mTextTitle = (TextView) itemView.findViewById(R.id.text_title);
        mImageAvatar = (CircleImageView) itemView.findViewById(R.id.image_avatar);
        mTextUserName = (TextView) itemView.findViewById(R.id.text_user_name);
        mTextViewTime = (TextView) itemView.findViewById(R.id.text_view_time);
        // The content view's id comes from a different R class than the other views.
        mTextViewContent = (TextView) itemView.findViewById(com.renrilin.pyyx.common.R.id.text_content);
    }

    @Override
    public void onBind(final SoulAnswerComment soulAnswerComment) {
        // Stored in a field because the long-press dialog, avatar click and helper methods read
        // the current comment when they run, not when they are built.
        mSoulAnswerComment = soulAnswerComment;

        // For example, with a warning at 0, the head at 1 and comments from 2, only the holder at
        // position 2 shows the title and the rest hide it with GONE.
        mTextTitle.setVisibility(mFirstCommentPosition == getAdapterPosition() ? View.VISIBLE : View.GONE);

        final int type = soulAnswerComment.getType();

        setupPersonAvatar();

        SpannableStringBuilder spannableStringBuilder = getUserNameSpannableString(type);
        mTextUserName.setText(spannableStringBuilder);
        // The 1000L literal makes the product long, so a value such as 1,700,000,000 becomes
        // 1,700,000,000,000 without int overflow.
        mTextViewTime.setText(DateTimeUtils.formatTime(soulAnswerComment.getCreatedTime() * 1000L));
        mTextViewContent.setText(soulAnswerComment.getContent());

        // This listener captures the parameter passed to this bind, while the long-press path
        // below reads the field.
        itemView.setOnClickListener(v -> {
            if (mOnCommentItemClickListener != null) {
                mOnCommentItemClickListener.onItemClick(soulAnswerComment);
            }
        });

        // Returning true consumes the long press, so the item click does not fire on release.
        itemView.setOnLongClickListener(v -> {
            // Without a menu listener the long press still returns true, so it is consumed but
            // shows no dialog.
            if (mSoulAnswerComment != null) {
                if (mOnMenuItemClickListener != null) {
                    // The options array has exactly one entry, so the chosen text is either the
                    // delete string or the block string.
                    AlertDialogHelper.showTextItemDialog(v.getContext(),
                            createOptionsDataArray(), (dialog1, itemText) -> {
                                // delete
                                if (itemText.equals(itemView.getContext().getString(R.string.action_comment_delete))) {
                                    // The adapter position is read when the option is chosen,
                                    // after any earlier removal has shifted rows.
                                    mOnMenuItemClickListener.onDeleteSoulAnswer(mSoulAnswerComment.getId(), getAdapterPosition());
                                }

                                // report or block TA
                                else {
                                    // Every choice other than delete opens a second dialog, and
                                    // only the type picked there is passed on with the comment id.
                                    ReportOrBlockDialogHelper.showSelectDialog(itemView.getContext(), type1 -> {
                                        mOnMenuItemClickListener.onReportSoulAnswer(mSoulAnswerComment.getId(), type1);
                                    });
                                }
                            });
                }
            }

            return true;
        });
    }

    private String[] createOptionsDataArray() {
        // The viewer's own comment can only be deleted; any other comment can only be blocked or
        // reported.
        if (mSoulAnswerComment.isMine()) {
            return new String[]{
                    itemView.getContext().getString(R.string.action_comment_delete)
            };
        } else {
            return new String[]{
                    itemView.getContext().getString(R.string.block_ta)
            };
        }
    }

    public void setFirstCommentPosition(int firstCommentPosition) {
        mFirstCommentPosition = firstCommentPosition;
    }

    private String getString(@StringRes int resId) {
        return itemView.getContext().getResources().getString(resId);
    }

    private void setupPersonAvatar() {
        ImageLoadHelper.bindImageView(mImageAvatar,
                PicResizeUtils.getAvatar(mSoulAnswerComment.getPerson().getAvatar()));

        mImageAvatar.setOnClickListener(v -> {
            PersonHomePageActivity.Companion.open(v.getContext(), mSoulAnswerComment.getPerson());
            // The sticky post keeps this event for subscribers that register after it is sent,
            // such as the newly opened screen.
            EventBus.getDefault().postSticky(new ToPersonHomePageEvent("matchchat"));
        });
    }

    private SpannableStringBuilder getUserNameSpannableString(int type) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Type 1 shows the author only. Types 2 and 3 build "author reply target", with the middle
        // word coloured, for example "A reply B". Any other type returns an empty builder, so the
        // name view ends up blank.
        switch (type) {
            case 1:
                spannableStringBuilder.append(mSoulAnswerComment.getPerson().getName());
                break;
            case 2:
            case 3:
                spannableStringBuilder.append(mSoulAnswerComment.getPerson().getName()).append(" ");
                spannableStringBuilder.append(SpanUtil.color(ContextCompat.getColor(mTextViewContent.getContext(), R.color.title_2),
                        getString(R.string.answer_reply)));
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(mSoulAnswerComment.getReplyPerson().getName());
                break;
        }

        return spannableStringBuilder;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnCommentItemClickListener(AnswerDetailAdapter.OnItemClickListener onCommentItemClickListener) {
        mOnCommentItemClickListener = onCommentItemClickListener;
    }
}
