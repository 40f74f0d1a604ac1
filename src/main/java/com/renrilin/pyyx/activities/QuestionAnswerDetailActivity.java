package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivan.data.model.PageData;
import com.brivivan.data.model.QuestionSlideData;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.SoulAnswer;
import com.brivivan.data.model.SoulAnswerComment;
import com.brivivan.data.model.SoulVoteType;
import com.brivivan.data.result.Result;
import com.brivivan.module.ModuleListener;
import com.brivivan.module.common_interest.CommonInterestModule;
import com.brivivan.module.common_interest.ICommonInterestModule;
import com.brivivan.module.soul_answer.ISoulAnswerModule;
import com.brivivan.module.soul_answer.SoulAnswerModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.renrilin.common.helper.SoftKeyboardHelper;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.answer.QuestionAnswerEditActivity;
import com.renrilin.pyyx.event.AnswerDeleteEvent;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.utils.ReportDialogHelper;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.widget.EmojiconEditText;
import com.renrilin.widget.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * 灵魂回答详情：回答内容和评论列表，可评论、回复评论（可匿名），他人的回答可表态喜欢或不喜欢。
 * My answer can be edited and deleted, another person's reported; a long press on a comment deletes
 * my own or reports another's.
 * Subclasses change the bottom area and the menu through the protected hooks.
 */
public class QuestionAnswerDetailActivity extends ActionBarActivity implements SoftKeyboardHelper.ShowKeyboardListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    protected LinearLayout mLayoutInput;
    protected IconFontTextView mIconAnonymous;
    protected LinearLayout mLayoutRemind;
    protected EmojiconEditText mEmojiconEditText;
    protected FrameLayout mLayoutEmoji;
    protected LinearLayout mLinearLayoutReplyTargetInfo;

    private TextView mTextViewReplyTarget;
    private LinearLayout mLayoutBottom;
    private SwipyRefreshLayout mRefreshLayout;
    private AnswerCommentAdapter mAdapter;

    private ISoulAnswerModule mSoulAnswerModule = new SoulAnswerModule();
    private ICommonInterestModule mCommonInterestModule = new CommonInterestModule();

    private long mAnswerId;
    private SoulAnswer mSoulAnswer;
    private SoulAnswerComment mReplyComment;
    private boolean mAnonymous;
    private boolean mSlided;
    private int mCommentPage;
    private boolean mHasNextCommentPage;

    public static Intent createIntent(Context context, long answerId) {
        Intent intent = new Intent(context, QuestionAnswerDetailActivity.class);
        intent.putExtra("answerId", answerId);
        return intent;
    }

    public static Intent createIntent(Context context, SoulAnswer soulAnswer, int cardHeight) {
        Intent intent = new Intent(context, QuestionAnswerDetailActivity.class);
        intent.putExtra("soulAnswer", soulAnswer);
        intent.putExtra("cardHeight", cardHeight);
        return intent;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_question_answer_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSoulAnswer = (SoulAnswer) getIntent().getSerializableExtra("soulAnswer");
        mAnswerId = mSoulAnswer != null ? mSoulAnswer.getId() : getIntent().getLongExtra("answerId", 0);
        initView();
        if (mSoulAnswer != null) {
            bindSoulAnswer(mSoulAnswer);
        }
        loadData();
    }

    protected void initView() {
        mLayoutInput = (LinearLayout) findViewById(R.id.layout_input);
        mIconAnonymous = (IconFontTextView) findViewById(R.id.icon_anonymous);
        mLayoutRemind = (LinearLayout) findViewById(R.id.layout_remind);
        mEmojiconEditText = (EmojiconEditText) findViewById(R.id.edit_comment);
        mLayoutEmoji = (FrameLayout) findViewById(R.id.layout_emoji);
        mLinearLayoutReplyTargetInfo = (LinearLayout) findViewById(R.id.layout_reply_target_info);
        mTextViewReplyTarget = (TextView) findViewById(R.id.text_view_reply_target);
        mLayoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        mRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AnswerCommentAdapter();
        recyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM && mHasNextCommentPage) {
                    loadComments(mCommentPage + 1);
                } else {
                    loadData();
                }
            }
        });
        findViewById(R.id.button_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        mIconAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnonymous = !mAnonymous;
                mIconAnonymous.setSelected(mAnonymous);
            }
        });
        findViewById(R.id.icon_expression).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutEmoji.getVisibility() == View.VISIBLE) {
                    mLayoutEmoji.setVisibility(View.GONE);
                    Utils.showSoftInput(mEmojiconEditText);
                } else {
                    Utils.collapseSoftInput(mEmojiconEditText);
                    mLayoutEmoji.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.icon_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateReplyLayout(null);
            }
        });
        findViewById(R.id.button_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonLikeClick(mAnswerId);
            }
        });
        findViewById(R.id.button_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonDislikeClick(mAnswerId);
            }
        });
        new SoftKeyboardHelper(findViewById(R.id.layout_root), this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_emoji, EmojiconsFragment.newInstance(false)).commitAllowingStateLoss();
    }

    /**
     * Reloads the answer and the first page of its comments.
     */
    protected void loadData() {
        mSoulAnswerModule.loadSoulAnswer(mAnswerId, new ModuleListener<SoulAnswer>() {
            @Override
            public void onSuccess(SoulAnswer soulAnswer) {
                bindSoulAnswer(soulAnswer);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
        loadComments(1);
    }

    private void loadComments(final int page) {
        mSoulAnswerModule.loadSoulAnswerComment(mAnswerId, page, new ModuleListener<PageData<SoulAnswerComment>>() {
            @Override
            public void onSuccess(PageData<SoulAnswerComment> pageData) {
                mRefreshLayout.setRefreshing(false);
                mCommentPage = page;
                mHasNextCommentPage = pageData.hasNext();
                mAdapter.bindComments(pageData.getDataList(), page <= 1);
            }

            @Override
            public void onFailure(int code, String msg) {
                mRefreshLayout.setRefreshing(false);
                showToast(msg);
            }
        });
    }

    public void bindSoulAnswer(SoulAnswer soulAnswer) {
        mSoulAnswer = soulAnswer;
        mAdapter.notifyItemChanged(0);
        // Votes are for other people's answers only.
        if (soulAnswer.isMine() || mSlided) {
            hideBottomLayout();
        } else {
            showBottomLayout();
        }
        supportInvalidateOptionsMenu();
    }

    protected void showBottomLayout() {
        mLayoutBottom.setVisibility(View.VISIBLE);
    }

    protected void hideBottomLayout() {
        mLayoutBottom.setVisibility(View.GONE);
    }

    protected void updateSlideState(boolean slided) {
        mSlided = slided;
        if (slided) {
            hideBottomLayout();
        } else {
            showBottomLayout();
        }
    }

    protected void onButtonLikeClick(long soulAnswerId) {
        vote(soulAnswerId, SoulVoteType.LIKE);
    }

    protected void onButtonDislikeClick(long soulAnswerId) {
        vote(soulAnswerId, SoulVoteType.DISLIKE);
    }

    private void vote(long soulAnswerId, SoulVoteType soulVoteType) {
        mCommonInterestModule.questionSlideVote(soulAnswerId, soulVoteType, new ModuleListener<QuestionSlideData>() {
            @Override
            public void onSuccess(QuestionSlideData data) {
                updateSlideState(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Shows who the next comment replies to; null goes back to commenting on the answer.
     */
    protected void updateReplyLayout(SoulAnswerComment comment) {
        mReplyComment = comment;
        if (comment == null) {
            mLinearLayoutReplyTargetInfo.setVisibility(View.GONE);
            return;
        }
        String name = comment.isAnonymous() || comment.getPerson() == null
                ? getString(R.string.anonymous_user) : comment.getPerson().getName();
        mTextViewReplyTarget.setText(getString(R.string.reply) + " " + name);
        mLinearLayoutReplyTargetInfo.setVisibility(View.VISIBLE);
        Utils.showSoftInput(mEmojiconEditText);
    }

    private void sendComment() {
        String content = mEmojiconEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        long replyCommentId = mReplyComment != null ? mReplyComment.getId() : 0;
        int anonymous = mAnonymous ? SoulAnswerComment.ANONYMOUS_TRUE : SoulAnswerComment.ANONYMOUS_FALSE;
        mSoulAnswerModule.sendSoulAnswerComment(mAnswerId, replyCommentId, content, anonymous,
                new ModuleListener<SoulAnswerComment>() {
                    @Override
                    public void onSuccess(SoulAnswerComment comment) {
                        mEmojiconEditText.setText(null);
                        mLayoutEmoji.setVisibility(View.GONE);
                        Utils.collapseSoftInput(mEmojiconEditText);
                        updateReplyLayout(null);
                        mAdapter.addComment(comment);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        createRightOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The owner gets edit and delete. Everyone else, and a not-yet-loaded answer, gets report.
     * bindSoulAnswer invalidates the menu so it is rebuilt once the answer arrives. The owner's
     * screen puts edit and delete under a "more" item.
     */
    public void createRightOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_answer_detail, menu);
        if (mSoulAnswer != null && mSoulAnswer.isMine()) {
            menu.removeItem(R.id.action_report);
        } else {
            menu.removeItem(R.id.action_edit_answer);
            menu.removeItem(R.id.action_delete);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No action is handled before the answer is loaded.
        if (item.getItemId() == R.id.action_edit_answer && mSoulAnswer != null) {
            // The edit screen takes the newer answer model; both read the same JSON names, and its
            // dates are read in the server's format.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            startActivity(QuestionAnswerEditActivity.createIntent(this, gson.fromJson(gson.toJson(mSoulAnswer),
                    com.renrilin.pyyx.user.api.model.SoulAnswer.class)));
            return true;
        }
        if (item.getItemId() == R.id.action_delete && mSoulAnswer != null) {
            showDeleteConfirmDialog();
            return true;
        }
        if (item.getItemId() == R.id.action_report && mSoulAnswer != null) {
            ReportDialogHelper.showSelectDialog(this, new ReportDialogHelper.SelectionCallBack() {
                @Override
                public void onSelection(ReportType reportType) {
                    mSoulAnswerModule.reportSoulAnswer(mAnswerId, reportType, createReportListener());
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteConfirmDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.answer_del_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteSoulAnswer();
                    }
                })
                .show();
    }

    /**
     * Other screens are told of the deletion before the screen closes; a caller waiting for a
     * result gets RESULT_OK.
     */
    private void deleteSoulAnswer() {
        mSoulAnswerModule.deleteSoulAnswer(mAnswerId, new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showToast(getString(R.string.toast_delete_success));
                EventBus.getDefault().post(new AnswerDeleteEvent(mAnswerId));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private ModuleListener<Void> createReportListener() {
        return new ModuleListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showToast(getString(R.string.report_success));
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        };
    }

    /**
     * My comment offers delete; another person's offers report.
     */
    private void showCommentOptions(final SoulAnswerComment comment) {
        final boolean mine = comment.isMine();
        String option = getString(mine ? R.string.action_comment_delete : R.string.report_comment);
        AlertDialogHelper.showTextItemDialog(this, new String[]{option}, new AlertDialogHelper.SingleChoiceItemCallback() {
            @Override
            public void onClickItem(int index, String value) {
                if (mine) {
                    deleteComment(comment);
                } else {
                    ReportDialogHelper.showSelectDialog(QuestionAnswerDetailActivity.this,
                            new ReportDialogHelper.SelectionCallBack() {
                                @Override
                                public void onSelection(ReportType reportType) {
                                    mSoulAnswerModule.reportComment(comment.getId(), reportType, createReportListener());
                                }
                            });
                }
            }
        });
    }

    private void deleteComment(final SoulAnswerComment comment) {
        mSoulAnswerModule.deleteSoulAnswerComment(comment.getId(), new ModuleListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                mAdapter.removeComment(comment);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onShowKeyboard(int height) {
        mLayoutEmoji.setVisibility(View.GONE);
    }

    @Override
    public void onHideKeyboard() {
    }

    protected void onEmojiHideByBackPressed() {
    }

    @Override
    public void onBackPressed() {
        if (mLayoutEmoji.getVisibility() == View.VISIBLE) {
            mLayoutEmoji.setVisibility(View.GONE);
            onEmojiHideByBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mEmojiconEditText, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mEmojiconEditText);
    }

    /**
     * Row 0 is the answer; the comments follow. A tap on someone else's comment replies to it; a
     * long press on any comment offers its options.
     */
    private class AnswerCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SoulAnswerComment> mComments = new ArrayList<>();

        void bindComments(List<SoulAnswerComment> comments, boolean firstPage) {
            if (firstPage) {
                mComments.clear();
            }
            if (comments != null) {
                mComments.addAll(comments);
            }
            notifyDataSetChanged();
        }

        void addComment(SoulAnswerComment comment) {
            mComments.add(0, comment);
            notifyDataSetChanged();
        }

        void removeComment(SoulAnswerComment comment) {
            mComments.remove(comment);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
            TextView content = (TextView) holder.itemView.findViewById(android.R.id.text2);
            if (position == 0) {
                title.setText(mSoulAnswer != null && mSoulAnswer.getQuestion() != null
                        ? mSoulAnswer.getQuestion().getName() : null);
                content.setText(mSoulAnswer != null ? mSoulAnswer.getContent() : null);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                return;
            }
            final SoulAnswerComment comment = mComments.get(position - 1);
            title.setText(comment.isAnonymous() || comment.getPerson() == null
                    ? getString(R.string.anonymous_user) : comment.getPerson().getName());
            content.setText(comment.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!comment.isMine()) {
                        updateReplyLayout(comment);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showCommentOptions(comment);
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mComments.size() + 1;
        }
    }
}
