/*
 * Screen for adding impression tags to one person in one of two modes. Single mode takes one
 * free-text tag from the edit box. Multiple mode collects up to five recommended tags as removable
 * chips in a flow layout. AddTagPresenter loads the recommendations; on success the greenDAO cache
 * of tag groups and hot tags for this person is replaced and the list adapter re-reads it. Each
 * chip toggle writes the tag's "has" flag back through the DAO, so the list shows what is
 * selected. The Done item is enabled from the current text or chip count, and
 * invalidateOptionsMenu is called on text changes and chip layout changes so that state stays
 * current.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.data.model.ImpressionTag;
import com.brivivan.data.model.TagGroup;
import com.brivivan.data.model.TagList;
import com.brivivan.module.tag.TagModule;
import com.brivivan.module.tag.TagSearchModule;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.RecommendTagAdapter;
import com.renrilin.pyyx.event.RefreshHomePageEvent;
import com.renrilin.pyyx.greendao.HotTag;
import com.renrilin.pyyx.greendao.dao.HotTagDao;
import com.renrilin.pyyx.greendao.dao.TagGroupDao;
import com.renrilin.pyyx.greendao.factory.TagFactory;
import com.renrilin.pyyx.helper.StatisticsHelper;
import com.renrilin.pyyx.presenter.tag.AddTagPresenter;
import com.renrilin.pyyx.presenter.tag.IAddTagView;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.views.LoadingProgressDialog;
import com.renrilin.pyyx.views.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.greendao.query.QueryBuilder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddTagActivity extends ActionBarActivity
        implements TextWatcher, RecommendTagAdapter.OnTagNameClickListener, IAddTagView {

    /**
     * Result-extra key under which onAddTagSuccess returns the created ImpressionTag.
     */
    public static final String KEY_TAG = "KEY_TAG";

    public static final String PERSON_ID_KEY = "PERSON_ID";
    public static final String ACTION_MODE_KEY = "ACTION_MODE";

    public static final int ACTION_MODE_SINGLE = 1;
    public static final int ACTION_MODE_MULTIPLE = 2;

    @BindView(R.id.edit_add_tag_info)
    EditText mEditAddTagInfo;
    @BindView(R.id.layout_multiple)
    LinearLayout mLayoutMultiple;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.list_tag)
    StickyListHeadersListView mListTag;
    @BindView(R.id.text_max_tag)
    TextView mTextMaxTag;

    private HotTagDao mHotTagDao;
    private long mPersonId;
    private RecommendTagAdapter mRecommendTagAdapter;
    private AddTagPresenter mAddTagPresenter;
    private int mActionMode;

    /**
     * Opens the screen in single mode.
     */
    public static Intent createIntent(Context context, long personId) {
        return createIntent(context, false, personId);
    }

    public static Intent createIntent(Context context, boolean isMutipleMode, long personId) {
        Intent intent = new Intent(context, AddTagActivity.class);
        intent.putExtra(PERSON_ID_KEY, personId);
        intent.putExtra(ACTION_MODE_KEY, isMutipleMode ? ACTION_MODE_MULTIPLE : ACTION_MODE_SINGLE);
        return intent;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_add_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarBackIcon(R.string.icon_close);
        mHotTagDao = PyApplication.daoSession.getHotTagDao();
        mPersonId = getIntent().getLongExtra(PERSON_ID_KEY, 0);
        // A missing person id becomes 0, and a missing mode falls back to single.
        mActionMode = getIntent().getIntExtra(ACTION_MODE_KEY, ACTION_MODE_SINGLE);
        mAddTagPresenter = new AddTagPresenter(new TagModule(), new TagSearchModule(), this);

        // Binding must happen before initView and the menu callbacks, because they read the bound
        // view fields.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        if (isSingle()) {
            mEditAddTagInfo.setVisibility(View.VISIBLE);
            mEditAddTagInfo.addTextChangedListener(this);
            mLayoutMultiple.setVisibility(View.GONE);
        } else {
            mEditAddTagInfo.setVisibility(View.GONE);
            // Chips are added and removed outside any text callback, so each layout pass re-runs
            // onPrepareOptionsMenu to update the Done item.
            mFlowLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            invalidateOptionsMenu();
                        }
                    });
        }
        mRecommendTagAdapter = RecommendTagAdapter.newInstance(this, mPersonId);
        mRecommendTagAdapter.setOnTagNameClickListener(this);
        mListTag.setAdapter(mRecommendTagAdapter);
    }

    private void loadData() {
        mAddTagPresenter.getRecommendTags(mPersonId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this, "AddTag");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "AddTag");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAddTagPresenter.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        menu.findItem(R.id.action_done).setTitle(R.string.complete);
        return true;
    }

    /**
     * Single mode needs text that is not blank after trimming (spaces alone keep Done disabled).
     * Multiple mode needs at least one chip.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done);
        if (isSingle()) {
            String editable = mEditAddTagInfo.getText().toString();
            String str = editable.trim();
            item.setEnabled(!TextUtils.isEmpty(str));
        } else {
            item.setEnabled(mFlowLayout.getChildCount() > 0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_done) {
            addTag();
        }
        return super.onOptionsItemSelected(item);
    }

    private void addTag() {
        if (isSingle()) {
            // The text is sent as typed, untrimmed.
            mAddTagPresenter.addTag(mPersonId, mEditAddTagInfo.getText().toString());
        } else {
            // Sends the chip names as a JSON array, e.g. ["a","b"].
            mAddTagPresenter.batchAddTag(mPersonId, JSONUtils.toJson(getSelectedTags()));
        }
    }

    @Override
    public void onBackPressed() {
        // Multiple mode reports an explicit cancel result to the caller.
        if (!isSingle()) {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    public void onLoadRecommendTagsSuccess(TagList data) {
        final List<TagGroup> tagGroupList = data.getList();
        if (tagGroupList == null || tagGroupList.isEmpty()) {
            return;
        }
        updateTagCache(tagGroupList);
        mRecommendTagAdapter.refresh();
    }

    /**
     * Replaces, rather than merges, this person's cached recommendations. Every stored group and
     * its hot tags for mPersonId is deleted first, then each received group is inserted. Its new
     * row id is passed into the converted hot tags so they link to that group. Two TagGroup types
     * are involved, so the greenDAO one is fully qualified.
     */
    private void updateTagCache(List<TagGroup> tagGroupList) {
        TagGroupDao tagGroupDao = PyApplication.daoSession.getTagGroupDao();
        HotTagDao hotTagDao = PyApplication.daoSession.getHotTagDao();
        QueryBuilder<com.renrilin.pyyx.greendao.TagGroup> queryBuilder = tagGroupDao.queryBuilder();
        queryBuilder.where(TagGroupDao.Properties.PersonId.eq(mPersonId));
        List<com.renrilin.pyyx.greendao.TagGroup> deleteGroupList = queryBuilder.list();
        for (com.renrilin.pyyx.greendao.TagGroup tagGroup : deleteGroupList) {
            // Deletes the group's tags before the groups themselves, while getTags can still be
            // read from each loaded group.
            hotTagDao.deleteInTx(tagGroup.getTags());
        }
        tagGroupDao.deleteInTx(deleteGroupList);
        for (com.brivivan.data.model.TagGroup originTagGroup : tagGroupList) {
            final long groupId = tagGroupDao.insertWithoutSettingPk(
                    TagFactory.convertTagGroupToDaoTagGroup(originTagGroup, mPersonId));
            // The true flag asks greenDAO to set the generated keys back onto the inserted tags.
            hotTagDao.insertInTx(
                    TagFactory.convertHotTagsToDaoHotTags(originTagGroup.getTags(), groupId), true);
        }
    }

    @Override
    public void onAddTagSuccess(ImpressionTag data) {
        // Tells the home page to reload, then returns the new tag to the caller with RESULT_OK.
        EventBus.getDefault().post(new RefreshHomePageEvent());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TAG, data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBatchAddTagSuccess() {
        EventBus.getDefault().post(new RefreshHomePageEvent());
        finish();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    private boolean isSingle() {
        return mActionMode == ACTION_MODE_SINGLE;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        invalidateOptionsMenu();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTagNameClick(View v, HotTag tag) {
        if (isSingle()) {
            // In single mode, a click replaces the edit text with the tag name, which also re-runs
            // the menu check through onTextChanged.
            mEditAddTagInfo.setText("");
            mEditAddTagInfo.append(tag.getName());
        } else {
            // At five chips, any list click, including one on an already chosen tag, only shows
            // the limit notice. Chips can still be removed by clicking the chip itself.
            if (mFlowLayout.getChildCount() == 5) {
                mTextMaxTag.setVisibility(View.VISIBLE);
            } else {
                // Chips are found by tag name, so a click toggles: a missing chip is added and
                // marked had, an existing one is removed and unmarked.
                View view = mFlowLayout.findViewWithTag(tag.getName());
                if (view == null) {
                    TextView testTag = createTagView(tag);
                    mFlowLayout.addView(testTag);
                    tag.setHas(true);
                } else {
                    mFlowLayout.removeView(view);
                    tag.setHas(false);
                }
                updateTag(tag);
            }
        }
    }

    /**
     * Saves the "has" flag and refreshes the list so its selection state matches the chips.
     */
    private void updateTag(HotTag tag) {
        mHotTagDao.update(tag);
        mRecommendTagAdapter.refresh();
    }

    private TextView createTagView(final HotTag tag) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View tagView = inflater.inflate(R.layout.layout_tag, mFlowLayout, false);
        TextView textView = (TextView) tagView.findViewById(R.id.text_tag_name);
        textView.setText(tag.getName());
        // The name stored as the view tag is what findViewWithTag matches and what getSelectedTags
        // sends.
        textView.setTag(tag.getName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing any chip drops the count below five, so the limit notice is hidden
                // again.
                mFlowLayout.removeView(v);
                mTextMaxTag.setVisibility(View.GONE);
                tag.setHas(false);
                updateTag(tag);
            }
        });
        return textView;
    }

    private List<String> getSelectedTags() {
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            View tagView = mFlowLayout.getChildAt(i);
            String content = tagView.getTag().toString();
            tags.add(content);
        }
        return tags;
    }

    @Override
    public void showProgressBar() {
        LoadingProgressDialog.show(AddTagActivity.this);
    }

    @Override
    public void hideProgressBar() {
        LoadingProgressDialog.dismissDialog();
    }
}
