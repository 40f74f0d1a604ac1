/*
 * Screen that lets the user move an impression to another tag of a person. It reads the person id
 * and the impression as JSON from the intent, loads that person's tags from the server into the
 * list, and on a tap either cancels, when the tapped tag already holds the impression, or asks the
 * server to move it. A successful move finishes with RESULT_OK and the chosen tag as JSON; network
 * results come back through static listener classes that call back only while the activity is
 * still reachable.
 */
package com.renrilin.pyyx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.MoveImpressionListAdapter;
import com.renrilin.pyyx.api.APIResult;
import com.renrilin.pyyx.api.DefaultWeakRefOfActivityResponseListener;
import com.renrilin.pyyx.api.impl.ImpressionRemote;
import com.renrilin.pyyx.api.impl.TagRemote;
import com.renrilin.pyyx.dao.Impression;
import com.renrilin.pyyx.greendao.dao.TagDao;
import com.renrilin.pyyx.models.EmptyContent;
import com.renrilin.pyyx.api.model.PersonTag;
import com.renrilin.pyyx.user.api.model.ImpressionTag;

import java.util.List;

public class ChangeTagActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "ChangeTagActivity";

    public static final String KEY_PERSON_ID = "KEY_PERSON_ID";
    public static final String KEY_IMPRESSION = "KEY_IMPRESSION";

    @InjectView(R.id.tag_list_view)
    ListView mTagListView;

    MoveImpressionListAdapter mAdapter;
    Impression impression;
    TagDao tagDao;

    long personId;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_choose_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        tagDao = PyApplication.daoSession.getTagDao();
        // -1 is the fallback when the caller put no person id.
        personId = getIntent().getLongExtra(KEY_PERSON_ID, -1);
        String impJson = getIntent().getStringExtra(KEY_IMPRESSION);
        // The impression arrives as a fastjson string and is parsed back here; its id and tag id
        // drive both the tap check and the move request.
        impression = JSON.parseObject(impJson, Impression.class);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAdapter = new MoveImpressionListAdapter(this);
        mTagListView.setOnItemClickListener(this);
        mTagListView.setAdapter(mAdapter);
        // The load runs only after the adapter is attached, so the results have somewhere to go.
        refresh();
    }

    private void refresh() {
        TagRemote.with(TAG).personTags(personId, new PersonTagsResponseListener(this));
    }

    /**
     * Appends the returned tags; a null payload or an empty list leaves the adapter unchanged.
     */
    private void onSuccessLoad(APIResult<PersonTag> response) {
        PersonTag personTag = response.getData();
        if (personTag != null) {
            List<ImpressionTag> taglist = personTag.getList();
            if (taglist != null && !taglist.isEmpty()) {
                mAdapter.add(taglist);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImpressionTag tag = mAdapter.getDataList().get(position);
        // Tapping the impression's current tag sends nothing and closes with RESULT_CANCELED.
        if (tag.getId() == impression.getTagId()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            move(tag);
        }
    }

    private void move(final ImpressionTag tag) {
        long tagId = tag.getId();
        ImpressionRemote.with(TAG).move(tagId, impression.getId(), new MoveResponseListener(this, tag));
    }

    /**
     * The caller reads the new tag from the "tag" extra as JSON.
     */
    private void onSuccessMove(ImpressionTag tag) {
        // 回传数据
        Intent data = new Intent();
        data.putExtra("tag", JSON.toJSONString(tag));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Static nested so it keeps no implicit reference to the activity; every callback first checks
     * that the container instance is still there.
     */
    private static class PersonTagsResponseListener extends DefaultWeakRefOfActivityResponseListener<APIResult<PersonTag>, ChangeTagActivity> {

        public PersonTagsResponseListener(ChangeTagActivity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(APIResult<PersonTag> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessLoad(response);
            }
        }

        @Override
        protected boolean useProgress() {
            return true;
        }
    }

    private static class MoveResponseListener extends DefaultWeakRefOfActivityResponseListener<APIResult<EmptyContent>, ChangeTagActivity> {

        /**
         * Remembers the tapped tag so the success callback can return it.
         */
        private ImpressionTag tag;

        public MoveResponseListener(ChangeTagActivity activity, final ImpressionTag tag) {
            super(activity);
            this.tag = tag;
        }

        @Override
        public void onSuccess(APIResult<EmptyContent> response) {
            if (getContainerInstance() != null) {
                getContainerInstance().onSuccessMove(tag);
            }
        }

        @Override
        protected boolean useProgress() {
            return true;
        }
    }
}
