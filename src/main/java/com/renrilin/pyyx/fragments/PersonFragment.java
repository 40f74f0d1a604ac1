/*
 * Shows a pull-to-refresh list of people grouped by category, under a header slot that holds
 * either a search entry or a contacts banner. onViewCreated builds a PersonPresenter, wires the
 * adapter and refresh listener, starts the first load, checks the contacts permission and
 * registers on the EventBus. The presenter reports back through bindPersonList and loadComplete. A
 * top pull reloads page one and a bottom pull fetches the next page; once no page remains, only
 * top pulls work until a first page is bound again. Upload events and a delayed Handler message
 * switch the header between banner and search entry.
 */
package com.renrilin.pyyx.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.EmptyPermissionListener;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brivivan.common.recyclerview.RecyclerView;
import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.PersonCategory;
import com.brivivan.data.model.PersonCategoryType;
import com.brivivan.module.person.PersonModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.GlobalSearchActivity;
import activity.PersonHomePageActivity;
import com.renrilin.pyyx.activities.PersonListActivity;
import com.renrilin.pyyx.adapters.BindWechatHeaderAdapter;
import com.renrilin.pyyx.adapters.holder.PersonHolder;
import com.renrilin.pyyx.event.ContactUploadEvent;
import com.renrilin.pyyx.helper.BindWechatHelper;
import com.renrilin.pyyx.helper.ContactHelper;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.presenter.person.IPersonView;
import com.renrilin.pyyx.presenter.person.PersonPresenter;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

@Deprecated
public class PersonFragment extends BaseFragment implements IPersonView {
    private SwipyRefreshLayout mSwipyRefreshLayout;
    private HomePersonHeaderAdapter mHomePersonAdapter;
    private RecyclerView mRecyclerView;

    private PersonPresenter mPersonPresenter;
    /**
     * Ignores the message contents: any message that arrives restores the search header. Message 0
     * is used as a 30-second timeout after an upload-in-progress event, so the banner reverts even
     * if no finished event ever comes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showSearchItem();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_swipyrefresh_recyerview, container, false);
    }

    /**
     * Passed to the contacts-permission check at the end of onViewCreated. A grant shows the
     * search header; a denial shows the clickable permission banner.
     */
    private EmptyPermissionListener mContactPermissionListener = new EmptyPermissionListener() {
        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            showSearchItem();
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            showWarning();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter's callbacks write into mHomePersonAdapter and mSwipyRefreshLayout, so both
        // are assigned before loadData runs below.
        mPersonPresenter = new PersonPresenter(new PersonModule(), this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        mRecyclerView.setBackgroundResource(R.color.black_5);
        mSwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipyRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // BOTH allows pulls from either edge. toEndPage narrows this to TOP, and binding a first
        // page widens it back to BOTH.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mHomePersonAdapter = new HomePersonHeaderAdapter(getActivity());
        mHomePersonAdapter.setPersonItemListener(mPersonItemListener);
        // The search entry is the default header; the permission check below may swap it for the
        // banner.
        mHomePersonAdapter.addSearchItem(getString(R.string.person_search_hint));
        mHomePersonAdapter.setOnSearchClickListener(mSearchClickListener);
        mRecyclerView.setAdapter(mHomePersonAdapter);
        loadData();
        // Runs after loadData, and setSwipyRefresh posts its call, so the spinner is switched on
        // later on the UI thread, once onViewCreated has returned.
        setSwipyRefresh();
        ContactHelper.checkReadContactPermisstion(mContext, mContactPermissionListener);
        // Registered last, after the adapter exists, because upload events go straight to
        // showWarning and showSearchItem, which use the adapter.
        EventBus.getDefault().register(this);
    }

    private void setSwipyRefresh() {
        mSwipyRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipyRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops any pending timeout, so handleMessage cannot touch the adapter after the view is
        // gone.
        mHandler.removeMessages(0);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. On each
     * in-progress event the banner is shown without a click action and the 30-second timer
     * restarts: events at 0 s and 10 s bring the search entry back at 40 s. A finished event
     * restores search at once; a timer still pending then just applies it again. Any other status
     * is ignored.
     */
    public void onEventMainThread(ContactUploadEvent uploadEvent) {
        // 1: upload in progress, 2: upload finished
        if (uploadEvent.statusCode == ContactUploadEvent.STATUS_ON_UPLOAD) {
            showWarning(getString(R.string.hint_contact_is_uploading), false);
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 1000 * 30);
        } else if (uploadEvent.statusCode == ContactUploadEvent.STATUS_UPLOADED) {
            showSearchItem();
        }
    }

    private View.OnClickListener mSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GlobalSearchActivity.open(v.getContext(), 1);
        }
    };

    /**
     * The direction tells which edge was pulled: TOP restarts from page one, BOTTOM asks the
     * presenter for the following page.
     */
    private SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            if (SwipyRefreshLayoutDirection.TOP == swipyRefreshLayoutDirection) {
                loadData();
            } else if (SwipyRefreshLayoutDirection.BOTTOM == swipyRefreshLayoutDirection) {
                loadNextData();
            }
        }
    };

    private void loadData() {
        mPersonPresenter.loadFirstData();
    }

    private void loadNextData() {
        mPersonPresenter.loadNextData();
    }


    /**
     * The permission-denied text is shown with the click action on, so tapping the banner calls
     * ContactHelper.startIntentForContact.
     */
    public void showWarning() {
        showWarning(getString(R.string.contact_get_permission_hint), true);
    }

    public void showWarning(String text, boolean warningClickable) {
        mHomePersonAdapter.showContactItem(text, warningClickable);
    }

    /**
     * Does nothing until onViewCreated has created the adapter.
     */
    public void showSearchItem() {
        if (mHomePersonAdapter != null) {
            mHomePersonAdapter.showSearchItem(getString(R.string.person_search_hint));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPersonPresenter.onDestroy();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }

    /**
     * A first page first clears old person, title and more rows, and restores bottom paging that
     * toEndPage may have turned off. Each category that has people adds three parts: a title row,
     * its people, and a more row. For example, name "Friends" with count 12 gives the title
     * "Friends(12)", with the hint as the right-hand text. The RECOMMEND type sets the recommend
     * flag on both the people and the more row. Empty categories add nothing, and a single
     * notifyDataSetChanged covers every row added.
     */
    @Override
    public void bindPersonList(List<PersonCategory> personCategoryList) {
        if (mPersonPresenter.isFirstPage()) {
            mHomePersonAdapter.clearPersonDataList();
            mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }

        if (BindWechatHelper.checkBindWechat(mContext)) {
            mHomePersonAdapter.addWechatBindItem(getString(R.string.bind));
        }

        for (PersonCategory personCategory : personCategoryList) {
            if (personCategory.getPersonList().size() > 0) {
                String title = personCategory.getName() + "(" + personCategory.getCount() + ")";
                mHomePersonAdapter.addPersonCategoryItem(new PersonCategoryTitle(title, personCategory.getHint()));
                mHomePersonAdapter.addPersonList(personCategory.getPersonList(), personCategory.getType() == PersonCategoryType.RECOMMEND);
                mHomePersonAdapter.addPersonMoreItem(new PersonMoreData(personCategory.getButton(), personCategory.getId(), personCategory.getName(), personCategory.getType() == PersonCategoryType.RECOMMEND));
            }
        }
        mHomePersonAdapter.notifyDataSetChanged();
    }

    public void showRefreshing() {
        mSwipyRefreshLayout.setRefreshing(true);
    }

    public void stopRefreshing() {
        mSwipyRefreshLayout.setRefreshing(false);
    }

    /**
     * currentPage is not used; only hasNextPage decides whether bottom paging stays on.
     */
    @Override
    public void loadComplete(int currentPage, boolean hasNextPage) {
        if (hasNextPage) {
            stopRefreshing();
        } else {
            toEndPage();
        }
    }

    /**
     * Stops the spinner and leaves only top pulls, so no further next-page loads can start until a
     * first page is bound again.
     */
    public void toEndPage() {
        stopRefreshing();
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    private PersonHolder.ItemListener mPersonItemListener = new PersonHolder.ItemListener() {
        @Override
        public void onClickItem(Person data) {
            PersonHomePageActivity.Companion.open(getActivity(), data.getId());
        }
    };

    /**
     * Adds three row types, a contacts banner (1), a category title (2) and a more link (3), to
     * BindWechatHeaderAdapter. Other view types are built by the base class. Rows are tagged with
     * a type when added, and removeByType drops every row of that type.
     */
    private class HomePersonHeaderAdapter extends BindWechatHeaderAdapter {
        private static final int TYPE_CONTACT = 1;
        private static final int TYPE_PERSON_CATEGORY_TITLE = 2;
        private static final int TYPE_PERSON_MORE = 3;

        private boolean mWarningClickable;

        public HomePersonHeaderAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewTypeHolder(ViewGroup viewGroup, int viewType) {
            android.support.v7.widget.RecyclerView.ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            switch (viewType) {
                case TYPE_CONTACT:
                    View view = inflater.inflate(R.layout.item_contact_banner, viewGroup, false);
                    holder = new ContactHolder(view);
                    break;
                case TYPE_PERSON_CATEGORY_TITLE:
                    view = inflater.inflate(R.layout.item_person_category_title, viewGroup, false);
                    holder = new PersonCategoryTitleHolder(view);
                    break;
                case TYPE_PERSON_MORE:
                    view = inflater.inflate(R.layout.item_person_more, viewGroup, false);
                    holder = new PersonMoreHolder(view);
                    break;
                default:
                    holder = super.onCreateViewTypeHolder(viewGroup, viewType);
            }
            return holder;
        }

        /**
         * Removes person rows, category titles and more rows. Contacts banner rows are not touched
         * here.
         */
        private void clearPersonDataList() {
            clearPersonList();
            removeByType(TYPE_PERSON_CATEGORY_TITLE);
            removeByType(TYPE_PERSON_MORE);
        }

        /**
         * Removes the search entry and any earlier banner, so at most one banner exists, then
         * inserts the new one at position 0. The stored flag is read by ContactHolder when the
         * banner is clicked.
         */
        public void showContactItem(String value, boolean warningClickable) {
            mWarningClickable = warningClickable;
            clearSearchItem();
            removeByType(TYPE_CONTACT);
            addContactItem(value);
            notifyDataSetChanged();
        }

        private void addContactItem(String value) {
            addData(0, value, TYPE_CONTACT);
        }

        /**
         * The reverse of showContactItem: drops the banner and puts the search entry back.
         */
        public void showSearchItem(String value) {
            removeByType(TYPE_CONTACT);
            addSearchItem(value);
            notifyDataSetChanged();
        }

        public void addPersonCategoryItem(PersonCategoryTitle title) {
            addData(title, TYPE_PERSON_CATEGORY_TITLE);
        }

        public void addPersonMoreItem(PersonMoreData personMoreData) {
            addData(personMoreData, TYPE_PERSON_MORE);
        }

        private class ContactHolder extends RecyclerViewHolder<String> {
            private final TextView mTextViewMessage;

            public ContactHolder(View itemView) {
                super(itemView);
                mTextViewMessage = (TextView) itemView.findViewById(R.id.text_message);
                // mWarningClickable is read at click time, so the latest showContactItem call
                // decides the action even for a holder bound earlier.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWarningClickable) {
                            ContactHelper.startIntentForContact(PersonFragment.this.getActivity());
                        }
                    }
                });
            }

            @Override
            public void onBind(String data) {
                mTextViewMessage.setText(data);
            }
        }

        private class PersonCategoryTitleHolder extends RecyclerViewHolder<PersonCategoryTitle> {
            private final TextView mTextViewTitle;
            private final TextView mTextViewRight;

            public PersonCategoryTitleHolder(View itemView) {
                super(itemView);
                mTextViewTitle = (TextView) itemView.findViewById(R.id.text_title);
                mTextViewRight = (TextView) itemView.findViewById(R.id.text_question_right);
            }

            @Override
            public void onBind(PersonCategoryTitle data) {
                mTextViewTitle.setText(data.getTitle());
                mTextViewRight.setText(data.getRightText());
            }
        }

        private class PersonMoreHolder extends RecyclerViewHolder<PersonMoreData> {
            private final TextView mTextViewMore;

            public PersonMoreHolder(View itemView) {
                super(itemView);
                mTextViewMore = (TextView) itemView.findViewById(R.id.text_more);
            }

            @Override
            public void onBind(final PersonMoreData data) {
                // The margin is recomputed on each bind: the last row gets 0 and every other row
                // gets 8dp. With 10 rows, position 9 gets 0 and position 8 gets 8dp. The
                // notifyDataSetChanged after each bind refreshes the margin on rows that are no
                // longer last.
                android.support.v7.widget.RecyclerView.LayoutParams layoutParams = (android.support.v7.widget.RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (getAdapterPosition() == HomePersonHeaderAdapter.this.getItemCount() - 1) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = DisplayHelper.dp2px(8);
                }
                // Set on each bind because a recycled holder can show a different category's data.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonListActivity(data.getListId(), data.getName(), data.isRecommend());
                    }
                });
                mTextViewMore.setText(data.getText());
            }
        }

    }


    /**
     * Re-checked on resume so a binding state that changed while the screen was away removes the
     * stale bind row.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkWechatBindItem();
    }

    /**
     * Also runs when the fragment becomes visible without being resumed again.
     */
    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser, boolean isResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, isResumeOrPause);
        if (isVisibleToUser) {
            checkWechatBindItem();
        }
    }

    /**
     * Only ever removes the bind row; bindPersonList is where it gets added.
     */
    private void checkWechatBindItem() {
        if (mHomePersonAdapter != null && !BindWechatHelper.checkBindWechat(mContext)) {
            mHomePersonAdapter.removeWechatBindItem();
        }
    }

    private void startPersonListActivity(long listId, String name, boolean isRecommend) {
        getActivity().startActivity(PersonListActivity.createIntent(getActivity(), name, listId, isRecommend));
    }

    /**
     * Holds the data for a more row: its button text, and the list id, name and recommend flag
     * that go to PersonListActivity.createIntent.
     */
    private static class PersonMoreData {
        private String mText;
        private long mListId;
        private String mName;
        private boolean mIsRecommend;

        public PersonMoreData(String text, long listId, String name, boolean isRecommend) {
            mText = text;
            mListId = listId;
            mName = name;
            mIsRecommend = isRecommend;
        }

        public boolean isRecommend() {
            return mIsRecommend;
        }

        public String getText() {
            return mText;
        }

        public long getListId() {
            return mListId;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Holds the data for a category title row: the "name(count)" title and the category hint shown
     * on the right.
     */
    private static class PersonCategoryTitle {
        private String mTitle;
        private String mRightText;

        public PersonCategoryTitle(String title, String rightText) {
            mTitle = title;
            mRightText = rightText;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getRightText() {
            return mRightText;
        }
    }
}
