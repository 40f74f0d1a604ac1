/*
 * Lets the user search movie or book subjects by keyword and returns the tapped subject to the
 * caller as JSON. The type comes from the launching intent. Startup calls autoRefresh, whose
 * callback runs search() with a null keyword. The presenter answers through bindSearchResult with
 * the keyword and page it served. mKeywords is shared by the submit, clear, refresh and load-more
 * paths. It is sent with each request and compared with the keyword echoed back, so results for an
 * outdated keyword are not shown. Page one of an empty-keyword search is cached so the clear
 * button can restore it without a request.
 */
package com.renrilin.pyyx.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import api.model.MovieBookType;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.common.widgets.PageRefreshLayout;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.ImageLoadHelper;
import com.renrilin.pyyx.module.search.DouBanSearchModule;
import com.renrilin.pyyx.presenter.search.DouBanSearchPresenter;
import com.renrilin.pyyx.presenter.search.IBindSearchResultView;
import com.renrilin.pyyx.user.api.model.ImpressionSubject;
import com.renrilin.pyyx.user.helper.PageListHelper;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.KeyboardUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.List;

public class DoubanSearchActivity extends ActionBarActivity implements IBindSearchResultView {
    private DouBanSearchPresenter mDouBanSearchPresenter;
    private PageRefreshLayout mPageRefreshLayout;
    private EditText mSearchView;
    private RecyclerView mRecyclerView;
    private DoubanSearchAdapter mDoubanAdapter;
    /**
     * Keyword sent with every request. It stays null until a non-empty search is submitted and
     * goes back to null when the clear icon is tapped.
     */
    private String mKeywords;
    /**
     * Page-one list from an empty-keyword search, replayed by the clear icon.
     */
    private List<ImpressionSubject> mFistImpressionSubjectList;
    private ImageView mClearTextImageView;
    private MovieBookType mSearchType;
    /**
     * Has-more flag that came with the cached default list. It starts true, so clearing before any
     * result still enables load-more.
     */
    private boolean mHasMore = true;

    /**
     * Opens the screen for a result with request code 5. The type travels as a Serializable extra
     * under the key onCreate reads back. On a pick, the caller gets the JSON subject under
     * "DOUBAN_SELECTED_ITEM".
     */
    public static void start(Activity activity, MovieBookType type) {
        Intent intent = new Intent(activity, DoubanSearchActivity.class);
        intent.putExtra("DOUBAN_SEARCH_TYPE", type);
        activity.startActivityForResult(intent, 5);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        mSearchView = (EditText) findViewById(R.id.search_view);
        mPageRefreshLayout = (PageRefreshLayout) findViewById(com.renrilin.pyyx.setting.R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(com.renrilin.pyyx.setting.R.id.recycler_view);
        mClearTextImageView = (ImageView) findViewById(R.id.clear_text_iv);
        mDouBanSearchPresenter = new DouBanSearchPresenter(new DouBanSearchModule(), this);
        // When the type is neither MOVIE nor BOOK, no hint or title is set and an empty submit
        // shows no toast.
        mSearchType = (MovieBookType) getIntent().getSerializableExtra("DOUBAN_SEARCH_TYPE");

        // Clearing resets the keyword to null and puts the default list back. Any load-more in
        // progress is ended so the layout is not left loading after the list is replaced.
        mClearTextImageView.setOnClickListener(v -> {
            mSearchView.setText("");
            mKeywords = null;
            mPageRefreshLayout.hideEmptyView();
            mPageRefreshLayout.setEnableLoadmore(mHasMore);

            if (!mPageRefreshLayout.isLoadmoreFinished()) {
                mPageRefreshLayout.finishLoadmore(true);
            }

            // With a cached default list, it is shown directly and any running refresh is closed
            // with the cached has-more flag. Otherwise a request is made with the now-null
            // keyword: directly if a refresh is already showing, or through autoRefresh, whose
            // onRefresh calls search().
            if (CollectionUtils.isNotEmpty(mFistImpressionSubjectList)) {
                if (mPageRefreshLayout.isRefreshing()) {
                    PageListHelper.finishRefresh(mPageRefreshLayout, mHasMore);
                }
                mDoubanAdapter.clear();
                mDoubanAdapter.addItemDataList(mFistImpressionSubjectList);
                mDoubanAdapter.notifyDataSetChanged();
            } else {
                if (mPageRefreshLayout.isRefreshing()) {
                    search();
                } else {
                    mPageRefreshLayout.autoRefresh();
                }
            }
        });
        if (mSearchType == MovieBookType.MOVIE) {
            mSearchView.setHint(getString(R.string.movie_select_hint));
            setTitle("添加电影");
        } else if (mSearchType == MovieBookType.BOOK) {
            mSearchView.setHint(getString(R.string.book_select_hint));
            setTitle("添加图书");
        }
        mDoubanAdapter = new DoubanSearchAdapter();
        mRecyclerView.setAdapter(mDoubanAdapter);

        // Only the IME search action is handled, and it is consumed even when nothing is sent.
        // Empty text shows a type-specific toast. Repeating the current keyword sends nothing:
        // submitting "abc" twice gives isChangeKeyword("abc") false the second time.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWords = mSearchView.getText().toString();
                if (TextUtils.isEmpty(keyWords)) {
                    if (mSearchType == MovieBookType.MOVIE) {
                        MyToast.showMsg(R.string.movie_input_hint);
                    } else if (mSearchType == MovieBookType.BOOK) {
                        MyToast.showMsg(R.string.book_input_hint);
                    }

                } else if (isChangeKeyword(keyWords)) {
                    //处理分页中重复请求。
                    mKeywords = keyWords;
                    // mKeywords already holds the new text here. A response still in flight for
                    // the old keyword now fails the check in bindSearchResult and is dropped. A
                    // pending load-more is ended first so its spinner does not outlive the old
                    // result.
                    if (!mPageRefreshLayout.isLoadmoreFinished()) {
                        mPageRefreshLayout.finishLoadmore(true);
                    }
                    if (mPageRefreshLayout.isRefreshing()) {
                        search();
                    } else {
                        mPageRefreshLayout.autoRefresh();
                    }
                }
                return true;
            }
            return false;
        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field's layout does
                // not shift while typing.
                if (!TextUtils.isEmpty(s)) {
                    mClearTextImageView.setVisibility(View.VISIBLE);
                } else {
                    mClearTextImageView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Both callbacks read mKeywords when they fire, so refresh and load-more always follow the
        // latest submitted keyword. The page number comes back from the presenter as requestPage.
        mPageRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mDouBanSearchPresenter.loadNextPage(mSearchType, mKeywords);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                search();
            }
        });

        // The first request goes out with a null keyword. Its page one becomes the cached default
        // list.
        mPageRefreshLayout.autoRefresh();
    }

    /**
     * Shared by the refresh callback and the paths that call it directly while a refresh is
     * already showing.
     */
    private void search() {
        mDouBanSearchPresenter.searchInfo(mSearchType, mKeywords);
    }


    /**
     * Sends the subject back serialized by JSONUtils and closes the screen with RESULT_OK. A null
     * subject leaves the screen open.
     */
    private void clickMovieLvItem(ImpressionSubject impressionSubject) {
        if (impressionSubject == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("DOUBAN_SELECTED_ITEM", JSONUtils.toJson(impressionSubject));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    /**
     * Item storage, clear and addItemDataList come from ListRecyclerViewAdapter. This subclass
     * only supplies the row holder.
     */
    public class DoubanSearchAdapter extends ListRecyclerViewAdapter {
        @Override
        protected android.support.v7.widget.RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return new ViewHolder(parent);
        }

        public class ViewHolder extends RecyclerViewHolder<ImpressionSubject> {
            private ImageView mImageViewCover;
            private TextView mTextViewName;
            private TextView mTextViewDesc;
            private RatingBar mRatingBarStar;
            private TextView mTextViewScore;

            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_movie_search);
                mImageViewCover = (ImageView) findViewById(R.id.image_movie_cover);
                mTextViewName = (TextView) findViewById(R.id.text_movie_name);
                mTextViewDesc = (TextView) findViewById(R.id.text_movie_desc);
                mRatingBarStar = (RatingBar) findViewById(R.id.rating_movie_star);
                mTextViewScore = (TextView) findViewById(R.id.text_movie_score);
            }

            @Override
            public void onBind(@Nullable ImpressionSubject impressionSubject) {
                // The placeholder is picked by the exact type string "movie"; any other type gets
                // the book placeholder.
                if(impressionSubject.getType().equals("movie")){
                    ImageLoadHelper.bindImageView(mImageViewCover, impressionSubject.getCover(), R.drawable.subject_movie_holder);
                }else {
                    ImageLoadHelper.bindImageView(mImageViewCover, impressionSubject.getCover(), R.drawable.subject_book_holder);
                }
                mTextViewName.setText(impressionSubject.getTitle());
                // The stars show half the rate, so a rate of 9 draws 4.5 stars while the score
                // text shows the unhalved value.
                mRatingBarStar.setRating(impressionSubject.getRate() / 2f);
                mTextViewScore.setText(String.valueOf(impressionSubject.getRate()));
                mTextViewDesc.setText(impressionSubject.getDesc());

                // The listener is set again on every bind because holders are reused; it captures
                // the subject bound at that moment.
                itemView.setOnClickListener(view -> clickMovieLvItem(impressionSubject));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        mDouBanSearchPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Returns true when the keyword differs from mKeywords, with null counting as different from
     * any non-null value. A null mKeywords and an empty string therefore count as a change, while
     * two nulls do not.
     */
    private boolean isChangeKeyword(String newKeyWord) {
        if ((mKeywords == null && newKeyWord != null) || (mKeywords != null && !mKeywords.equals(newKeyWord))) {
            return true;
        }

        return false;
    }

    @Override
    public void bindSearchResult(String keyWords, int requestPage, boolean hasMore, List<ImpressionSubject> list) {
        // Caching runs before the staleness check, so the default list is kept even if the user
        // has already typed a new keyword.
        if (requestPage == 1 && StringUtils.isEmpty(keyWords)) {
            mFistImpressionSubjectList = list;
            mHasMore = hasMore;
        }

        //处理分页中重复请求。
        if (isChangeKeyword(keyWords)) {
            return;
        }

        // Only results for the current keyword get here. The refresh or load-more is closed with
        // the has-more flag, any empty view is hidden and the keyboard is collapsed.
        PageListHelper.finishRefresh(mPageRefreshLayout, hasMore);
        mPageRefreshLayout.hideEmptyView();
        KeyboardUtils.collapseSoftInput(mSearchView);
        // Page one replaces the list. An empty page one shows the no-result view and returns
        // before anything is added. Later pages append, so an empty later page adds nothing.
        if (requestPage == 1) {
            mDoubanAdapter.clear();
            if (CollectionUtils.isEmpty(list)) {
                EmptyViewData emptyViewData = new EmptyViewData();
                emptyViewData.setDrawableRes(R.drawable.image_empty_box);
                emptyViewData.setEmptyTitleStringRes(R.string.search_not_result);
                mPageRefreshLayout.showEmptyView(emptyViewData);
                return;
            }
        }
        mDoubanAdapter.addItemDataList(list);
        mDoubanAdapter.notifyDataSetChanged();
    }
}
