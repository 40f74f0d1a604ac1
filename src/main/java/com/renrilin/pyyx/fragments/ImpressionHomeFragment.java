/*
 * Shows one person's home page: a header, then that person's tags with impression previews, and a
 * chat and add-friend bar when the person is someone else. Tag rows are read from a local content
 * provider through a CursorLoader sorted by show order. Taps, drags and dialogs send work to
 * ImpressionHomePresenter, which reports back through the IImpressionHomeView callbacks. Many of
 * those callbacks write the tag table and then notify the provider's URI so the loader queries
 * again. Scrolling blends the toolbar colors, which are posted on EventBus, and events from other
 * screens update this page. The isMe check decides which menus, bars and drag behavior apply.
 */
package com.renrilin.pyyx.fragments;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.reflect.TypeToken;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.drawable.IconFontDrawableFactory;
import com.brivivan.common.recyclerview.LinearLayoutManager;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.FriendRelation;
import com.brivivan.data.model.ImpressionHomeData;
import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonPraise;
import com.brivivan.data.model.RelationType;
import com.brivivan.data.model.ReportType;
import com.brivivan.data.model.Share;
import com.brivivan.module.friend.FriendModule;
import com.brivivan.module.impression.ImpressionModule;
import com.brivivan.module.person.PersonModule;
import com.brivivan.module.setting.SettingModule;
import com.brivivan.module.tag.TagModule;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.AddTagActivity;
import com.renrilin.pyyx.activities.CommonFriendActivity;
import com.renrilin.pyyx.activities.MoveImpressionActivity;
import com.renrilin.pyyx.activities.MultiImpressionDetailActivity;
import com.renrilin.pyyx.activities.MyFriendActivity;
import com.renrilin.pyyx.activities.NewImpressionPublishActivity;
import com.renrilin.pyyx.activities.PersonImpressionListActivity;
import com.renrilin.pyyx.activities.PraiseListActivity;
import com.renrilin.pyyx.activities.ProfileEditActivity;
import com.renrilin.pyyx.activities.SettingActivity;
import com.renrilin.pyyx.activities.ShowOriginalImageActivity;
import com.renrilin.pyyx.activities.WhoSeeMeActivity;
import com.renrilin.pyyx.adapters.ImpressionHomeAdapter;
import com.renrilin.pyyx.adapters.holder.ImpressionHomeHeadHolder;
import com.renrilin.pyyx.chat.ChatManager;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.dao.TagContentProvider;
import com.renrilin.pyyx.greendao.dao.TagDao;
import com.renrilin.pyyx.dao.factory.ImpressionFactory;
import com.renrilin.pyyx.dao.factory.TagFactory;
import com.renrilin.pyyx.event.AddFriendEvent;
import com.renrilin.pyyx.event.ChangeToolbarColorEvent;
import com.renrilin.pyyx.event.ClearWantSeeEvent;
import com.renrilin.pyyx.event.GuideEvent;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.event.ImpressionHomeRefreshEvent;
import com.renrilin.pyyx.event.PersonInfoLoadedEvent;
import com.renrilin.pyyx.helper.AlertDialogHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.helper.ShareHelper;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.impression.IImpressionHomeView;
import com.renrilin.pyyx.presenter.impression.ImpressionHomePresenter;
import com.renrilin.pyyx.utils.GlobalSetting;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.utils.ReportDialogHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;
import com.renrilin.pyyx.widgets.PySwipeRefreshLayout;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Acts as the presenter's view, the tag loader's callbacks, the click listener for the bottom bars
 * and the shared item callback for the text-item dialogs. mPerson must be set from the arguments
 * before any view or presenter work runs.
 */
public class ImpressionHomeFragment extends LazyBaseFragment implements
        AlertDialogHelper.SingleChoiceItemCallback, LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, IImpressionHomeView {
    /**
     * Value in dp. initView converts it to pixels and uses it as the end offset of the
     * pull-to-refresh indicator.
     */
    private static final int PROGRESS_ICON_OFFSET = 115;
    /**
     * Request codes are matched in onActivityResult. Move and search results reload the page, a
     * single added tag is inserted locally, and a batch of added tags reloads the page.
     */
    private static final int REQUEST_CODE_MOVE = 1;
    private static final int REQUEST_CODE_ADD_TAG = 2;
    private static final int REQUEST_CODE_BATCH_ADD_TAG = 3;
    private static final int REQUEST_CODE_SEARCH_IMP = 4;
    /**
     * Bundle key that newInstance writes and initVariables reads.
     */
    private static final String KEY_PERSON = "KEY_PERSON";
    @InjectView(R.id.recycler_view)
    ObservableRecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh_layout)
    PySwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.layout_add_tag_warning)
    LinearLayout mLayoutAddTagWarning;
    @InjectView(R.id.text_tips)
    TextView mTextTips;
    @InjectView(R.id.layout_chat_add_friend)
    LinearLayout mLayoutChatAddFriend;
    @InjectView(R.id.layout_real_name_chat)
    LinearLayout mLayoutRealNameChat;
    @InjectView(R.id.layout_anonymous_name_chat)
    LinearLayout mLayoutAnonymousNameChat;
    @InjectView(R.id.layout_add_friend)
    LinearLayout mLayoutAddFriend;
    /**
     * Starts as the person passed in the arguments. updateView replaces it with the person carried
     * by each loaded page.
     */
    private Person mPerson;
    private ImpressionHomeHeadHolder mHeadHolder;
    private ImpressionHomeAdapter mImpressionHomeAdapter;
    private ArgbEvaluator mColorEvaluator;
    /**
     * The end color is reached once the header has scrolled out. The two start colors, one for the
     * top and one for the bottom, are blended toward it by mColorEvaluator.
     */
    private int mToolbarEndColor = 0xff2d2d2d;
    private int mToolbarTopStartColor = 0x99000000;
    private int mToolbarBottomStartColor = 0x00000000;
    private ImpressionHomePresenter mImpressionHomePresenter;
    /**
     * Adapter position at which a tag press began. clearView, the reorder picker and
     * exchangePosition all read it as the source position.
     */
    private int mDragStartPosition;
    private ItemTouchHelper mItemTouchHelper;
    private Impression mImpression;
    /**
     * Set by scrollToTop so that the next scroll callback skips the color update and clears the
     * flag instead.
     */
    private boolean mScrollByAddTag;
    private RelationType mRelationType;
    private Share mShare;
    /**
     * Tag count from the last loaded statistics, lowered on each successful delete. It sets the
     * reorder picker's upper bound and decides whether the add-tag warning appears.
     */
    private int mTagNum;
    /**
     * A pull from the top reloads the first page and a pull from the bottom fetches the next one.
     * Which directions are allowed is switched by bindImpressionHomeData and toEndPage.
     */
    private SwipyRefreshLayout.OnRefreshListener mRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            switch (direction) {
                case TOP:
                    mImpressionHomePresenter.loadFirstData();
                    break;
                case BOTTOM:
                    mImpressionHomePresenter.loadNextData();
                    break;
            }
        }
    };
    private RecyclerView.RecyclerListener mRecyclerListener = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Only the header holder runs a heart animation, so only that holder needs clearing
            // when it is recycled.
            if (holder instanceof ImpressionHomeHeadHolder) {
                ImpressionHomeHeadHolder headHolder = (ImpressionHomeHeadHolder) holder;
                headHolder.clearHeartAnimation();
            }
        }
    };
    /**
     * Maps the list's scroll offset to a color fraction over the distance the header can scroll
     * before the toolbar covers it.
     */
    private ObservableScrollViewCallbacks mScrollCallback = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // The header height minus 72dp is the scroll span. Example: a 600px header with 72dp =
            // 216px gives 384px, so scrollY 192 gives 0.5.
            int toolbarTranslateHeight = DisplayHelper.dp2px(72);
            int maxScrollHeight = mHeadHolder.getHeadHeight() - toolbarTranslateHeight;
            // Negative offsets and the single callback that follows scrollToTop both take the else
            // branch, which only clears mScrollByAddTag.
            if (scrollY >= 0 && !mScrollByAddTag) {
                float scrollPercent = (float) scrollY / maxScrollHeight;
                updateToolbarIconColor(scrollPercent);
            } else {
                mScrollByAddTag = false;
            }
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }
    };
    /**
     * Drag-only reordering of tag rows. Long-press drag is off because startDrag in mTagListener
     * starts drags by hand, and swiping is off.
     */
    private ItemTouchHelper.Callback mItemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // All four directions are allowed, so rows can be dragged through the list in any
            // direction.
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT |
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Rows can only trade places with rows of the same view type, which keeps the header
            // and footer fixed.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            // Only the displayed order changes here. The stored order is written once the drag
            // ends, in clearView.
            mImpressionHomeAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Pull-to-refresh is turned off while a row is held, so dragging near the top does not
            // start a reload. The held row is enlarged slightly during the drag.
            mSwipeRefreshLayout.setEnabled(actionState == ItemTouchHelper.ACTION_STATE_IDLE);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setScaleX(1.01f);
                viewHolder.itemView.setScaleY(1.01f);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // The tag is read at the start position because onMove only notifies the adapter and
            // changes no data. Dropping a row where it started counts as a tap and opens the tag
            // menu; any other drop asks the presenter to move the tag.
            Tag tag = (Tag) mImpressionHomeAdapter.getItem(mDragStartPosition);
            if (mDragStartPosition == viewHolder.getAdapterPosition()) {
                showTagMenuDialog(tag);
            } else {
                exchangePosition(tag, mDragStartPosition, viewHolder.getAdapterPosition());
            }
            // Resets the enlargement applied in onSelectedChanged.
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
        }
    };
    private ImpressionHomeAdapter.TagListener mTagListener = new ImpressionHomeAdapter.TagListener() {

        @Override
        public void addTag() {
            jumpToAddTag(false);
        }

        @Override
        public void startDrag(RecyclerViewHolder holder) {
            // The start position is recorded before branching, because both the drag path and the
            // menu's reorder path read it later.
            mDragStartPosition = holder.getAdapterPosition();
            // The owner gets a real drag. Anyone else gets the tag menu straight away.
            if (isMe()) {
                mItemTouchHelper.startDrag(holder);
            } else {
                showTagMenuDialog((Tag) mImpressionHomeAdapter.getItem(mDragStartPosition));
            }
        }

        @Override
        public void clickTag(Tag tag) {
            startImpressionList(tag);
        }

        @Override
        public void onImpClick(Tag tag, Impression impression) {
            MultiImpressionDetailActivity.startFromHome(mContext, impression.getId(), tag.getTagId(), mPerson.getId());
        }

        @Override
        public void onShowMoreClick(Tag tag) {
            startImpressionList(tag);
        }

        @Override
        public void onPublishImpClick(Tag tag) {
            startPublishImpression(tag);
            // When someone wants to see this tag, the first-click flag is set and, for the owner,
            // the request is cleared through the presenter. Otherwise the adapter is redrawn only
            // on the very first click, so rows bind again with the flag set.
            if (ImpressionTag.isSomeoneWantSee(tag.getWantSeeNum())) {
                if (!GlobalSetting.isImpHomeBtnClicked(mContext)) {
                    GlobalSetting.setImpHomeBtnClicked(mContext);
                }
                if (isMe()) {
                    mImpressionHomePresenter.clearWantSee(tag);
                }
            } else {
                if (!GlobalSetting.isImpHomeBtnClicked(mContext)) {
                    GlobalSetting.setImpHomeBtnClicked(mContext);
                    mImpressionHomeAdapter.notifyDataSetChanged();
                }
            }
        }

        private void startPublishImpression(Tag tag) {
            startImpressionPublishActivity(mPerson.getId(), mPerson.getName(), mPerson.getAvatar(),
                tag.getTagId(), tag.getName());
        }

        @Override
        public void onWantSeeClick(Tag tag) {
            MyToast.showMsg(R.string.has_invited_friend_add_impression, R.string.icon_love);
            // The confirmation toast is shown before the request is sent and does not wait for the
            // result.
            mImpressionHomePresenter.wantSee(getPersonId(), tag);
        }

        @Override
        public void onImpLongClick(Impression impression) {
            // The long-pressed impression is kept for the delete and move actions that the dialog
            // leads to.
            mImpression = impression;
            showDeleteMoveDialog();
        }
    };
    private ImpressionHomeHeadHolder.ImpressionHomeHeaderListener mHeaderListener = new ImpressionHomeHeadHolder.ImpressionHomeHeaderListener() {


        @Override
        public void uploadPraise(int praiseCount) {
            // Passes the header's praise count to the presenter. The result returns through
            // onPersonLiked.
            mImpressionHomePresenter.likePerson(getPersonId(), praiseCount);
        }

        @Override
        public void openPraiseList() {
            PraiseListActivity.start(mContext);
        }

        @Override
        public void openEditProfile() {
            ProfileEditActivity.open(mContext);
        }

        @Override
        public void openFriendList() {
            startActivity(new Intent(mContext, MyFriendActivity.class));
        }

        @Override
        public void openCommonFriend() {
            Intent intent = CommonFriendActivity.createIntent(mContext, mPerson.getId());
            startActivity(intent);
        }

        @Override
        public void openOriginalAvatar() {
            ShowOriginalImageActivity.start(mContext, mPerson.getAvatar());
        }

        @Override
        public void openFriendsHaveSeenMe() {
            startActivity(new Intent(mContext, WhoSeeMeActivity.class));
        }

        @Override
        public void changeStatus(boolean offline) {
            // The offline switch in the header is forwarded to the presenter as it is.
            mImpressionHomePresenter.setOffline(offline);
        }
    };

    /**
     * The person is stored as a serializable argument, so it is restored with the fragment and
     * read back by initVariables.
     */
    public static ImpressionHomeFragment newInstance(@NonNull Person person) {
        final ImpressionHomeFragment fm = new ImpressionHomeFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PERSON, person);
        fm.setArguments(bundle);
        return fm;
    }
    
    /**
     * Builds the page for the person kept in UserPreferences as the current one.
     */
    public static ImpressionHomeFragment current(){
        Person person = UserPreferences.currentPerson();
        return newInstance(person);
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registration here is undone in onDestroy, so onEventMainThread handlers run for the
        // fragment's whole life and not only while its view exists.
        EventBus.getDefault().register(this);
        // The presenter receives mPerson as it stands at this point, so initVariables must already
        // have set it.
        mImpressionHomePresenter = new ImpressionHomePresenter(new FriendModule(), new ImpressionModule(),
            new PersonModule(), new TagModule(), new SettingModule(), mPerson, this);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_impression_home, container, false);
        // Fields must be injected before initView, which uses every injected view at once.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }
    
    @Override
    public void initVariables(Bundle bundle) {
        mPerson = (Person) bundle.getSerializable(KEY_PERSON);
    }
    
    private boolean isMe(){
        return UserPreferences.isMe(mPerson.getUserId());
    }

    @Override
    protected void initData() {
        // Loader id 0 is the tag cursor. onDestroy destroys the same id.
        getLoaderManager().initLoader(0, null, this);
        // Cached data is bound first and the network's first page follows with the spinner
        // showing.
        mImpressionHomePresenter.loadLocalData();
        loadDataWithRefresh();
    }

    private void loadDataWithRefresh() {
        mImpressionHomePresenter.loadFirstData();
        showRefreshing();
    }

    private void initView() {
        mColorEvaluator = new ArgbEvaluator();
        // The chat and add-friend bar starts hidden. setUpLayoutChatAddFriendVisibility shows it
        // only for other people.
        mLayoutChatAddFriend.setVisibility(View.GONE);
        mRecyclerView.setScrollViewCallbacks(mScrollCallback);
        mRecyclerView.setRecyclerListener(mRecyclerListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The header holder is inflated against the list but not attached, and the adapter takes
        // it as its first row. That is why tag rows start at adapter position 1.
        mHeadHolder = new ImpressionHomeHeadHolder(LayoutInflater.from(mContext).inflate(R.layout.impression_home_head,
                mRecyclerView, false), mPerson, mHeaderListener);
        mImpressionHomeAdapter = new ImpressionHomeAdapter(mHeadHolder, mTagListener, isMe());
        mRecyclerView.setAdapter(mImpressionHomeAdapter);
        // Header and footer rows are added after the adapter is set on the list.
        mImpressionHomeAdapter.addHeadFoot();
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mLayoutAddTagWarning.setOnClickListener(this);
        mLayoutRealNameChat.setOnClickListener(this);
        mLayoutAnonymousNameChat.setOnClickListener(this);
        mLayoutAddFriend.setOnClickListener(this);
        Spanned tipsText = Html.fromHtml(getString(R.string.html_tips));
        mTextTips.setText(tipsText);
        // Example: 115dp at a density of 2 puts the spinner 230px from the top, below the header
        // area.
        int offset = DisplayHelper.dp2px(PROGRESS_ICON_OFFSET);
        mSwipeRefreshLayout.setProgressViewEndTarget(false, offset);
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
    }
    
    private void updateToolbarIconColor(float scrollPercent) {
        int toolbarTopColor;
        int toolbarBottomColor;
        // Below 1 each color is blended. Example: 0.5 gives the midpoint of each start color and
        // the end color. At 1 or above, both colors are fixed at the end color.
        if (scrollPercent < 1f) {
            toolbarTopColor = (Integer) mColorEvaluator.evaluate(scrollPercent, mToolbarTopStartColor, mToolbarEndColor);
            toolbarBottomColor = (Integer) mColorEvaluator.evaluate(scrollPercent, mToolbarBottomStartColor, mToolbarEndColor);
        } else {
            toolbarTopColor = mToolbarEndColor;
            toolbarBottomColor = mToolbarEndColor;
        }
        // The event carries the user id, so a listener can tell which person's page the colors
        // belong to.
        EventBus.getDefault().post(new ChangeToolbarColorEvent(toolbarTopColor, toolbarBottomColor, mPerson.getUserId()));
    }

    /**
     * The anonymous flag comes from onClick: 0 for the real-name button and 1 for the anonymous
     * one.
     */
    private void startNewChat(int anonymous) {
        ChatManager.getInstance().startChatToPerson(getActivity(), mPerson.getId(), false, anonymous);
    }

    private void jumpToAddTag(boolean multipleMode) {
        // Skipped when the fragment is not attached, since starting an activity for a result needs
        // a host. Batch mode returns under its own request code, which leads to a full reload.
        if (isAdded()) {
            startActivityForResult(AddTagActivity.createIntent(mContext, multipleMode, getPersonId()),
                    multipleMode ? REQUEST_CODE_BATCH_ADD_TAG : REQUEST_CODE_ADD_TAG);
        }
    }

    @Override
    public void bindLocalData(ImpressionHomeData data) {
        // Cached data without statistics is ignored and not bound as a partial page.
        if (data != null && data.getStatistics() != null) {
            updateView(data);
        }
    }

    private void updateView(ImpressionHomeData data) {
        if (data != null) {
            // The title event goes out before mPerson is replaced, and it carries the person from
            // the data.
            updateToolbarTitle(data.getPerson());
            mHeadHolder.bind(data);
            mRelationType = data.getRelationType();
            mPerson = data.getPerson();
        }
    }
    
    private void updateToolbarTitle(Person person) {
        if (mPerson != null) {
            EventBus.getDefault().post(new PersonInfoLoadedEvent(person));
        }
    }

    @Override
    public void bindImpressionHomeData(ImpressionHomeData data) {
        // A first page clears the old rows and allows both pull directions again, undoing any
        // limit set by toEndPage.
        if(data.isFirstPage()){
            mImpressionHomeAdapter.resetRecyclerView();
            mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
        updateView(data);
        setUpLayoutChatAddFriendVisibility();
        mShare = data.getShare();
        // getStatistics() is read without a null check here, unlike in bindLocalData.
        mTagNum = data.getStatistics().getTagNum();
        // The add-tag warning is shown only on the owner's page and only when the owner has no
        // tags.
        if(isMe() && mTagNum < 1) {

            showWarningLayout();
        }
    }
    
    private void setUpLayoutChatAddFriendVisibility(){
        updateAddFriendVisibility();     
        // On another person's page the bar appears, and the refresh layout's bottom margin of 44dp
        // keeps the list clear of it.
        if (!isMe()) {
            mLayoutChatAddFriend.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
            params.bottomMargin = DisplayHelper.dp2px(44);
        }
    }

    private void updateAddFriendVisibility() {
        // Friends and followed people get no add button. Any other relation, including null, shows
        // it.
        if ((mRelationType == RelationType.FRIEND) || (mRelationType == RelationType.FOLLOWING)) {
            mLayoutAddFriend.setVisibility(View.GONE);
        } else {
            mLayoutAddFriend.setVisibility(View.VISIBLE);
        }
    }

    private void showWarningLayout() {
        // The check keeps a warning that is already showing from sliding in again on later page
        // loads.
        if (mLayoutAddTagWarning.getVisibility() != View.VISIBLE) {
            warningLayoutAnimateIn();
        }
    }

    private void warningLayoutAnimateIn() {
        mLayoutAddTagWarning.setVisibility(View.VISIBLE);
        // The layout starts 80dp below its place and slides up to 0 over 250ms with an ease-out
        // curve.
        float offset = mContext.getResources().getDimension(R.dimen.dp_80);
        ViewCompat.setTranslationY(mLayoutAddTagWarning, offset);
        ViewCompat.animate(mLayoutAddTagWarning).translationY(0)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(250)
                .start();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the tag loader, stops the event subscriptions and lets the presenter and header
        // holder free their own resources.
        getLoaderManager().destroyLoader(0);
        EventBus.getDefault().unregister(this);
        mImpressionHomePresenter.onDestroy();
        mHeadHolder.onDestroy();
    }
    
    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean isResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause);
        if (isVisibleToUser) {
            // The online friend count is fetched only on the owner's page, and only when
            // visibility changed for a reason other than resume or pause.
            if (isMe() && !isResumeOrPause) {
                mImpressionHomePresenter.getOnlineFriendNum();
            }
            StatisticsHelper.pageStart("PersonPage");
        } else {
            StatisticsHelper.pageEnd("PersonPage");

        }
        // Item animation follows visibility until the home button has been clicked once. After
        // that it is no longer touched.
        if (!GlobalSetting.isImpHomeBtnClicked(getContext())) {
            mImpressionHomeAdapter.enableItemAnimation(isVisibleToUser);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MOVE:
            case REQUEST_CODE_SEARCH_IMP:
                if (resultCode == Activity.RESULT_OK) {
                    loadDataWithRefresh();
                }
                break;
            case REQUEST_CODE_ADD_TAG:
                if (resultCode == Activity.RESULT_OK) {
                    // A single added tag comes back as an ImpressionTag extra and is placed at the
                    // top locally, without a reload.
                    ImpressionTag impressionTag =
                            (ImpressionTag) data.getSerializableExtra("KEY_TAG");
                    insertFirstTag(TagFactory.convertImpressionTag(impressionTag));
                    hideWarningLayout();
                }
                break;
            case REQUEST_CODE_BATCH_ADD_TAG:
                if (resultCode == Activity.RESULT_OK) {
                    loadDataWithRefresh();
                    hideWarningLayout();
                }
                break;
        }
    }

    private void hideWarningLayout() {
        mLayoutAddTagWarning.setVisibility(View.GONE);
    }

    /**
     * Gives the new tag a show order one below the current first tag, so the ascending loader
     * sorts it first. Example: first order 5 gives 4. With no tags it gets 0.
     */
    private void insertFirstTag(Tag tag) {
        long order = 0;
        if (mImpressionHomeAdapter.getTagItemCount() > 0) {
            // Position 1 holds the first tag because the header takes position 0.
            Tag firstTag = (Tag) mImpressionHomeAdapter.getItem(1);
            order = firstTag.getShowOrder() - 1;
        }
        tag.setShowOrder(order);
        tag.setPersonId(getPersonId());
        insertTag(tag);
        scrollToTop();
    }

    /**
     * The flag is set so the scroll callback from this jump is skipped. The colors are then set
     * explicitly to their top-of-page values.
     */
    private void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
        mScrollByAddTag = true;
        updateToolbarIconColor(0);
    }

    public void onEventMainThread(ImpressionChangeEvent event) {
        // Only impressions owned by this page's user are handled. Adds are written locally, and
        // every other change reloads the page.
        if (event.getImpression() != null &&
                mPerson.getUserId() == event.getImpression().getOwner().getUserId()) {
            if (event.getDataType() == ImpressionChangeEvent.ACTION_ADD) {
                insertImpression(ImpressionFactory.toImpression(event.getImpression(), 0));
            } else {
                loadDataWithRefresh();
            }
        }
    }

    /**
     * Adds an impression to the cached preview of its tag row and raises the row's count, then
     * notifies the provider so the loader shows the change.
     */
    private void insertImpression(Impression impression) {
        TagDao tagDao = PyApplication.daoSession.getTagDao();
        QueryBuilder<Tag> qb = tagDao.queryBuilder();
        qb.where(TagDao.Properties.TagId.eq(impression.getTagId()),
                TagDao.Properties.PersonId.eq(impression.getPersonId()));
        // unique() returns null when no row matches. In that case nothing is written.
        Tag tag = qb.unique();
        if (tag != null) {
            tag.setImpCount(tag.getImpCount() + 1);
            String json = tag.getImpressions();
            // With no stored JSON the count still goes up, but no preview list is started.
            if (StringUtils.isNotEmpty(json)) {
                Type type = new TypeToken<List<Impression>>() {
                }.getType();
                List<Impression> impressionList = (List<Impression>) JSONUtils.parseJSONObject(json, type);
                // Inserted at index 0 so the new impression leads the preview list.
                impressionList.add(0, impression);
                tag.setImpressions(JSONUtils.toJson(impressionList));
            }
            tagDao.update(tag);
            mContext.getContentResolver().notifyChange(TagContentProvider.CONTENT_URI, null);
        }
    }

    public void onEventMainThread(GuideEvent guideEvent) {
        // Only guide step 2 concerns this page.
        if (guideEvent.getPosition() == 2) {
            showUserGuide();
        }
    }

    private void showUserGuide() {
        // Shown once, tracked by a global flag, and only while attached, because it needs the
        // child fragment manager.
        if (!GlobalSetting.isImpHomeGuided(mContext) && isAdded()) {
            int height = DisplayHelper.dp2px(304);
            ImpHomeUserGuide.show(getChildFragmentManager(), height);
        }
    }

    public void onEventMainThread(ImpressionHomeRefreshEvent event) {
        // The spinner is stopped 500ms after the refresh event, not at once.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    public void onEventMainThread(PersonInfoLoadedEvent event) {
        // Reacts only to the person shown here. updateToolbarTitle posts this same event, so pages
        // loaded here also pass through it.
        if (event.person != null && getPersonId() == event.person.getId()) {
            mHeadHolder.updatePersonAvatar(event.person.getAvatar());
        }
    }

    public void onEventMainThread(ClearWantSeeEvent event) {
        // Only the owner clears want-see requests by tag id.
        if (isMe()) {
            mImpressionHomePresenter.clearWantSee(event.getTagId());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // All three icons are bound first, and then removed by ownership. The owner keeps publish
        // and settings; others keep only the more item.
        inflater.inflate(R.menu.menu_imp_home, menu);
        bindMenuItemIcon(menu, R.id.action_publish_impression, R.string.icon_add_circle);
        bindMenuItemIcon(menu, R.id.action_more, R.string.icon_more);
        bindMenuItemIcon(menu, R.id.action_setting, R.string.icon_setting);
        if (isMe()) {
            menu.removeItem(R.id.action_more);
        } else {
            menu.removeItem(R.id.action_setting);
            menu.removeItem(R.id.action_publish_impression);
        }
    }

    private void bindMenuItemIcon(Menu menu, int itemId, int icon) {
        // Each icon is drawn from an icon-font string in white at 24dp, using a 30dp drawable
        // dimension.
        Drawable iconDrawable = IconFontDrawableFactory.createIconFontDrawable(mContext,
            icon, R.dimen.dp_24, R.color.white, R.dimen.dp_30);
        menu.findItem(itemId).setIcon(iconDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                SettingActivity.start(mContext);
                break;
            case R.id.action_publish_impression:
                startImpressionPublishActivity(mPerson.getId(), mPerson.getName(), mPerson.getAvatar());
                break;
            case R.id.action_more:
                // Friends and followed people get a menu with a delete-friend item. Everyone else
                // gets share and report only.
                if ((mRelationType == RelationType.FRIEND) || (mRelationType == RelationType.FOLLOWING)) {
                    showDeleteShareReportDialog();
                } else {
                    showShareReportDialog();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bindFriendView(FriendRelation data) {
        // Handles the result of an add-friend request: the toast shows the server message and the
        // stored relation is replaced.
        MyToast.showMsg(data.getMessage(), MyToast.MyToastLevel.SUCCESS);
        mRelationType = data.getRelationType();
        if ((mRelationType == RelationType.FRIEND) || (mRelationType == RelationType.FOLLOWING)) {
            // Friend and following results are broadcast so other screens update. This fragment
            // also receives the event in its AddFriendEvent handler.
            EventBus.getDefault().post(new AddFriendEvent(getPersonId(), mRelationType));
        }
        updateAddFriendVisibility();
    }


    public void onEventMainThread(AddFriendEvent event) {
        // Applies a relation change for this page's person that came from another screen or from
        // bindFriendView.
        if (event.getPersonId() == mPerson.getId()) {
            mRelationType = event.getRelationType();
            updateAddFriendVisibility();
        }
    }
    
    @Override
    public void showToast(String message){
        MyToast.showMsg(message);
    }

    @Override
    public void toEndPage() {
        // At the last page only pull-from-top stays allowed, so a bottom pull no longer asks for
        // more.
        stopRefreshing();
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void showRefreshing() { 
        // Posted to the view's message queue so it runs on the UI thread after the calls already
        // queued.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    
    @Override
    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
    
    @Override
    public void onDeleteTagSuccess(Tag tag) {
        // A tag whose id is 0 leaves the count unchanged.
        if (tag.getTagId() != 0) {
            mTagNum--;
        }
    }

    @Override
    public void onMoveTagSuccess(Tag tag, int fromPosition, int toPosition) {
        updateTagPosition(tag, fromPosition,toPosition);
    }
    
    private void updateTagPosition(Tag tag, int fromPosition, int toPosition) {
        TagDao tagDao = PyApplication.daoSession.getTagDao();
        // A target past the last tag position removes the row locally and asks the presenter for
        // the last tag, which returns through insertLastTag.
        if (toPosition > mImpressionHomeAdapter.getTagItemCount()) {
            tagDao.delete(tag);
            mImpressionHomePresenter.loadLastTag();
        } else {
            // The orders of the tags from the start to the target position are handed out again
            // in the new sequence. Example: orders 5, 6, 7 with the first moved to the last place
            // give it 7 and the other two 5 and 6, so the ASC loader order places it correctly.
            boolean moveUp = fromPosition > toPosition;
            int low = Math.min(fromPosition, toPosition);
            Tag[] tags = new Tag[Math.abs(toPosition - fromPosition) + 1];
            long[] orders = new long[tags.length];
            // Moving up from position 3 to 1 with orders 5, 6 and 7: the moved tag takes 5, and
            // the tags that were at positions 1 and 2 take 6 and 7. Every order is read before any
            // is set.
            for (int i = 0; i < tags.length; i++) {
                if (moveUp ? i == 0 : i == tags.length - 1) {
                    tags[i] = tag;
                } else {
                    tags[i] = (Tag) mImpressionHomeAdapter.getItem(moveUp ? low + i - 1 : low + i + 1);
                }
                orders[i] = ((Tag) mImpressionHomeAdapter.getItem(low + i)).getShowOrder();
            }
            for (int i = 0; i < tags.length; i++) {
                tags[i].setShowOrder(orders[i]);
            }
            // All reassigned rows are written in one transaction, so the loader never sees a
            // half-applied reorder.
            tagDao.updateInTx(tags);
        }
        // The notification makes the CursorLoader query again and the adapter receive the new
        // order.
        mContext.getContentResolver().notifyChange(TagContentProvider.CONTENT_URI, null);
    }
    
    @Override
    public void insertLastTag(Tag tag) {
        // The last tag sits at the position equal to the tag count, because the header is at 0.
        // The new tag's order is one above it.
        Tag lastTag = (Tag) mImpressionHomeAdapter.getItem(mImpressionHomeAdapter.getTagItemCount());
        tag.setShowOrder(lastTag.getShowOrder() + 1);
        tag.setPersonId(getPersonId());
        insertTag(tag);
    }

    private void insertTag(Tag tag) {
        // Each insert is followed by a notification, so the loader picks up the row.
        PyApplication.daoSession.getTagDao().insert(tag);
        mContext.getContentResolver().notifyChange(TagContentProvider.CONTENT_URI, null);
    }

    @Override
    public void bindOnlineFriendNum(int num) {
        mHeadHolder.updateOnlineFriendNum(num);
    }

    @Override
    public void showFriendAccessRedPoint() {
        mHeadHolder.showFriendAccessRedPoint();
    }
    
    private long getPersonId() {
        return mPerson.getId();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Rows are limited to this person and sorted by ascending show order. That is why every
        // reorder here works by rewriting show order values.
        String where = TagDao.Properties.PersonId.columnName + " = ? ";
        String[] selectionArg = {String.valueOf(getPersonId())};
        String orderBy = TagDao.Properties.ShowOrder.columnName + " ASC";
        return new CursorLoader(mContext, TagContentProvider.CONTENT_URI,
                null, where, selectionArg, orderBy);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader owns each cursor. The adapter only swaps to the new one, and to null on
        // reset.
        mImpressionHomeAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mImpressionHomeAdapter.swapCursor(null);
    }

    private void startImpressionList(Tag tag) {
        startActivity(PersonImpressionListActivity.createIntent(mContext, tag.getTagId(), getPersonId()));
    }

    private void startImpressionPublishActivity(long ownerId, String ownerName,
                                       String ownerAvatar) {
        // Publishing from the menu has no tag, so a tag id of 0 and an empty name are passed.
        startImpressionPublishActivity(ownerId,ownerName,ownerAvatar,0,"");
    }

    private void startImpressionPublishActivity(long ownerId, String ownerName,
                                       String ownerAvatar, long tagId, String tagName) {
        // Only the id, name and avatar are copied into new Person and ImpressionTag objects for
        // the publish screen.
        Person person = new Person();
        person.setId(ownerId);
        person.setName(ownerName);
        person.setAvatar(ownerAvatar);
        ImpressionTag impressionTag = new ImpressionTag();
        impressionTag.setId(tagId);
        impressionTag.setName(tagName);
        Intent intent = NewImpressionPublishActivity.createIntent(mContext, person, impressionTag);
        startActivity(intent);
    }

    @Override
    public void onPersonLiked(PersonPraise personPraise) {
        mHeadHolder.updatePraise(personPraise);
        // Any warning sent with the praise result is shown as a plain short toast.
        String warningMsg = personPraise.getWarningMessage();
        if (!TextUtils.isEmpty(warningMsg)) {
            Toast.makeText(mContext, warningMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(mContext);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }
    
    private void showDeleteMoveDialog() {
        // This fragment is the callback, so the choice reaches onClickItem.
        AlertDialogHelper.showTextItemDialog(mContext, new String[]{
                getString(R.string.action_delete),
                getString(R.string.action_move)
        }, this);
    }

    @Override
    public void onClickItem(int checkedItem, String itemValue) {
        // One handler serves the delete/move, more and delete-friend/share/report dialogs. Items
        // are matched by their shown text, not by index, so the order of each array does not
        // matter.
        if (getString(R.string.action_delete).equals(itemValue)) {
            showDeleteImpConfirmDialog();
        }else if (getString(R.string.action_move).equals(itemValue)) {
            // The move screen returns under REQUEST_CODE_MOVE, and a successful move reloads the
            // page.
            Intent intent = MoveImpressionActivity.createIntent(mContext, mPerson.getId(), mImpression);
            startActivityForResult(intent, REQUEST_CODE_MOVE);
        }else if (getString(R.string.delete_friend).equals(itemValue)) {
            showDeleteFriendConfirmDialog();
        }else if (getString(R.string.share).equals(itemValue)) {
            ShareHelper.showShareDialog(this, getChildFragmentManager(), 1, mShare);
        }else if (getString(R.string.top_bar_menu_report).equals(itemValue)) {
            showReportTypeDialog();
        }
    }
    
    private void showReportTypeDialog() {
        // The chosen report type is sent for this page's person.
        ReportDialogHelper.showSelectDialog(mContext, new ReportDialogHelper.SelectionCallBack() {
            @Override
            public void onSelection(ReportType type) {
                mImpressionHomePresenter.reportUser(mPerson.getId(), type);
            }
        });
    }

    private void showDeleteFriendConfirmDialog() {
        AlertDialogHelper.showConfirmDialog(mContext, R.string.delete_friend_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete runs only on the confirm button, and its result is handled by the
                // presenter.
                mImpressionHomePresenter.deleteFriend(mPerson.getId());
            }
        });
    }

    private void showDeleteImpConfirmDialog() {
        AlertDialogHelper.showConfirmDialog(mContext, R.string.impression_del_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the impression kept by the last long press.
                mImpressionHomePresenter.deleteImpression(mImpression);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_tag_warning:
                jumpToAddTag(true);
                break;
            case R.id.layout_real_name_chat:
                startNewChat(0);
                break;
            case R.id.layout_anonymous_name_chat:
                startNewChat(1);
                break;
            case R.id.layout_add_friend:
                // A fan is added at once. With no relation a dialog asks for a request message
                // first. Other relations do nothing here.
                if (mRelationType == RelationType.FANS) {
                    mImpressionHomePresenter.addFriend(getPersonId());
                }else if (mRelationType == RelationType.NONE){
                    showAddFriendDialog();
                }
                break;
        }
    }

    private void showShareReportDialog() {
        AlertDialogHelper.showTextItemDialog(mContext, new String[]{
                getString(R.string.share),
                getString(R.string.top_bar_menu_report)
        }, getString(R.string.more), this);
    }

    private void showDeleteShareReportDialog() {
        AlertDialogHelper.showTextItemDialog(mContext, new String[]{
                getString(R.string.delete_friend),
                getString(R.string.share),
                getString(R.string.top_bar_menu_report)
        }, getString(R.string.more), this);
    }
    
    private void showAddFriendDialog(){
         // The message may be empty, and the counter turns red above 150 characters. Whatever text
         // is entered is sent when Send is tapped.
         new MaterialDialog.Builder(mContext)
                .title(R.string.title_friend_valid)
                .inputType(131169)
                .positiveText(R.string.send)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .input(R.string.friend_apply_hint, 0, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {}
                })
                .inputMaxLengthRes(150, R.color.red)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (dialog.getInputEditText() != null) {
                            String inputText = dialog.getInputEditText().getText().toString();
                            mImpressionHomePresenter.sendFriendRequest(getPersonId(), inputText);
                        }
                    }
                })
                .show();
    }
    
    /**
     * The picker's value is used directly as the target adapter position, because a range of 1 to
     * mTagNum matches the tag rows after the header.
     */
    private void showReorderDialog(final Tag tag) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(R.string.action_reorder)
                .customView(R.layout.layout_number_picker, false)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        NumberPicker mPicker = (NumberPicker) dialog.getCustomView();
                        if (mPicker != null) {
                            // Uses the same move path as a drag, so a value equal to the start
                            // position changes nothing.
                            exchangePosition(tag,mDragStartPosition, mPicker.getValue());
                        }
                    }
                })
                .build();
        setUpPicker(dialog);
        dialog.show();
    }
    
    private void setUpPicker(MaterialDialog dialog) {
        final View positiveBtn = dialog.getActionButton(DialogAction.POSITIVE);
        // Confirm starts disabled and is enabled only while the value differs from the start
        // position.
        positiveBtn.setEnabled(false);
        NumberPicker picker = (NumberPicker) dialog.getCustomView();
        if (picker != null) {
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return mContext.getString(R.string.line_format, value);
                }
            });
            // Blocking focus on the picker's children keeps the keyboard from opening on its text
            // field, so values change only by scrolling.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(1);
            picker.setMaxValue(mTagNum);
            picker.setValue(mDragStartPosition);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    boolean enabled = mDragStartPosition != newVal;
                    positiveBtn.setEnabled(enabled);
                }
            });
            // Clear the picker's internal input filters so formatted values are shown
            try {
                // Reads the picker's private text field by reflection. If the field can't be found
                // or accessed, the error is logged and the default filters stay.
                Field field = NumberPicker.class.getDeclaredField("mInputText");
                field.setAccessible(true);
                EditText inputText = (EditText) field.get(picker);
                inputText.setFilters(new InputFilter[0]);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    private void exchangePosition(Tag tag, int fromPosition, int toPosition) {
        // Equal positions send nothing to the presenter.
        if (fromPosition != toPosition) {
            mImpressionHomePresenter.moveTag(tag, fromPosition, toPosition);
        }
    }

    private void showTagMenuDialog(final Tag tag) {
        // Uses its own callback because the tag menu items differ from the ones handled in
        // onClickItem.
        AlertDialogHelper.showTextItemDialog(mContext, createTagMenu(), new AlertDialogHelper.SingleChoiceItemCallback() {
            @Override
            public void onClickItem(int position, String itemValue) {
                if (getString(R.string.action_delete).equals(itemValue)) {
                    showDeleteTagConfirmDialog(tag);
                } else if (getString(R.string.action_modify).equals(itemValue)) {
                    showModifyTagDialog(tag);
                } else if(getString(R.string.action_reorder).equals(itemValue)) {
                    showReorderDialog(tag);
                }
            }
        });
    }

    private String[] createTagMenu() {
        // The owner may delete, reorder or rename a tag. Others may only delete.
        if (isMe()) {
            return new String[]{
                    getString(R.string.action_delete),
                    getString(R.string.action_reorder),
                    getString(R.string.action_modify)
            };
        } else {
            return new String[]{
                    getString(R.string.action_delete),
            };
        }
    }

    private void showModifyTagDialog(final Tag tag) {
        // Starts filled with the current name and does not allow empty input.
        new MaterialDialog.Builder(mContext)
                .title(R.string.title_modify_tag)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.text_color_gray)
                .input(getString(R.string.hint_input_tag_name), tag.getName(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (dialog.getInputEditText() != null) {
                            String inputText = dialog.getInputEditText().getText().toString();
                            // The new name is set on the same Tag object before the presenter is
                            // called, so the change happens before any server result.
                            tag.setName(inputText);
                            mImpressionHomePresenter.updateTag(mPerson.getId(), tag);
                        }
                    }
                })
                .show();
    }

    private void showDeleteTagConfirmDialog(final Tag tag) {
        // Deletes the tag only after confirmation. Success is reported back through
        // onDeleteTagSuccess.
        AlertDialogHelper.showConfirmDialog(mContext, R.string.tag_del_confirm,new DialogInterface.OnClickListener() {
             @Override
            public void onClick(DialogInterface dialog, int which) {
                 mImpressionHomePresenter.deleteTag(tag, mPerson.getId());
             }
        });
    }
}
