package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.TagSearchAdapter;
import com.renrilin.pyyx.api.model.tag.search.TagSearchResult;
import com.renrilin.pyyx.module.tag.TagSearchModule;
import com.renrilin.pyyx.presenter.tag.ITagSearchView;
import com.renrilin.pyyx.presenter.tag.TagSearchPresenter;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.views.SearchView;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;
import com.renrilin.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Chooses the tag of an impression: the owner's tags, a search over them, or a new tag made from
 * the search word. The choice goes back as "tagId" and "tagName", with the caller's "autoSubmit".
 */
public class TagSearchActivity extends ActionBarActivity implements ITagSearchView {

    private static final String KEY_OWNER = "owner";
    private static final String KEY_SELECTED_TAG_ID = "selectedTagId";
    private static final String KEY_AUTO_SUBMIT = "autoSubmit";

    SearchView mSearchView;
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerSearchSuggest;

    private Unbinder mUnbinder;
    private TagSearchPresenter mPresenter;
    private TagSearchAdapter mTagAdapter;
    private TagSearchAdapter mSuggestAdapter;
    private Person mOwner;
    private long mSelectedTagId;
    private boolean mAutoSubmit;

    public static Intent createIntent(Context context, Person owner, long selectedTagId, boolean autoSubmit) {
        Intent intent = new Intent(context, TagSearchActivity.class);
        intent.putExtra(KEY_OWNER, owner);
        intent.putExtra(KEY_SELECTED_TAG_ID, selectedTagId);
        intent.putExtra(KEY_AUTO_SUBMIT, autoSubmit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_search);
        mUnbinder = ButterKnife.bind(this);
        setTitle(R.string.activity_tag_search);

        mOwner = (Person) getIntent().getSerializableExtra(KEY_OWNER);
        mSelectedTagId = getIntent().getLongExtra(KEY_SELECTED_TAG_ID, TagSearchAdapter.INVALID_ITEM_ID);
        mAutoSubmit = getIntent().getBooleanExtra(KEY_AUTO_SUBMIT, false);

        mTagAdapter = new TagSearchAdapter(TagSearchAdapter.HEAD_STYLE_LABEL, mOwner.getName());
        mTagAdapter.setEnableCheckMode(true);
        mTagAdapter.setItemListener(item -> finishWithTag(item.getId(), item.getName()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mTagAdapter);

        mSuggestAdapter = new TagSearchAdapter(TagSearchAdapter.HEAD_STYLE_CREATION, mOwner.getName());
        mSuggestAdapter.setItemListener(item -> finishWithTag(item.getId(), item.getName()));
        mSuggestAdapter.setHeaderListener(tagName -> mPresenter.add(mOwner.getId(), tagName));
        mRecyclerSearchSuggest.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSearchSuggest.setAdapter(mSuggestAdapter);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public void onQueryTextChanged(String text) {
                if (TextUtils.isEmpty(text.trim())) {
                    mRecyclerSearchSuggest.setVisibility(View.GONE);
                } else {
                    mPresenter.search(mOwner.getId(), text.trim());
                }
            }

            @Override
            public void onQueryTextSubmit(String text) {
                mPresenter.search(mOwner.getId(), text.trim());
            }
        });

        // Cancel hides the input: the screen goes back to the owner's tags, as before a search.
        mSearchView.setOnSearchInputVisibilityChangedListener(showing -> {
            if (!showing) {
                mRecyclerSearchSuggest.setVisibility(View.GONE);
            }
        });

        mPresenter = new TagSearchPresenter(new TagSearchModule(), this);
        mPresenter.loadAllTags(mOwner.getId());
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void bindAllTags(TagSearchResult tagListResult) {
        mTagAdapter.setItems(tagListResult.getList());
        mTagAdapter.notifyDataSetChanged();
        if (mSelectedTagId > 0) {
            mTagAdapter.setSelectedId(mSelectedTagId);
            mTagAdapter.stickItem(mSelectedTagId);
        }
    }

    @Override
    public void bindSearchResult(TagSearchResult tagListResult) {
        // The creation row is offered only while no tag has the searched name.
        mSuggestAdapter.setHeader(tagListResult.getHasTag() == 1 ? null : tagListResult);
        mSuggestAdapter.setItems(tagListResult.getList());
        mSuggestAdapter.notifyDataSetChanged();
        mRecyclerSearchSuggest.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessAddTag(ImpressionTag impressionTag) {
        finishWithTag(impressionTag.getId(), impressionTag.getName());
    }

    private void finishWithTag(long tagId, String tagName) {
        Intent data = new Intent();
        data.putExtra("tagId", tagId);
        data.putExtra("tagName", tagName);
        data.putExtra("autoSubmit", mAutoSubmit);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }

    @Override
    public void showToast(String message) {
        MyToast.showMsg(message);
    }
}
