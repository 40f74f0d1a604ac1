/*
 * Shows one impression page inside ImpPersonDetailActivity: a header with writer, owner, preview
 * image, extra thumbnails, a linked book or movie, likes and view time, above a paged comment
 * list. After the activity is created it binds the header, posts loadImpression, and on success
 * fills the header, starts a once-a-second duration ticker and then either stops the spinner
 * (comments hidden) or requests page nowPage of comments. Paging state is shared by nowPage,
 * isGetingData and hasMore, driven by pulls on the SwipyRefreshLayout and settled by
 * CommentListResponseListener. Network replies arrive through static listeners that hold the
 * fragment weakly, and EventBus events keep the page in step with new comments, edits, the
 * selected position and page changes.
 */
package com.renrilin.pyyx.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.data.model.Attachment;
import com.brivivan.data.model.Impression;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChangeTagActivity;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.activities.CommonPersonListActivity;
import com.renrilin.pyyx.activities.DoubanDetailActivity;
import com.renrilin.pyyx.activities.ImpPersonDetailActivity;
import com.renrilin.pyyx.activities.ImpressionEditActivity;
import com.renrilin.pyyx.activities.ImpressionHomeActivity;
import com.renrilin.pyyx.activities.MultiImagePreviewActivity;
import com.renrilin.pyyx.adapters.ImpDetailImagesAdapter;
import com.renrilin.pyyx.adapters.PersonImpCommentAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.APIResultHasMoreList;
import com.renrilin.pyyx.api.DefaultResponseListener;
import com.renrilin.pyyx.api.DefaultWeakRefOfFragmentResponseListener;
import com.renrilin.pyyx.api.impl.FriendRemote;
import com.renrilin.pyyx.api.impl.ImpressionRemote;
import com.renrilin.pyyx.constant.GuidePreferences;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.dao.factory.PersonFactory;
import com.renrilin.pyyx.dao.factory.TagFactory;
import com.renrilin.pyyx.dialog.GuideWindow;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.event.PositionEvent;
import com.renrilin.pyyx.event.PyImpressionCommentAddEvent;
import com.renrilin.pyyx.event.PyImpressionDeleteEvent;
import com.renrilin.pyyx.event.PyImpressionLoadEvent;
import com.renrilin.pyyx.event.PyImpressionUpdateEvent;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.models.FriendRelationResponse;
import com.renrilin.pyyx.models.PyComment;
import com.renrilin.pyyx.api.model.ImpressionSubject;
import com.renrilin.pyyx.models.PyImpression;
import com.renrilin.pyyx.models.PyPerson;
import com.renrilin.pyyx.models.PyShare;
import com.renrilin.pyyx.models.PyTag;
import com.renrilin.pyyx.utils.AlbumUtils;
import com.renrilin.pyyx.utils.BlockManager;
import com.renrilin.pyyx.utils.Commons;
import com.renrilin.pyyx.utils.DataCompactHelper;
import com.renrilin.pyyx.utils.DisplayImageOptionsFactory;
import com.renrilin.pyyx.utils.PicResizeUtils;
import com.renrilin.pyyx.utils.RecyclerViewSpace;
import com.renrilin.pyyx.utils.TimeCostWatcher;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.Utils;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.widgets.ProgressImageView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImpPersonDetailFragment extends BaseFragment implements
        ProgressImageView.OnSizeChangeListener,
        AdapterView.OnItemClickListener, ImpDetailImagesAdapter.OnItemClickLisenter {
    /**
     * Passed to every ImpressionRemote, FriendRemote and BlockManager call made from this
     * fragment.
     */
    protected final String TAG = getClass().getName();
    /**
     * Request code for ChangeTagActivity; a RESULT_OK reply is handled in onActivityResult by
     * posting a delete event for this impression.
     */
    public static final int REQUEST_CODE_MOVE = 1;
    private static final String IMP_ID = "impressionId";
    private static final String IMP_POS = "pos";
    /**
     * First comment page; onSuccessCommentList compares nowPage with the literal 1, so the two
     * must stay equal.
     */
    private static final int START_PAGE = 1;
    /**
     * Message codes for UpdateDurationHandler: MSG_START ticks the duration label, MSG_STOP
     * cancels pending ticks.
     */
    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;

    /**
     * Thumbnail sizing assumes four thumbnails fit across the screen width.
     */
    private static final int IMAGE_COLUMNS = 4;

    @InjectView(R.id.layout_liker)
    View listPersonView;
    @InjectView(R.id.movie_cover)
    ImageView movieCover;
    @InjectView(R.id.movie_desc)
    TextView movieDesc;
    @InjectView(R.id.movie_layout)
    RelativeLayout movieLayout;
    @InjectView(R.id.movie_name)
    TextView movieName;
    @InjectView(R.id.movie_score)
    TextView movieScore;
    @InjectView(R.id.movie_star)
    RatingBar movieStar;
    @InjectView(R.id.btn_liker_count)
    TextView mLikeLabel;
    @InjectView(R.id.btn_comment_count)
    TextView mCommentLabel;
    @InjectView(R.id.like_person_desc)
    TextView mLikeDesc;
    @InjectView(R.id.person_imp_write_avatar)
    ImageView writerAvatar;
    @InjectView(R.id.writer_layout)
    RelativeLayout writerLayout;
    @InjectView(R.id.person_imp_write_name)
    TextView writerNameTv;
    @InjectView(R.id.tv_owner_name)
    TextView ownerName;
    @InjectView(R.id.label_duration)
    TextView mDurationLabel;
    @InjectView(R.id.person_imp_desc)
    TextView personImpDescTv;
    @InjectView(R.id.person_image_preview)
    ProgressImageView impIv;
    @InjectView(R.id.owner_avatar)
    ImageView ownerAvatar;
    @InjectView(R.id.comment_list_header_layout)
    LinearLayout mHeaderContainer;
    @InjectView(R.id.label_preview_num)
    TextView mPreviewLabel;
    @InjectView(R.id.btn_share)
    TextView shareBtn;
    @InjectView(R.id.rv_images)
    RecyclerView imagesRv;
    @InjectView(R.id.tag_tv)
    TextView tagTv;

    private ImpDetailImagesAdapter imagesAdapter;
    private UpdateDurationHandler updateDurationTextHandler;
    private PersonImpCommentAdapter personImpCommentAdapter;
    private ListView commentLv;
    private SwipyRefreshLayout commentSrl;
    /**
     * Like icons for self-like levels 0 to 3; getLikeDrawable picks one by the user's own like
     * count modulo 4.
     */
    private int[] mLikeLevelDrawableArr = {R.drawable.drawable_trend_praise, R.drawable.drawable_trend_praise_1,
            R.drawable.drawable_trend_praise_2, R.drawable.drawable_trend_praise_3};
    /**
     * Set by the host to receive reply-target and keyboard requests; every use checks for null,
     * and onDestroy clears it.
     */
    private OnCommentTargetChangeListener onCommentTargetChangeListener;
    private PyImpression impression;
    /**
     * -1 means no id was passed; loadImpression then shows a toast instead of sending a request.
     */
    private long impressionId = -1;
    /**
     * This page's index in the host pager, or -1 when missing; compared with PositionEvent
     * positions and shown in the tag label.
     */
    private int fragmentPos;
    /**
     * Position announced by a PositionEvent before the impression loaded; initHeaderView sets the
     * toolbar only when it equals fragmentPos. It starts at 0, so page 0 sets the toolbar without
     * any event.
     */
    private int pageSelectedPos;
    /**
     * Comment page to request next; raised before a load-more request and lowered again by
     * onErrorCommentList on failure.
     */
    private int nowPage = START_PAGE;
    /**
     * Host activity, cast in onCreate; used for the loading dialog, toolbar title, total page
     * count and menu inflation.
     */
    private ImpPersonDetailActivity parentActivity;
    protected BackHandledInterface mBackHandledInterface;
    private TimeCostWatcher mWathcer;

    private String shareMessage;
    /**
     * Gap between the like icon and the count when there are likes; set to zero when there are
     * none.
     */
    private int likeLabelPadding;
    /**
     * Share-button screen position captured the first time the share guide is shown and reused on
     * later showings.
     */
    private int[] shareBtnLocation;

    /**
     * True while a comment request is pending; blocks overlapping load-more pulls.
     */
    private boolean isGetingData = false;
    /**
     * has_more from the last comment page; completeRefreshing uses it to decide whether bottom
     * pulls are allowed.
     */
    private boolean hasMore = false;
    private int shareBtnPaddingBottom;
    private int guideTrianglePaddingleft;

    /**
     * onCreate reads both values back from this arguments bundle, so pages are expected to be
     * created here.
     */
    public static ImpPersonDetailFragment newInstance(long impressionId, int pos) {
        ImpPersonDetailFragment fragment = new ImpPersonDetailFragment();
        Bundle args = new Bundle();
        args.putLong(IMP_ID, impressionId);
        args.putInt(IMP_POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host is cast to ImpPersonDetailActivity before the BackHandledInterface check, so it
     * must be both. Registering with EventBus pairs with the unregister in onDestroy; the
     * onEventMainThread methods receive events from here on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        impressionId = args.getLong(IMP_ID, -1);
        fragmentPos = args.getInt(IMP_POS, -1);
        shareMessage = getString(R.string.msg_share);
        parentActivity = (ImpPersonDetailActivity) getActivity();
        updateDurationTextHandler = new UpdateDurationHandler(this);
        // The watcher is started in onStart, stopped in onStop and on page-change messages for
        // other impressions, and submitted in onDestroy.
        mWathcer = TimeCostWatcher.impressionWatcher(impressionId);
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    /**
     * Only the list and its refresh layout come from this layout; the header views are bound later
     * from a separately inflated header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imp_person_detail, container, false);
        commentSrl = (SwipyRefreshLayout) view.findViewById(R.id.srl_comment);
        commentLv = (ListView) view.findViewById(R.id.comment_lv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        likeLabelPadding = getResources().getDimensionPixelSize(R.dimen.dp_12);
        shareBtnPaddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp_100);
        guideTrianglePaddingleft = getResources().getDimensionPixelOffset(R.dimen.dp_238);

        // Inflated against commentLv for its layout params but not attached; addHeaderView
        // attaches it below, and it stays hidden until an impression loads.
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.comment_list_header, commentLv, false);
        ButterKnife.inject(this, headerView);
        mHeaderContainer.setVisibility(View.GONE);
        impIv.setOnSizeChangeListener(this);

        int hSpace = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Width of one thumbnail, also used as the strip height: screen width minus seven 5dp
        // gaps, split four ways. On a 1080 px screen with 15 px gaps, (1080 - 105) / 4 = 243 px
        // after integer division.
        int imageHeight = (PyApplication.getScreenWidth() - hSpace * (IMAGE_COLUMNS + 3)) / IMAGE_COLUMNS;
        imagesAdapter = new ImpDetailImagesAdapter();
        imagesAdapter.setItemSize(imageHeight);
        imagesAdapter.setOnItemClickLisenter(this);
        imagesRv.getLayoutParams().height = imageHeight;
        imagesRv.addItemDecoration(new RecyclerViewSpace(hSpace));
        imagesRv.setAdapter(imagesAdapter);
        imagesRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Comment likes go straight to the server; LikeCommentResponseListener raises the count of
        // the row at position only after success.
        personImpCommentAdapter = new PersonImpCommentAdapter(mContext,
                new PersonImpCommentAdapter.Callback() {
                    @Override
                    public void likeBtnClick(final int position, PyComment comment) {
                        ImpressionRemote.with(TAG).likeComment(comment.getId(),
                                new LikeCommentResponseListener(ImpPersonDetailFragment.this, position));
                    }
                });
        // The header is added before setAdapter, which older ListView versions require; from here
        // on list positions include it, so adapter indices are position minus getHeaderViewsCount.
        commentLv.addHeaderView(headerView);
        commentLv.setAdapter(personImpCommentAdapter);
        commentLv.setOnItemClickListener(this);
        // Stores the long-pressed position for onCreateContextMenu and returns false so the
        // registered context menu still opens.
        commentLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                commentLv.setTag(position);
                return false;
            }
        });
        // Each scroll event retries the one-time share guide, which appears once the share button
        // has scrolled into range.
        commentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                showShareGuideDlg();
            }
        });
        // Three views share one context menu resource; onCreateContextMenu tells them apart by
        // view type.
        registerForContextMenu(commentLv);
        registerForContextMenu(personImpDescTv);
        registerForContextMenu(impIv);
        // A top pull reloads the impression and then page 1; a bottom pull asks for the next page
        // only when nothing is pending and the last page reported more. nowPage is raised before
        // the request and rolled back by onErrorCommentList if it fails.
        commentSrl.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refresh();
                } else {
                    if (!isGetingData && hasMore) {
                        nowPage++;
                        isGetingData = true;
                        loadCommentList();
                    }
                }
            }
        });
        // Posted so it runs after the views are attached; the spinner is skipped while the
        // activity's own loading dialog is up, so only one progress indicator shows.
        commentSrl.post(new Runnable() {
            @Override
            public void run() {
                if (!parentActivity.loadingDlgIsShowing()) {
                    commentSrl.setRefreshing(true);
                }
                loadImpression();
            }
        });
    }

    /**
     * The time watcher for this impression runs only while the fragment is started.
     */
    @Override
    public void onStart() {
        mWathcer.start();
        super.onStart();
    }

    @Override
    public void onStop() {
        mWathcer.stop();
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_imp_person_detail, menu);
    }

    /**
     * Before the impression loads the menu is left as inflated. Afterward, edit and delete are
     * disabled by the server's permission flags, and the friend and chat actions are removed when
     * the activity was opened from an impression home.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (impression != null) {
            if (!impression.isCan_delete()) {
                menu.findItem(R.id.action_delete).setEnabled(false);
            }
            if (!impression.isCan_edit()) {
                menu.findItem(R.id.action_edit).setEnabled(false);
            }

            if (parentActivity.isFromImpHome()) {
                menu.removeItem(R.id.action_add_friend);
                menu.removeItem(R.id.action_start_chat);
            }
        }
    }

    /**
     * Each branch acts and then returns super's result, so no item is reported as consumed here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_report:
                reportImp();
                break;
            case R.id.action_edit:
                // Edit converts the loaded impression to the data-model type that
                // ImpressionEditActivity.createIntent takes.
                Impression modelImpression = DataCompactHelper.convertPyImpressionToImpression(impression);
                Intent intent = ImpressionEditActivity.createIntent(mContext, modelImpression);
                startActivity(intent);
                break;
            case R.id.action_delete:
                // Deletion asks for confirmation; the delete request runs only on the positive
                // button, and success posts PyImpressionDeleteEvent.
                new MaterialDialog.Builder(mContext)
                        .content(R.string.impression_del_confirm)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .negativeColorRes(R.color.text_color_gray)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                ImpressionRemote.with(TAG).delete(impressionId, new DeleteImpResponseListener(ImpPersonDetailFragment.this));
                            }
                        })
                        .show();
                break;
            case R.id.action_share:
                share();
                break;
            case R.id.action_move:
                if (impression != null) {
                    // Sends the person id and the impression as JSON to the tag picker; the chosen
                    // tag comes back in onActivityResult.
                    Intent changeTag = new Intent(mContext, ChangeTagActivity.class);
                    changeTag.putExtra("KEY_PERSON_ID", impression.getPerson_id());
                    changeTag.putExtra("KEY_IMPRESSION", JSON.toJSONString(TagFactory.toImpression(impression, 0)));
                    startActivityForResult(changeTag, REQUEST_CODE_MOVE);
                }
                break;
            case R.id.action_add_friend:
                showAddFriendDialog();
                break;
            case R.id.action_start_chat:
                if (impression != null)
                    ChatActivity.startChat(mContext, "imp_user", impression.getUser_id(), impression.getId(), 2);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts paging: after the impression reloads, loadCommentList fetches page 1, and
     * onSuccessCommentList clears the old rows for that page.
     */
    private void refresh() {
        nowPage = START_PAGE;
        isGetingData = true;
        loadImpression();
    }

    private void loadImpression() {
        if (impressionId == -1) {
            Toast.makeText(mContext, " impressionId already destroyed.", Toast.LENGTH_SHORT).show();
            parentActivity.dismissLoadingDlg();
        } else {
            // Passes "home" when opened from an impression home and "explore" otherwise.
            String from = parentActivity.isFromImpHome() ? "home" : "explore";
            ImpressionRemote.with(TAG).getImpressionById(impressionId, from, new GetImpressionByIdResponseListener(this));
        }
    }

    private void onGetImpressionByIdSuccess(APIResult<PyImpression> response) {
        impression = response.getData();
        // 设置image用来给分享的时候用
        PyImpression.setImageFromAttachments(impression);
        initHeaderView();
        // The hasMessages check keeps a single tick chain: once ticking, a delayed MSG_START is
        // always queued, so reloads do not start a second chain.
        if (updateDurationTextHandler != null && !updateDurationTextHandler.hasMessages(MSG_START)) {
            updateDurationTextHandler.sendEmptyMessage(MSG_START);
        }

        // Posted on every successful load, refreshes included.
        EventBus.getDefault().post(new PyImpressionLoadEvent(impression));
        // With comments hidden no comment request is made, so the loading dialog and spinner are
        // finished here; otherwise afterResponseCommentList finishes them when the comment page
        // returns.
        if (isHideComments()) {
            personImpCommentAdapter.setImp(impression);
            personImpCommentAdapter.notifyDataSetChanged();
            parentActivity.dismissLoadingDlg();
            completeRefreshing();
        } else {
            loadCommentList();
        }
    }

    /**
     * Does nothing until an impression is loaded.
     */
    private void initHeaderView() {
        if (null != impression) {
            mHeaderContainer.setVisibility(View.VISIBLE);
            // The writer row appears only when someone other than the owner wrote the impression;
            // tapping it opens the writer's impression home.
            if (impression.getWriterId() == impression.getOwnerId()) {
                writerLayout.setVisibility(View.GONE);
            } else {
                writerLayout.setVisibility(View.VISIBLE);
                String writeAvatarUrl = PicResizeUtils.getAvatar(impression.getWriterAvatar());
                ImageLoader.getInstance().displayImage(writeAvatarUrl, writerAvatar, DisplayImageOptionsFactory.createAvatarCacheOptions());
                writerNameTv.setText(impression.getWriterName());
                writerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImpressionHomeActivity.open(v.getContext(), impression.getWriter());
                    }
                });
            }
            mPreviewLabel.setText(impression.getViewNumText());
            updateImpContent();
            updateDurationLabel(impression);
            updateImpressionLikeInfo(impression);
            updateCommentLabel(impression);
            // Only the page the pager has selected sets the toolbar title; other pages wait for
            // their PositionEvent.
            if (fragmentPos == pageSelectedPos) {
                parentActivity.updateToolbar(impression.getOwnerName());
            }
        }
    }

    /**
     * Also runs again from the ImpressionChangeEvent handler, so it redraws each editable part:
     * owner, tag label, preview, text, book or movie block and the thumbnail strip.
     */
    private void updateImpContent() {
        final PyPerson pyPerson = impression.getPerson();
        if (null != pyPerson) {
            String avatar = PicResizeUtils.getAvatar(pyPerson.getAvatar());
            ImageLoader.getInstance().displayImage(avatar, ownerAvatar, DisplayImageOptionsFactory.createAvatarCacheOptions());
            ownerName.setText(pyPerson.getName());
        }

        // Tapping the owner closes the activity when it was opened from an impression home;
        // otherwise it opens that person's impression home.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentActivity.isFromImpHome()) {
                    parentActivity.finish();
                } else if (pyPerson != null) {
                    Person p = PersonFactory.pyPersonToPerson(pyPerson);
                    ImpressionHomeActivity.open(parentActivity, p);
                }

            }
        };
        ownerAvatar.setOnClickListener(listener);
        ownerName.setOnClickListener(listener);

        // The position suffix is shown only for a known position in a pager of two or more pages;
        // for example tag Friends at fragmentPos 2 of 10 reads "Friends (3/10)".
        int totalCount = parentActivity.getTotalCount();
        if (fragmentPos == -1 || totalCount <= 1) {
            tagTv.setText(impression.getTagName());
        } else {
            String tagText = String.format("%s (%d/%d)", impression.getTagName(), fragmentPos + 1, totalCount);
            tagTv.setText(tagText);
        }

        // preview
        updatePreviewImage(impression.getFirstAttachments(), 0);

        Commons.showTextOrGone(impression.getText(), personImpDescTv);

        // 电影或书籍信息
        ImpressionSubject pyDouban = impression.getSubject();
        if (null != pyDouban) {
            movieLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(pyDouban.getCover(), movieCover);
            movieName.setText(pyDouban.getTitle());
            // The rating bar gets half the rate, so a rate of 8 sets it to 4, while the score text
            // shows the rate itself.
            movieStar.setRating(pyDouban.getRate() / 2.0F);
            movieScore.setText(String.valueOf(pyDouban.getRate()));
            movieDesc.setText(pyDouban.getDesc());
        }

        // The thumbnail strip appears only for two or more attachments; a single attachment is
        // shown by the preview alone.
        if (impression.getAttachments() != null && impression.getAttachments().size() > 1) {
            imagesRv.setVisibility(View.VISIBLE);
            imagesAdapter.setAttachList(impression.getAttachments());
        } else {
            imagesRv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one attachment in the large preview and stores its index in impIv, which onItemClick
     * and onSizeChange read back.
     */
    private void updatePreviewImage(Attachment attach, final int pos) {
        if (attach == null) {
            impIv.setVisibility(View.GONE);
        } else {
            final String displayUrl = PicResizeUtils.getP6Url(attach.getUrl());

            impIv.setVisibility(View.VISIBLE);
            impIv.setPos(pos).displayImage(displayUrl, attach);
            // Returning false lets the long press reach the context menu registered on impIv.
            impIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

            // The gallery opens at this attachment's index within all attachment URLs, so pos must
            // match the attachment list order.
            impIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parentActivity, MultiImagePreviewActivity.class);
                    intent.putExtra("PREVIEW_MODE", 2);
                    intent.putExtra("PRESET_POSITION", pos);
                    intent.putExtra("URLS", fetchAttachUrls());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Uses the stored URLs rather than the resized preview URL, in attachment order, so
     * PRESET_POSITION lines up with thumbnail positions.
     */
    private String[] fetchAttachUrls() {
        int size = impression.getAttachments().size();
        String[] urls = new String[size];
        for (int i = 0; i < size; i++) {
            urls[i] = impression.getAttachments().get(i).getUrl();
        }
        return urls;
    }

    /**
     * Thumbnail tap: swaps the preview unless it already shows that index.
     */
    @Override
    public void onItemClick(Attachment attach, int pos) {
        if (impIv.getPos() != pos) {
            updatePreviewImage(attach, pos);
        }
    }

    /**
     * Returns the preview's width and height for the picture's aspect ratio. The first attachment
     * fits inside screen width by half the screen height: on 1080x1920, an 800x1200 picture (ratio
     * 0.67, limit 1.125) gets 640x960 and a 2000x1000 picture gets 1080x540. Any other attachment
     * keeps the view's current height and scales the width.
     */
    @Override
    public Pair<Integer, Integer> onSizeChange(int picWidth, int picHeight) {
        float bmpRatio = picWidth * 1.0f / picHeight;
        int ivHeight;
        int ivWidth;
        if (impIv.getPos() == 0) {
            int maxWidth = PyApplication.getScreenWidth();
            int maxHeight = PyApplication.getScreenHeight() / 2;
            float standardRatio = maxWidth * 1.0f / maxHeight;
            if (bmpRatio <= standardRatio) {
                ivHeight = maxHeight;
                ivWidth = (int) (ivHeight * bmpRatio);
            } else {
                ivWidth = maxWidth;
                ivHeight = (int) (ivWidth / bmpRatio);
            }
        } else {
            ivHeight = impIv.getLayoutParams().height;
            ivWidth = (int) (ivHeight * bmpRatio);
        }
        return new Pair<Integer, Integer>(ivWidth, ivHeight);
    }

    /**
     * Tapping the header clears the reply target and hides the keyboard. Tapping a row scrolls to
     * it and, when isAuthor is false, opens the keyboard replying to that comment; the adapter
     * index is position minus header count, so position 3 with one header is item 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headCount = commentLv.getHeaderViewsCount();
        if (position < headCount) {
            if (onCommentTargetChangeListener != null) {
                onCommentTargetChangeListener.onTargetUserChange(null);
                onCommentTargetChangeListener.showKeyboard(false);
            }
        } else {
            commentLv.setSelection(position);
            PyComment comment = (PyComment) personImpCommentAdapter.getItem(position - headCount);
            if (comment != null && !comment.isAuthor()) {
                if (onCommentTargetChangeListener != null) {
                    onCommentTargetChangeListener.showKeyboard(true);
                    onCommentTargetChangeListener.onTargetUserChange(comment);
                }
            }
        }
    }

    /**
     * A successful move takes the impression out of its old tag, so after a toast naming the new
     * tag it is reported with the same delete event a real deletion posts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MOVE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    final String tagJson = data.getStringExtra("tag");
                    PyTag tag = JSON.parseObject(tagJson, PyTag.class);
                    if (tag != null) {
                        Toast.makeText(mContext, getString(R.string.move_success, tag.getName()), Toast.LENGTH_SHORT).show();
                    }
                }
                onSuccessDeleteImp();
            }

        }
    }

    /**
     * The entered text may be empty and is read from the input field only when the send button is
     * pressed; the InputCallback itself does nothing.
     */
    private void showAddFriendDialog() {
        new MaterialDialog.Builder(mContext).title(R.string.title_friend_valid)
                .inputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                .positiveText(R.string.send)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .input(R.string.friend_apply_hint, 0, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (dialog.getInputEditText() != null) {
                            String inputText = dialog.getInputEditText().getText().toString();
                            if (impression != null) {
                                FriendRemote.with(TAG).friendApply(impression.getPerson_id(),
                                        3, impression.getId(), inputText,
                                        new DefaultResponseListener<APIResult<FriendRelationResponse>>() {
                                            @Override
                                            public void onSuccess(APIResult<FriendRelationResponse> response) {
                                                FriendRelationResponse relationResponse = response.getData();

                                                if (relationResponse != null) {
                                                    MyToast.showMsg(relationResponse.getMessage(), MyToast.MyToastLevel.SUCCESS);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }).show();

    }

    /**
     * Posts only when both the impression and its tag are known.
     */
    private void onSuccessDeleteImp() {
        if (impression != null && impression.getTag() != null) {
            EventBus.getDefault().post(new PyImpressionDeleteEvent(impression));
        }
    }

    /**
     * Sends a like on every tap; local counts change only in onSuccessLike after the server
     * accepts.
     */
    @OnClick(R.id.btn_liker_count)
    public void likeImpression() {
        ImpressionRemote.with(TAG).like(impressionId, new LikeResponseListener(this));
    }

    /**
     * An own like count of 0 adds the current person to the likers and 3 removes them, then the
     * count rises by one. Traced: 0 to 1 adds and shows level 1; 3 to 4 removes and, since 4 % 4
     * is 0, shows the base icon. No other count changes the liker list.
     */
    private void onSuccessLike() {
        if (impression.getSelf_like_num() == 0L) {
            // 没有点过赞。
            impression.addLikePerson(UserPreferences.getCurrentPerson());
        } else if (impression.getSelf_like_num() == 3L) {
            impression.removeLikePerson(UserPreferences.getCurrentPerson());
        }

        impression.increaseSelfLikeNum();
        updateImpressionLikeInfo(impression);
    }

    /**
     * With no likes, the base icon shows without padding and the liker row is hidden; otherwise
     * the icon reflects this user's own like count.
     */
    private void updateImpressionLikeInfo(PyImpression impression) {
        mLikeDesc.setText(impression.getLikeDesc());
        mLikeLabel.setText(impression.getLikeNumText());

        if (impression.getLike_num() <= 0L) {
            mLikeLabel.setCompoundDrawablesWithIntrinsicBounds(mLikeLevelDrawableArr[0], 0, 0, 0);
            mLikeLabel.setCompoundDrawablePadding(0);
            listPersonView.setVisibility(View.GONE);
        } else {
            listPersonView.setVisibility(View.VISIBLE);
            int drawable = getLikeDrawable(impression.getSelf_like_num());
            mLikeLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
            mLikeLabel.setCompoundDrawablePadding(likeLabelPadding);
        }

    }

    /**
     * The server gets the chosen reason's list index plus one, so the first reason is sent as 1.
     */
    private void reportImp() {
        new MaterialDialog.Builder(mContext).title(R.string.top_bar_menu_report)
                .items(R.array.report_item)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                        ImpressionRemote.with(TAG).report(impressionId, which + 1,
                                new DefaultResponseListener<APIResult<EmptyContent>>() {
                                    @Override
                                    protected boolean useProgress() {
                                        return true;
                                    }

                                    @Override
                                    public void onSuccess(APIResult<EmptyContent> response) {
                                        Toast.makeText(parentActivity, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                                    }
                                });
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel).show();
    }

    /**
     * 查看impression赞的人的列表
     */
    @OnClick(R.id.layout_liker)
    public void onListPersonBtnClick() {
        // Ignored before the impression loads and when no likers are recorded.
        if (impression != null && impression.getLike_person_num() > 0L) {
            CommonPersonListActivity.startForImpressionLikers(mContext, impressionId);
        }
    }

    /**
     * Opens the keyboard for a top-level comment rather than a reply; ignored when comments are
     * hidden.
     */
    @OnClick(R.id.btn_comment_count)
    public void onCommentBtnClick() {
        if (onCommentTargetChangeListener != null && !isHideComments()) {
            onCommentTargetChangeListener.onTargetUserChange(null);
            onCommentTargetChangeListener.showKeyboard(true);
        }
    }

    @OnClick(R.id.btn_share)
    public void share() {
        if (impression != null) {
            PyShare.PyShareCategory shareCategory = impression.getShare();
            // The share icon is the impression's image at P1 size, or the owner's avatar at P1
            // when there is no image.
            if (TextUtils.isEmpty(impression.getImage())) {
                String avatarUrl = PicResizeUtils.getUrl(PicResizeUtils.Level.P1, impression.getPerson().getAvatar());
                shareCategory.setIcon(avatarUrl);
            } else {
                String icon = PicResizeUtils.getP1Url(impression.getImage());
                shareCategory.setIcon(icon);
            }
            showShareDialog(this.getFragmentManager(), 2, shareCategory);
        }
    }

    /**
     * Runs on every list scroll until GuidePreferences reports the host activity class as guided.
     * It needs the share button's top edge between 1 and screen height minus dp_100 (on a 1920 px
     * screen with 300 px, 1 to 1620), no loading dialog, and this page visible. The list is
     * disabled while the guide shows and re-enabled by the guide's button or by onBackPressed,
     * which the host routes here after setSelectedFragment.
     */
    private void showShareGuideDlg() {
        if (!GuidePreferences.activityIsGuided(mContext, mContext.getClass().getName())) {
            int[] location = new int[2];
            shareBtn.getLocationOnScreen(location);

            int limit = PyApplication.getScreenHeight() - shareBtnPaddingBottom;
            boolean onScreen = location != null && location[1] > 0 && location[1] <= limit;

            if (!parentActivity.loadingDlgIsShowing() && onScreen && getUserVisibleHint()) {
                if (shareBtnLocation == null) {
                    shareBtnLocation = location;
                    commentLv.setEnabled(false);
                }
                addGuideCover(R.color.transparent_dark_20);
                showGuideWindow(shareMessage, shareBtn, shareBtnLocation, guideTrianglePaddingleft, new GuideWindow.OnGuideIKnowBtnClickListener() {
                    @Override
                    public void onGuideIKnowBtnClick() {
                        commentLv.setEnabled(true);
                        completeGuide();
                    }
                });
                mBackHandledInterface.setSelectedFragment(this);
            }
        }
    }

    /**
     * The movie block is made visible only when a subject exists, which is what makes this tap
     * reachable.
     */
    @OnClick(R.id.movie_layout)
    public void startMovieDetail() {
        DoubanDetailActivity.start(getActivity(), impression.getSubject());
    }

    private void updateDurationLabel(PyImpression impression) {
        mDurationLabel.setText(impression.getDurationText());
    }

    /**
     * Shows the count when it is positive, otherwise a fixed label.
     */
    private void updateCommentLabel(PyImpression impression) {
        long commentNum = impression.getComment_num();
        mCommentLabel.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");
    }

    /**
     * Wraps every four likes: 5 gives index 1, 4 gives index 0.
     */
    private int getLikeDrawable(long selfLikeNum) {
        int index = (int) (selfLikeNum % 4);
        return mLikeLevelDrawableArr[index];
    }

    /**
     * Requests the current nowPage; nothing is sent before the impression loads.
     */
    private void loadCommentList() {
        if (impression != null) {
            isGetingData = true;
            ImpressionRemote.with(TAG).commentList(impressionId, nowPage, new CommentListResponseListener(this));
        }
    }

    /**
     * Page 1 replaces the rows, and an empty page 1 gets one blank PyComment as a placeholder row,
     * which removeEmpty drops when a comment is added. Later pages append. hasMore is stored here
     * and read later by completeRefreshing.
     */
    private void onSuccessCommentList(APIResult<APIResultHasMoreList<PyComment>> response) {
        List<PyComment> responseList = response.getData().getList();
        hasMore = response.getData().isHas_more();
        if (responseList == null) {
            responseList = new ArrayList<>();
        }
        if (nowPage == 1) {
            personImpCommentAdapter.clear();
            if (responseList.isEmpty()) {
                responseList.add(new PyComment());
            }
        }
        personImpCommentAdapter.add(responseList);
    }

    /**
     * Run from the listener's afterResponse: clears the pending flag, stops the spinner and
     * dismisses the host's loading dialog.
     */
    private void afterResponseCommentList() {
        isGetingData = false;
        completeRefreshing();
        parentActivity.dismissLoadingDlg();
    }

    /**
     * Rolls back the page raised for a load-more pull while the request is still marked pending: a
     * failed request for page 3 leaves nowPage at 2.
     */
    private void onErrorCommentList() {
        completeRefreshing();
        if (isGetingData) {
            isGetingData = false;
            nowPage--;
        }
    }

    /**
     * 评论
     */
    public void onEventMainThread(PyImpressionCommentAddEvent commentAddEvent) {
        EventBus.getDefault().post(new PyImpressionUpdateEvent(impression));
        PyComment comment = commentAddEvent.getComment();
        if (comment.getImp_id() == impressionId) {
            impression.increaseCommentNum();
            updateCommentLabel(impression);
            personImpCommentAdapter.removeEmpty();
            personImpCommentAdapter.add(comment);
            commentLv.smoothScrollToPosition(personImpCommentAdapter.getCount());
            EventBus.getDefault().post(ImpressionChangeEvent.impressionUpdate(impression, 0));
        }
    }

    /**
     * Copies edited text, image, subject and attachments from an event with action count 0 for
     * this impression and redraws the content; like and comment counts are left alone.
     */
    public void onEventMainThread(ImpressionChangeEvent impressionChangeEvent) {
        if (impressionChangeEvent.getActionCount() == 0) {
            PyImpression eventImpression = impressionChangeEvent.getImpression();
            if (eventImpression.getId() == impressionId) {
                impression.setText(eventImpression.getText());
                impression.setImage(eventImpression.getImage());
                impression.setSubject(eventImpression.getSubject());
                impression.setAttachments(eventImpression.getAttachments());
                updateImpContent();
            }
        }
    }

    /**
     * When this page becomes selected, the toolbar title is set now if the impression has loaded,
     * or remembered in pageSelectedPos for initHeaderView.
     */
    public void onEventMainThread(PositionEvent event) {
        if (event != null && event.getPosition() == fragmentPos) {
            if (impression == null) {
                pageSelectedPos = event.getPosition();
            } else {
                parentActivity.updateToolbar(impression.getOwnerName());
            }
        }
    }

    /**
     * Submits the watcher's result, then stops receiving events and releases the host listener.
     */
    @Override
    public void onDestroy() {
        mWathcer.submit();
        EventBus.getDefault().unregister(this);
        setOnCommentTargetChangeListener(null);
        super.onDestroy();
    }

    /**
     * Pager pages tick the duration only while visible. The handler can still be null if this call
     * arrives before onCreate, and the hasMessages checks avoid queuing duplicates.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (updateDurationTextHandler != null && !updateDurationTextHandler.hasMessages(MSG_START)) {
                updateDurationTextHandler.sendEmptyMessage(MSG_START);
            }
        } else {
            if (updateDurationTextHandler != null && !updateDurationTextHandler.hasMessages(MSG_STOP)) {
                updateDurationTextHandler.sendEmptyMessage(MSG_STOP);
            }
        }
    }

    public void onEventMainThread(Message msg) {
        // MSG_PAGE_CHANGED: start the time watcher of the impression with id msg.obj
        if (msg.what == ImpPersonDetailActivity.MSG_PAGE_CHANGED) {
            // msg.obj must hold a Long.
            long impId = (Long) msg.obj;
            if (impId == impressionId) {
                mWathcer.start();
            } else {
                mWathcer.stop();
            }
        }
    }

    /**
     * Implemented by the host to set which comment a reply targets (null for the impression
     * itself) and to show or hide the keyboard.
     */
    public interface OnCommentTargetChangeListener {
        void onTargetUserChange(PyComment replyTo);

        void showKeyboard(boolean show);
    }

    /**
     * MSG_START advances the duration text and re-queues itself one second later, forming a chain
     * that runs until MSG_STOP removes it or the impression is null. MSG_STOP drops all pending
     * messages of both kinds.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                if (impression != null) {
                    mDurationLabel.setText(impression.increaseAndGetDurationText());
                    updateDurationTextHandler.sendEmptyMessageDelayed(MSG_START, 1000);
                }
                break;
            case MSG_STOP:
                updateDurationTextHandler.removeMessages(MSG_START);
                updateDurationTextHandler.removeMessages(MSG_STOP);
                break;
        }
    }

    /**
     * Holds the fragment weakly so queued delayed ticks do not keep a destroyed fragment in
     * memory; messages arriving after it is collected are ignored.
     */
    private static class UpdateDurationHandler extends Handler {

        private final WeakReference<ImpPersonDetailFragment> mFragment;

        public UpdateDurationHandler(ImpPersonDetailFragment fragment) {
            mFragment = new WeakReference<ImpPersonDetailFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ImpPersonDetailFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }

    /**
     * Comments count as hidden only when hide_comments is 1 on a loaded impression.
     */
    private boolean isHideComments() {
        return impression != null ? (impression.getHide_comments() == 1) : false;
    }

    /**
     * After 500 ms, stops the spinner and allows bottom pulls only if hasMore, read when the
     * runnable runs, is true.
     */
    private void completeRefreshing() {
        commentSrl.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentSrl.setRefreshing(false);
                if (hasMore) {
                    commentSrl.setDirection(SwipyRefreshLayoutDirection.BOTH);
                } else {
                    commentSrl.setDirection(SwipyRefreshLayoutDirection.TOP);
                }
            }
        }, 500);
    }

    /**
     * Clears the reply target and keyboard, asks for confirmation, then deletes; on success the
     * count is lowered and the row is removed by id.
     */
    private void showDeleteDlg(final long commentId) {
        if (onCommentTargetChangeListener != null) {
            onCommentTargetChangeListener.onTargetUserChange(null);
            onCommentTargetChangeListener.showKeyboard(false);
        }

        new MaterialDialog.Builder(mContext)
                .content(R.string.comment_del_confirm)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        ImpressionRemote.with(TAG).deleteComment(commentId, new DefaultResponseListener<APIResult<EmptyContent>>() {
                            @Override
                            public void onSuccess(APIResult<EmptyContent> response) {
                                impression.decreaseCommentNum();
                                personImpCommentAdapter.removeById(commentId);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Saves what the preview view currently draws, taken from its drawing cache, to the album; the
     * cache is switched off again only when a bitmap was obtained. Failures are printed without
     * telling the user.
     */
    private void storeImage() {
        impIv.getImageView().setDrawingCacheEnabled(true);
        Bitmap imageBmp = impIv.getImageView().getDrawingCache();

        if (imageBmp != null) {
            try {
                AlbumUtils.storeBitmapToAlbum(getActivity(), imageBmp);
                Toast.makeText(getActivity(), getString(R.string.stored_to_gallery), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            impIv.getImageView().setDrawingCacheEnabled(false);
        }
    }

    /**
     * One menu resource is trimmed per view. The description drops delete, store, block and
     * report; the preview drops delete, copy, block and report; a comment row drops store, and
     * also block and report when isAuthor is true; header positions get no menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v instanceof TextView) {
            parentActivity.getMenuInflater().inflate(R.menu.menu_pull_black, menu);
            menu.removeItem(R.id.action_delete);
            menu.removeItem(R.id.action_store_image);
            menu.removeItem(R.id.action_block);
            menu.removeItem(R.id.action_pull_black_and_report);
        } else if (v instanceof ListView) {
            // The position comes from the long-click listener, which runs before the context menu
            // is built.
            int pos = (Integer) commentLv.getTag();
            int headerCount = commentLv.getHeaderViewsCount();
            if (pos >= headerCount) {
                parentActivity.getMenuInflater().inflate(R.menu.menu_pull_black, menu);
                PyComment comment = (PyComment) personImpCommentAdapter.getItem(pos - headerCount);
                if (comment.isAuthor()) {
                    menu.removeItem(R.id.action_store_image);
                    menu.removeItem(R.id.action_block);
                    menu.removeItem(R.id.action_pull_black_and_report);
                } else {
                    menu.removeItem(R.id.action_store_image);
                }
            }
        } else if (v instanceof ProgressImageView) {
            parentActivity.getMenuInflater().inflate(R.menu.menu_pull_black, menu);
            menu.removeItem(R.id.action_delete);
            menu.removeItem(R.id.action_copy_text);
            menu.removeItem(R.id.action_block);
            menu.removeItem(R.id.action_pull_black_and_report);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean onContextItemSelected = false;
        // Every page in the pager gets context item callbacks, so only the visible one acts;
        // hidden pages return false. Items from a comment row carry AdapterContextMenuInfo, while
        // the others come from the description or the preview.
        if (getUserVisibleHint()) {
            ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
            if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
                int headerCount = commentLv.getHeaderViewsCount();
                // Subtracting the header rows gives the adapter index.
                int pos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position - headerCount;
                final PyComment comment = (PyComment) personImpCommentAdapter.getItem(pos);
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        showDeleteDlg(comment.getId());
                        break;
                    case R.id.action_block:
                        BlockManager.block(parentActivity, TAG, "comment", comment.getId(), mBlockListener);
                        break;
                    case R.id.action_pull_black_and_report:
                        BlockManager.blockAndReport(parentActivity, TAG, "comment", comment.getId(), mBlockListener);
                        break;
                    case R.id.action_copy_text:
                        Utils.copy(parentActivity, comment.getText());
                        break;
                }
            } else {
                switch (item.getItemId()) {
                    case R.id.action_copy_text:
                        Utils.copy(parentActivity, personImpDescTv.getText().toString());
                        break;
                    case R.id.action_store_image:
                        storeImage();

                }
            }

            onContextItemSelected = super.onContextItemSelected(item);
        }

        return onContextItemSelected;
    }

    /**
     * Back is consumed only to close an open share guide, re-enabling the list at the same time.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = true;
        if (guideWindowIsShowing()) {
            commentLv.setEnabled(true);
            completeGuide();
        } else {
            handled = false;
        }

        return handled;
    }

    public void setOnCommentTargetChangeListener(OnCommentTargetChangeListener onCommentTargetChangeListener) {
        this.onCommentTargetChangeListener = onCommentTargetChangeListener;
    }

    /**
     * Shared by block and block-and-report on comments; it only toasts the outcome.
     */
    private BlockManager.BlockListener mBlockListener = new BlockManager.BlockListener() {
        @Override
        public void onBlockSuccess() {
            Toast.makeText(getActivity(), getString(R.string.block_success), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBlockFailure(String errorMessage) {
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * This and the listeners below are static and reach the fragment through the base class's weak
     * reference, so a reply arriving after the fragment is gone finds null and skips the UI work.
     */
    private static class GetImpressionByIdResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<PyImpression>, ImpPersonDetailFragment> {

        public GetImpressionByIdResponseListener(ImpPersonDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<PyImpression> response) {
            ImpPersonDetailFragment _this = getContainerInstance();
            if (null != _this) {
                _this.onGetImpressionByIdSuccess(response);
            }
        }

        @Override
        public void onError(String msg, int errCode) {
            // The error toast and a PyImpressionLoadEvent carrying the code are sent even when the
            // fragment is gone; loading state is reset only if it still exists.
            MyToast.showMsg(msg, MyToast.MyToastLevel.ERROR);
            EventBus.getDefault().post(new PyImpressionLoadEvent(errCode));

            if (null != getContainerInstance()) {
                getContainerInstance().parentActivity.dismissLoadingDlg();
                getContainerInstance().isGetingData = false;
                getContainerInstance().completeRefreshing();
            }
        }

        @Override
        public void afterResponse() {
            super.afterResponse();
        }
    }

    /**
     * A successful like updates the counts locally through onSuccessLike.
     */
    private static class LikeResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<EmptyContent>, ImpPersonDetailFragment> {

        public LikeResponseListener(ImpPersonDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<EmptyContent> response) {
            if (null != getContainerInstance()) {
                getContainerInstance().onSuccessLike();
            }
        }
    }

    private static class CommentListResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<APIResultHasMoreList<PyComment>>, ImpPersonDetailFragment> {

        public CommentListResponseListener(ImpPersonDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void onError(String msg, int errCode) {
            if (null != getContainerInstance()) {
                getContainerInstance().onErrorCommentList();
            }
        }

        /**
         * Marks the request pending at the start of the response; afterResponse clears the flag
         * again.
         */
        @Override
        public void beforeResponse() {
            if (null != getContainerInstance()) {
                getContainerInstance().isGetingData = true;
            }
        }

        @Override
        public void afterResponse() {
            if (null != getContainerInstance()) {
                getContainerInstance().afterResponseCommentList();
            }
        }

        @Override
        public void onSuccess(APIResult<APIResultHasMoreList<PyComment>> response) {
            if (null != getContainerInstance()) {
                getContainerInstance().onSuccessCommentList(response);
            }
        }
    }

    /**
     * Keeps the adapter position the like was sent from; success raises that row's count.
     */
    private static class LikeCommentResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<EmptyContent>, ImpPersonDetailFragment> {
        int position;

        public LikeCommentResponseListener(ImpPersonDetailFragment fragment, int position) {
            super(fragment);
            this.position = position;
        }

        @Override
        public void onSuccess(APIResult<EmptyContent> response) {
            if (null != getContainerInstance()) {
                getContainerInstance().personImpCommentAdapter.increaseLikeCount(position);
            }
        }

        @Override
        public void onError(String msg, int errCode) {
            MyToast.showMsg(msg, MyToast.MyToastLevel.ERROR);
        }
    }

    /**
     * Success posts the delete event through onSuccessDeleteImp; no local view changes happen
     * here.
     */
    private static class DeleteImpResponseListener extends DefaultWeakRefOfFragmentResponseListener<APIResult<EmptyContent>, ImpPersonDetailFragment> {

        public DeleteImpResponseListener(ImpPersonDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(APIResult<EmptyContent> response) {
            if (null != getContainerInstance()) {
                getContainerInstance().onSuccessDeleteImp();
            }
        }
    }

}
