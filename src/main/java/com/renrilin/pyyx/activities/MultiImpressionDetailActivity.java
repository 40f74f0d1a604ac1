/*
 * Shows a pager of impression details for one tag of one person, starting on the impression that
 * opened the screen. initData copies the ids out of mImpression, which
 * BaseImpressionDetailActivity must have set by the time it runs. The presenter then loads the
 * tag's impression ids and returns them through bindImpressionIdPage, which fills the adapter and
 * jumps to the current impression. Deletion events remove the page on screen and close the screen
 * once no pages are left.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ImpressionDetailPagerAdapter;
import com.renrilin.pyyx.api.model.ImpressionIdPage;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.module.impression.ImpressionModule;
import com.renrilin.pyyx.presenter.impression.IMultiImpressionDetailView;
import com.renrilin.pyyx.presenter.impression.MultiImpressionDetailPresenter;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.widgets.CommentInputWidget;
import com.renrilin.util.CollectionUtils;
import com.renrilin.widget.MyToast;

import java.util.List;

@Deprecated
public class MultiImpressionDetailActivity extends BaseImpressionDetailActivity implements
        IMultiImpressionDetailView {

    private MultiImpressionDetailPresenter mImpressionPresenter;
    /**
     * Id of the impression the screen opened on.
     */
    private long mCurrImpId;
    private long mTagId;
    private long mPersonId;

    private ViewPager mViewPager;
    private ImpressionDetailPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_imp_or_answer);
        // A subclass can override createMultiImpressionDetailPresenter to supply another
        // presenter; it is called before initData.
        mImpressionPresenter = createMultiImpressionDetailPresenter();
        initData();
        initView();
        loadImpressionIds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImpressionPresenter.onDestroy();
    }

    private void initData() {
        mCurrImpId = mImpression.getId();
        mTagId = mImpression.getTagId();
        mPersonId = mImpression.getPersonId();
    }

    private void initView() {
        CommentInputWidget cmtInputWidget = (CommentInputWidget) findViewById(R.id.edit_comment_input);
        ViewGroup moreContainer = (ViewGroup) findViewById(R.id.container_emoji);
        initLayoutEmoji(cmtInputWidget, moreContainer);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter starts empty; pages arrive in bindImpressionIdPage.
        mAdapter = ImpressionDetailPagerAdapter.newInstance(getSupportFragmentManager(), null);
        mViewPager.setAdapter(mAdapter);
    }

    private void loadImpressionIds() {
        mImpressionPresenter.loadImpressionIds(mTagId, mPersonId);
    }

    public void onEventMainThread(ImpressionChangeEvent event) {
        int type = event.getDataType();
        // -1: the current impression was deleted
        if (type == -1) {
            // Only the page currently on screen is removed, whichever impression the event names.
            mAdapter.remove(mViewPager.getCurrentItem());
            if (mAdapter.getCount() == 0) {
                finish();
            }
        }
    }

    @Override
    public void bindImpressionIdPage(ImpressionIdPage page) {
        int currPos = scrollToCurrPos(page.getIdList());
        // -1 comes only from a null or empty id list.
        if (currPos == -1) {
            MyToast.showMsg(R.string.impression_deleted);
            finish();
            return;
        }

        // The index is the current impression's place in the list after any insertion by
        // scrollToCurrPos.
        mAdapter.setFirstShowIndex(currPos);
        mAdapter.addAll(page.getIdList());
        mViewPager.setCurrentItem(currPos, false);
    }

    /**
     * Returns the current impression's index in idList; if it is missing, inserts it at the front
     * and returns 0, which changes the caller's list. Example: ids [5, 8, 9] with current 8 give
     * 1; with current 3 the list becomes [3, 5, 8, 9] and 0 is returned.
     */
    private int scrollToCurrPos(List<Long> idList) {
        if (CollectionUtils.isEmpty(idList)) {
            return -1;
        }

        int size = idList.size();
        for (int i = 0; i < size; ++i) {
            // The long field is compared with the unboxed list entry, so equal id values match.
            if (mCurrImpId == idList.get(i)) {
                return i;
            }
        }

        idList.add(0, mCurrImpId);
        return 0;
    }

    protected MultiImpressionDetailPresenter createMultiImpressionDetailPresenter() {
        return new MultiImpressionDetailPresenter(new ImpressionModule(), this);
    }

    /**
     * A null impression starts nothing; the extras use literal keys, and "KEY_IMPRESSION" equals
     * MoveImpressionActivity.KEY_IMPRESSION.
     */
    private static void start(Context context, Impression impression, boolean isComment) {
        if (impression == null) {
            return;
        }

        Intent intent = new Intent(context, MultiImpressionDetailActivity.class);
        intent.putExtra("IS_COMMENT", isComment);
        intent.putExtra("KEY_IMPRESSION", impression);
        context.startActivity(intent);
    }

    public static void start(Context context, Impression impression) {
        start(context, impression, false);
    }

    /**
     * Same launch, with the comment flag set to true.
     */
    public static void startComment(Context context, Impression impression) {
        start(context, impression, true);
    }
}
