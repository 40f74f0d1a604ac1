/*
 * Lists hot impressions for one tag, reusing the paging list of ImpressionListBaseFragment.
 * createInstance stores the tag id in the arguments and onCreate reads it back. The base class
 * later asks for the presenter, which is built with that id. Tapping an impression or its comment
 * action opens the hot detail screen instead of the base class's detail screen.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.HotMultiImpressionDetailActivity;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.adapters.holder.ImpressionHolder;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.module.tag.TagModule;
import com.renrilin.pyyx.presenter.impression.HotImpressionListPresenter;
import com.renrilin.pyyx.presenter.impression.ImpressionListBasePresenter;

import de.greenrobot.event.EventBus;

/**
 * Description:热门印象广场
 */

public class HotImpressionListFragment extends ImpressionListBaseFragment<ImpressionPageData> {

    private static final String KEY_TAG_ID = "tagId";

    /**
     * Read in onCreate, which runs before the base class requests the presenter in onViewCreated.
     */
    private long mTagId;

    public static HotImpressionListFragment createInstance(long tagId) {
        HotImpressionListFragment fragment = new HotImpressionListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(KEY_TAG_ID, tagId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set by createInstance; if the key were absent, getLong would yield 0.
        mTagId = getArguments().getLong(KEY_TAG_ID);
    }


    @Override
    protected ImpressionListBasePresenter getImpressionListBasePresenter() {
        return new HotImpressionListPresenter(new TagModule(), this, mTagId);
    }

    @Override
    public void bindImpressionList(ImpressionPageData pageData) {
        super.bindImpressionList(pageData);
        // After the last page, adds 65 dp of empty space below the list.
        if (!pageData.hasNext()) {
            showBottomSpace(DisplayHelper.dp2px(65));
        }
    }

    @Override
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData viewData = new EmptyViewData();
        viewData.setDrawableRes(R.drawable.icon_empty);
        viewData.setEmptyTitleStringRes(R.string.no_hot_impressions);
        return viewData;
    }

    @Override
    protected RecyclerView.ViewHolder createImpressionHolder(ViewGroup parent) {
        return new ImpressionHolder(parent, new ImpressionListener() {

            @Override
            public void showImpressionDetail(Impression impression) {
                HotMultiImpressionDetailActivity.start(getContext(), impression);
            }

            @Override
            public void startQuickCommentActivity(Impression impression, Comment comment) {
                HotMultiImpressionDetailActivity.startComment(getContext(), impression);
            }

            @Override
            public void showPersonHome(Person person) {
                // Opens the person's home page as the base listener does, then posts a sticky
                // ToPersonHomePageEvent, which EventBus keeps for subscribers that register later.
                super.showPersonHome(person);
                EventBus.getDefault().postSticky(new ToPersonHomePageEvent("toutiao"));
            }
        });
    }

}
