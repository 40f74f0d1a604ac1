/*
 * Paged list of comments left on soul answers. The RecyclerViewActivity base calls initPresenter,
 * createAdapter and loadPageData. The presenter delivers each page to
 * bindSoulAnswerCommentMessageList, which hands it to the base's bindData, and new items reach the
 * adapter through addDataList tagged with one comment view type. Each row shows the commenter, the
 * comment and a preview of the answer. Tapping a row opens the answer detail and logs a statistics
 * event, and a long press offers to report the comment through the presenter. The presenter is
 * torn down in onDestroy.
 */
package com.renrilin.pyyx.activities;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.common.view.IconFontTextView;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulAnswerComment;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.RecyclerProgressBarAdapter;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.user.statistics.StatisticsConstant;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.user.helper.SexHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.soul_answer.AnswerCommentMessageListPresenter;
import com.renrilin.pyyx.presenter.soul_answer.ISoulAnswerCommentMessageListView;
import com.renrilin.pyyx.utils.DateTimeUtils;
import com.renrilin.pyyx.utils.ReportDialogHelper;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerCommentMessageListActivity extends RecyclerViewActivity implements
        ISoulAnswerCommentMessageListView {

    /**
     * Set in initPresenter and used for paging, reporting from rows and teardown in onDestroy.
     */
    private AnswerCommentMessageListPresenter mPresenter;
    /**
     * Assigned only in createAdapter, so addDataList depends on the base having called
     * createAdapter first.
     */
    private MessageListAdapter mMessageListAdapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, AnswerCommentMessageListActivity.class);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AnswerCommentMessageListPresenter(new SoulAnswerModule(), this);
    }

    @Override
    protected void addDataList(List dataList) {
        mMessageListAdapter.addMessageList(dataList);
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_reply);
        data.setEmptyStringRes(R.string.common_interest_is_empty);
        data.setEmptyDetailStringRes(R.string.no_one_comment_your_answer);
        return data;
    }

    @Override
    protected void loadPageData(boolean isFirstPage) {
        // The base says which page is wanted. The first page and further pages go to separate
        // presenter calls.
        if (isFirstPage) {
            mPresenter.loadFirstData();
        } else {
            mPresenter.loadNextData();
        }
    }

    @Override
    protected RecyclerProgressBarAdapter createAdapter() {
        mMessageListAdapter = new MessageListAdapter();
        return mMessageListAdapter;
    }

    private void startSoulAnswerDetailActivity(long id, boolean isMyAnswer) {
        // The owner of an answer gets the "my answer" detail screen, and anyone else gets the
        // public one.
        if (isMyAnswer) {
            startActivity(MyQuestionAnswerDetailActivity.createIntent(this, id));
        } else {
            startActivity(QuestionAnswerDetailActivity.createIntent(this, id));
        }
    }

    private class MessageListAdapter extends RecyclerProgressBarAdapter {
        /**
         * Items added through addMessageList carry this type. Any other view type is created by
         * the base adapter.
         */
        private static final int TYPE_COMMENT = 110;

        @Override
        public RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_COMMENT) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                        .item_soul_answer_comment_message_list, viewGroup, false);
                holder = new SoulAnswerCommentMessageListHolder(view);
            } else {
                holder = super.onCreateViewTypeHolder(viewGroup, viewType);
            }

            return holder;
        }

        public void addMessageList(List dataList) {
            addDataList(dataList, TYPE_COMMENT);
        }
    }

    public class SoulAnswerCommentMessageListHolder extends
            RecyclerViewHolder<SoulAnswerComment> implements View.OnLongClickListener {

        @InjectView(R.id.text_person_name)
        TextView mTextViewName;

        @InjectView(R.id.text_comment_content)
        TextView mTextViewCommentContent;

        @InjectView(R.id.text_time)
        TextView mTextViewTime;

        @InjectView(R.id.image_comment)
        ImageView mImageViewComment;

        @InjectView(R.id.icon_text_gender_age)
        IconFontTextView mTextViewGenderAndAge;

        @InjectView(R.id.text_distance)
        TextView mTextViewDistance;

        @InjectView(R.id.text_answer_content)
        TextView mTextViewAnswerContent;

        private SoulAnswerComment mComment;

        SoulAnswerCommentMessageListHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // Applied once per holder, since every row uses the same name color.
            mTextViewName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_2));
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onBind(final SoulAnswerComment soulAnswerComment) {
            // Stored before the null checks, so a long press reports this comment even when the
            // rest of the row is not rebound. In that early-return case the recycled views keep
            // what they last showed.
            mComment = soulAnswerComment;
            final SoulAnswer soulAnswer = soulAnswerComment.getSoulAnswer();
            Person person = soulAnswerComment.getPerson();
            if (person == null || soulAnswer == null) {
                return;
            }

            bindBackgroundColor(soulAnswerComment.isRead());

            bindUserNameAndCommentContent(soulAnswerComment);

            SexHelper.bindTextViewSexAndAge(person.getSex(), person.getAge(), mTextViewGenderAndAge);

            bindAttachment(soulAnswer, soulAnswerComment);

            bindOnItemClick(soulAnswer);
            // The created time is multiplied by 1000 as a long. For example 1,500,000,000 becomes
            // 1,500,000,000,000 before formatting.
            mTextViewTime.setText(DateTimeUtils.formatTime(soulAnswerComment.getCreatedTime() * 1000L));

            mTextViewDistance.setText(person.getDistance());
        }

        private void bindUserNameAndCommentContent(SoulAnswerComment soulAnswerComment) {
            // Type 3 shows the reply_you text followed by the content, with the single character
            // at index 3 (span 3 to 4, end exclusive) colored blue_3. The name shows the anonymous
            // answer owner instead of the commenter.
            if (soulAnswerComment.getType() == 3) {
                SpannableString spannableString = new SpannableString(getString(R.string.reply_you) +
                        soulAnswerComment.getContent());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(itemView
                        .getContext(), R.color.blue_3));
                spannableString.setSpan(foregroundColorSpan, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mTextViewCommentContent.setText(spannableString);

                mTextViewName.setText(R.string.anonymous_answer_owner);
            } else {
                mTextViewCommentContent.setText(soulAnswerComment.getContent());

                // Any other type shows the plain content. An anonymous comment shows the
                // anonymous-user label instead of the person's name.
                if (soulAnswerComment.isAnonymous()) {
                    mTextViewName.setText(getString(R.string.anonymous_user));
                } else {
                    mTextViewName.setText(soulAnswerComment.getPerson().getName());
                }
            }
        }

        private void bindBackgroundColor(boolean read) {
            // Read rows get a white background and unread rows get green_5. Both branches set a
            // color, so a recycled row never keeps the previous one.
            if (read) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.white_1));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.green_5));
            }
        }

        private void bindAttachment(SoulAnswer soulAnswer, SoulAnswerComment soulAnswerComment) {
            // A null or empty attachment list both lead to the text preview. Otherwise only the
            // first URL is loaded and the answer text is hidden. soulAnswerComment.getSoulAnswer()
            // below is the same object as soulAnswer.
            if (soulAnswer.getAttachmentUrls() != null && soulAnswer.getAttachmentUrls().size() > 0) {
                ImageLoadHelper.bindImageView(mImageViewComment, soulAnswerComment.getSoulAnswer()
                        .getAttachmentUrls().get(0));
                mImageViewComment.setVisibility(View.VISIBLE);
                mTextViewAnswerContent.setVisibility(View.GONE);
            } else {
                mImageViewComment.setVisibility(View.GONE);
                mTextViewAnswerContent.setVisibility(View.VISIBLE);
                mTextViewAnswerContent.setText(soulAnswer.getContent());
            }
        }

        private void bindOnItemClick(final SoulAnswer soulAnswer) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到回答详情
                    startSoulAnswerDetailActivity(soulAnswer.getId(), soulAnswer.getPersonId() ==
                            UserPreferences.getCurrentPersonId());
                    // The event records the current user id, the question id and the answer id of
                    // the tapped row.
                    Map<String, Object> params = new HashMap<>();
                    params.put(StatisticsConstant.Field.USER_ID.toString(), UserPreferences
                            .getCurrentPersonId());
                    params.put(StatisticsConstant.Field.QUESTION_ID.toString(), soulAnswer
                            .getQuestionId());
                    params.put(StatisticsConstant.Field.ANSWER_ID.toString(), soulAnswer.getId());
                    StatisticsHelper.zhugeTrack(ApplicationHelper.getContext(), StatisticsConstant
                            .Event.ANONYMOUS_RESONANCE_COMMENT_DETAIL.toString(), params);
                }
            });
        }

        @Override
        public boolean onLongClick(View v) {
            // The dialog has only one item, so choosing anything in it leads to the report dialog.
            AlertDialogHelper.showTextItemDialog(AnswerCommentMessageListActivity.this,
                    new String[]{getString(R.string.report_comment)},
                    getString(R.string.dialog_title_operation),
                    new AlertDialogHelper.SingleChoiceItemCallback() {
                        @Override
                        public void onClickItem(int checkedItem, String itemValue) {
                            showReportDialog();
                        }
                    });
            // Returning true consumes the long press, so the row's click listener does not also
            // open the detail screen.
            return true;
        }

        private void showReportDialog() {
            ReportDialogHelper.showSelectDialog(AnswerCommentMessageListActivity.this, new ReportDialogHelper
                    .SelectionCallBack() {
                @Override
                public void onSelection(ReportType reportType) {
                    // Reports the comment last bound to this holder, along with the report type
                    // chosen in the dialog.
                    mPresenter.reportComment(mComment.getId(), reportType);
                }
            });
        }
    }

    @Override
    public void bindSoulAnswerCommentMessageList(List<SoulAnswerComment> soulAnswerCommentList, boolean
            isFirstPage) {
        // Paging and empty-state handling are left to the base's bindData.
        bindData(isFirstPage, soulAnswerCommentList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so the presenter can release its work once the screen is
        // gone.
        mPresenter.onDestroy();
    }
}
