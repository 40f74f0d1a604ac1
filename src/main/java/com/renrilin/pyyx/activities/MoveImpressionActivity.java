/*
 * Lets the user move one impression, passed in the intent, to another tag of the same person. The
 * tags are requested from MoveImpressionPresenter on the first window-focus change and listed.
 * Tapping the impression's current tag closes the screen with RESULT_CANCELED, while tapping
 * another tag rewrites the impression's tag and sends it to the presenter. onMoveSuccess then
 * shows a toast, posts ImpressionChangeEvent and closes with RESULT_OK.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrilin.common.activitys.ActionBarActivity;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.MoveImpressionListAdapter;
import com.renrilin.pyyx.api.model.PersonTag;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.module.tag.TagModule;
import com.renrilin.pyyx.presenter.tag.IMoveImpressionView;
import com.renrilin.pyyx.presenter.tag.MoveImpressionPresenter;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.user.api.model.ImpressionTag;
import com.renrilin.widget.LoadingProgressDialog;
import com.renrilin.widget.MyToast;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MoveImpressionActivity extends ActionBarActivity implements AdapterView.OnItemClickListener,
        IMoveImpressionView {

    public static final String KEY_IMPRESSION = "KEY_IMPRESSION";

    ListView mListTag;

    private MoveImpressionListAdapter mAdapter;
    private MoveImpressionPresenter mMoveImpressionPresenter;
    private Impression mImpression;
    /**
     * True until the first window-focus change, so the tag request runs once even though focus
     * changes many times.
     */
    private boolean mFirstShow;

    /**
     * initData reads the impression back with getSerializableExtra under the same key.
     */
    public static Intent createIntent(Context context, Impression impression) {
        Intent intent = new Intent(context, MoveImpressionActivity.class);
        intent.putExtra(KEY_IMPRESSION, impression);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tag);
        mListTag = (ListView) findViewById(R.id.list_tag);
        initData();
        initView();
        mFirstShow = true;

        // Created after mFirstShow is set but still inside onCreate, so it exists before the first
        // focus change uses it.
        mMoveImpressionPresenter = new MoveImpressionPresenter(new ImpressionModule(), new TagModule(), this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mFirstShow) {
            mMoveImpressionPresenter.getPersonTags(mImpression.getPersonId());
        }

        mFirstShow = false;
    }

    private void initData() {
        mImpression = (Impression) getIntent().getSerializableExtra(KEY_IMPRESSION);
    }

    private void initView() {
        mAdapter = new MoveImpressionListAdapter(this);
        mListTag.setOnItemClickListener(this);
        mListTag.setAdapter(mAdapter);
    }

    @Override
    public void onLoadTagsSuccess(PersonTag personTag) {
        // A null result or an empty tag list leaves the list as it was and shows no message.
        if (personTag == null) {
            return;
        }

        List<ImpressionTag> data = personTag.getList();
        if (data == null || data.isEmpty()) {
            return;
        }

        mAdapter.add(data);
    }

    private void move(ImpressionTag tag) {
        // Both the tag and its id are set on the held impression, which is the object then sent to
        // the presenter.
        mImpression.setTag(tag);
        mImpression.setTagId(tag.getId());
        mMoveImpressionPresenter.move(mImpression);
    }

    @Override
    public void onMoveSuccess(Impression impression) {
        // The toast names the tag of the impression returned by the move.
        String tipTitle = impression.getTagName();
        MyToast.showMsg(getString(R.string.move_success, tipTitle));

        EventBus.getDefault().post(ImpressionChangeEvent.impressionUpdate(impression));
        // The detail screen that asked for the move closes on this result.
        setResult(RESULT_OK);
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
    public void showToast(String msg) {
        MyToast.showMsg(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImpressionTag currTag = mAdapter.getDataList().get(position);
        // Choosing the tag the impression already has sends no request.
        if (currTag.getId() == mImpression.getTagId()) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            move(currTag);
        }
    }
}
