/*
 * Shows a paged list of comments left on soul answers, with unread rows drawn on a different
 * background. The activity builds an AnswerCommentMessageListPresenter in initPresenter and asks
 * it for the first or next page from loadPageData. Pages come back through
 * bindSoulAnswerCommentMessageList, which passes them to the base class's bindData. An inner
 * holder binds each row. Its avatar opens the commenter's home page, a tap marks the comment read
 * and opens the answer detail, and a long press offers a report dialog. The presenter is released
 * in onDestroy, after the base class teardown.
 */
package com.renrilin.pyyx.activities.answer;

import activity.AnswerDetailActivity;
import activity.PersonHomePageActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.util.PicResizeUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.RecyclerViewActivity;
import com.renrilin.pyyx.api.model.SoulAnswerComment;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.helper.ReportOrBlockDialogHelper;
import com.renrilin.pyyx.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.presenter.soul_answer.AnswerCommentMessageListPresenter;
import com.renrilin.pyyx.presenter.soul_answer.ISoulAnswerCommentMessageListView;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.helper.AlertDialogHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.util.DateTimeUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class AnswerCommentMessageListActivity extends RecyclerViewActivity implements ISoulAnswerCommentMessageListView {

    /**
     * Builds a plain explicit intent with no extras, because the list is fetched through the
     * presenter and nothing is passed in.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AnswerCommentMessageListActivity.class);
    }

    /**
     * Kept in a field as well as returned to the base class, so a holder can refresh the whole
     * list after it marks a comment read.
     */
    private MessageListAdapter mMessageListAdapter;
    /**
     * Created in initPresenter and used by the holders for read, report and paging calls, so it
     * must exist before any row is clicked.
     */
    private AnswerCommentMessageListPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new AnswerCommentMessageListPresenter(new SoulAnswerModule(), this);
    }

    /**
     * The isFirst flag passed in by the base class picks between the presenter's first-page load
     * and next-page load.
     */
    @Override
    protected void loadPageData(boolean isFirst) {
        if (isFirst) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    protected ListRecyclerViewAdapter createAdapter() {
        mMessageListAdapter = new MessageListAdapter();
        return mMessageListAdapter;
    }

    /**
     * The view callback receives (list, isFirst), but bindData takes them in the opposite order,
     * (isFirst, list).
     */
    @Override
    public void bindSoulAnswerCommentMessageList(List<SoulAnswerComment> list, boolean isFirst) {
        bindData(isFirst, list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only after the base class has run its own teardown.
        mPresenter.onDestroy();
    }

    /**
     * Only supplies row holders; the row layout is inflated with attachToRoot false so the
     * RecyclerView itself can attach it.
     */
    private class MessageListAdapter extends ListRecyclerViewAdapter {

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification_comment, parent, false);
            return new SoulAnswerCommentMessageListHolder(view);
        }
    }

    private class SoulAnswerCommentMessageListHolder extends RecyclerViewHolder<SoulAnswerComment>
            implements View.OnLongClickListener {

        /**
         * Holds the most recently bound comment. The click, long-press and report lambdas read
         * this field when they fire, so they act on whatever comment the recycled row shows at
         * that moment.
         */
        private SoulAnswerComment mComment;
        private Context mContext;
        private int[] mColors;

        private final ImageView mImageViewAvatar;
        private final TextView mTextViewName;
        private final TextView mTextViewSexAge;
        private final TextView mTextViewDistance;
        private final TextView mTextViewContent;
        private final TextView mTextViewTime;

        private final ImageView mImpressionCover;
        private final TextView mTextImpression;

        SoulAnswerCommentMessageListHolder(View itemView) {
            super(itemView);

            mContext = itemView.getContext();
            mColors = mContext.getResources().getIntArray(R.array
                    .imp_home_color_palette);
            mImageViewAvatar = (ImageView) itemView.findViewById(R.id.image_avatar);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_name);
            mTextViewSexAge = (TextView) itemView.findViewById(R.id.text_sex_age);
            mTextViewDistance = (TextView) itemView.findViewById(R.id.text_distance);

            // The content id comes from the common module's R class, unlike the other ids, which
            // come from the app's R.
            mTextViewContent = (TextView) itemView.findViewById(com.renrilin.pyyx.common.R.id
                    .text_content);
            mTextViewTime = (TextView) itemView.findViewById(R.id.text_time);

            mImpressionCover = (ImageView) itemView.findViewById(R.id.image_cover);
            mTextImpression = (TextView) itemView.findViewById(R.id.text_desc);
            // Registered once per holder. It works across rebinding because onLongClick reads
            // mComment rather than capturing a comment.
            itemView.setOnLongClickListener(this);
        }

        /**
         * mComment is stored before the null check. A row whose comment lacks a person or an
         * answer returns right after that, and none of its views are rebound.
         */
        @Override
        public void onBind(SoulAnswerComment comment) {
            mComment = comment;
            SoulAnswer soulAnswer = comment.getSoulAnswer();
            Person person = comment.getPerson();
            if (person == null || soulAnswer == null) {
                return;
            }
            bindPerson(person);
            bindBackgroundColor(comment.isRead());
            bindCommentContent(comment);
            bindAttachment(soulAnswer);
            bindOnItemClick(soulAnswer);
            // The listener is replaced on every bind, so it captures this row's person. It opens
            // the home page of the commenter whose avatar is shown.
            mImageViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonHomePageActivity.Companion.open(itemView.getContext(), person.getId());
                    EventBus.getDefault().postSticky(new ToPersonHomePageEvent("message"));
                }
            });

            // createdTime is treated as seconds and scaled to milliseconds. The 1000L literal
            // makes the product a long, so 1,500,000,000 s becomes 1,500,000,000,000 ms without
            // int overflow.
            mTextViewTime.setText(DateTimeUtils.formatTime(comment.getCreatedTime() * 1000L));
        }

        /**
         * Loads the resized avatar URL, with default_user_avatar as the fallback image. SexHelper
         * fills the combined sex and age label.
         */
        private void bindPerson(Person person) {
            ImageLoadHelper.bindImageView(
                    mImageViewAvatar,
                    PicResizeUtils.getAvatar(person.getAvatar()),
                    R.drawable.default_user_avatar);
            mTextViewName.setText(person.getName());
            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextViewSexAge);
            mTextViewDistance.setText(person.getDistance());
        }

        /**
         * Type 3 comments get the reply_you string as a prefix. The span from index 3 to 4 colors
         * exactly one character, the fourth, so the combined text must be at least four characters
         * long or setSpan throws.
         */
        private void bindCommentContent(SoulAnswerComment comment) {
            if (comment.getType() == 3) {
                SpannableString replyText = new SpannableString(getString(R.string.reply_you)
                        + comment.getContent());
                replyText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView
                        .getContext(), R.color.color_primary)), 3, 4, Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                mTextViewContent.setText(replyText);
            } else {
                mTextViewContent.setText(comment.getContent());
            }
        }

        /**
         * Set on every bind because holders are recycled: read rows use white_1 and unread rows
         * use green_5.
         */
        private void bindBackgroundColor(boolean isRead) {
            if (isRead) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R
                        .color.white_1));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R
                        .color.green_5));
            }
        }

        /**
         * The description text is always set. The cover is hidden when the image string is empty,
         * and it is explicitly made visible otherwise, because a recycled row may still carry GONE
         * from an earlier bind. The h5 color is the placeholder while the image loads.
         */
        private void bindAttachment(SoulAnswer soulAnswer) {
            String image = soulAnswer.getImage();
            String description = soulAnswer.getContent();
            mTextImpression.setText(description);
            if (StringUtils.isEmpty(image)) {
                mImpressionCover.setVisibility(View.GONE);
            } else {
                mImpressionCover.setVisibility(View.VISIBLE);
                ImageLoadHelper.bindImageView(mImpressionCover, PicResizeUtils.getP2Url(image), R
                        .color.h5);
            }
        }

        /**
         * The listener captures this bind's soulAnswer but reads mComment when it fires. The
         * comment is marked read locally and the whole adapter is refreshed, so the row turns
         * white_1 at once. Then the presenter is told the comment id, and the answer detail screen
         * opens.
         */
        private void bindOnItemClick(SoulAnswer soulAnswer) {
            itemView.setOnClickListener(v -> {
                mComment.setRead(true);
                mMessageListAdapter.notifyDataSetChanged();
                mPresenter.readAnswerComment(mComment.getId());
                startActivity(AnswerDetailActivity.createIntent(v.getContext(), soulAnswer));
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences
                        .getCurrentPersonId());
                valueMap.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer
                        .getQuestionId());
                valueMap.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
            });
        }

        /**
         * Returning true consumes the long press, so the row's click listener does not also fire.
         */
        @Override
        public boolean onLongClick(View v) {
            // The dialog has a single entry, so the selected index is ignored and any choice leads
            // to the report dialog.
            AlertDialogHelper.showTextItemDialog(AnswerCommentMessageListActivity.this, new
                            String[]{getString(R.string.report_comment)},
                    getString(R.string.dialog_title_operation), (dialog, which) ->
                            showReportDialog());
            return true;
        }

        /**
         * The report type the user picks is sent to the presenter together with the id of the
         * row's current comment.
         */
        private void showReportDialog() {
            ReportOrBlockDialogHelper.showSelectDialog
                    (AnswerCommentMessageListActivity.this, reportType -> mPresenter
                                    .reportComment(mComment.getId(), reportType)
                    );
        }

    }

}
