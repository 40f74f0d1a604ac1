/*
 * Lists the impressions of one tag, using the loading and paging flow of
 * ImpressionListBaseFragment with an ImpressionListPresenter. The tag id comes from the fragment
 * arguments. Each bound page is also posted on the default EventBus. When the last page arrives, a
 * decoration spaces the rows and leaves room under the last one, but only if there are impressions
 * to show. Tapping an impression or its quick comment opens the detail screen for a tag-only copy
 * of that impression.
 */
package com.renrilin.pyyx.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MultiImpressionDetailActivity;
import com.renrilin.pyyx.adapters.holder.ImpressionHolder;
import com.renrilin.pyyx.api.model.ImpressionListPageData;
import com.renrilin.pyyx.event.ImpressionPageDataLoadEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.module.tag.TagModule;
import com.renrilin.pyyx.presenter.impression.ImpressionListBasePresenter;
import com.renrilin.pyyx.presenter.impression.ImpressionListPresenter;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;

import de.greenrobot.event.EventBus;

public class ImpressionListFragment extends ImpressionListBaseFragment<ImpressionListPageData> {

    private long mTagId;
    protected static final String KEY_TAG_ID = "tagId";
    private static final int PROGRESS_OFFSET = 100;
    private RecyclerView.ItemDecoration mDividerDecoration = new ImpressionListDividerDecoration();

    public static ImpressionListFragment createInstance(long tagId) {
        ImpressionListFragment fragment = new ImpressionListFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_TAG_ID, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present, as createInstance sets them; a fragment built without
        // them fails here.
        mTagId = getArguments().getLong(KEY_TAG_ID);
    }

    @Override
    protected ImpressionListBasePresenter getImpressionListBasePresenter() {
        return new ImpressionListPresenter(new TagModule(), this, mTagId);
    }

    @Override
    public void bindImpressionList(ImpressionListPageData data) {
        super.bindImpressionList(data);
        EventBus.getDefault().post(new ImpressionPageDataLoadEvent(data));
        // The list ends 100dp lower only while more pages remain.
        if (data.hasNext()) {
            showBottomSpace(DisplayHelper.dp2px(PROGRESS_OFFSET));
        } else {
            // hasImpressionData is true on any later page, or on a first page with a non-empty
            // list. For example, a first page whose list is null or empty gets no decoration.
            toEndPage(!data.isFirstPage() || (data.getDataList() != null && !data.getDataList().isEmpty()));
        }
    }

    @Override
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData data = new EmptyViewData();
        data.setIconStringRes(R.string.icon_edit);
        data.setEmptyTitleStringRes(R.string.no_impressions);
        data.setEmptyDetailStringRes(R.string.go_publish);
        return data;
    }

    @Override
    protected RecyclerView.ViewHolder createImpressionHolder(ViewGroup parent) {
        return new ImpressionHolder(parent, new ImpressionListener() {
            @Override
            public void showImpressionDetail(Impression impression) {
                MultiImpressionDetailActivity.start(mContext, inTag(impression));
            }

            @Override
            public void startQuickCommentActivity(Impression impression, Comment comment) {
                // Opens the detail screen in comment mode for the same tag-only copy; the passed
                // comment is not used.
                MultiImpressionDetailActivity.startComment(mContext, inTag(impression));
            }
        });
    }

    /**
     * The impression with its id and tag but no person, so its detail pages through the whole tag
     * (person id 0), not only its writer's impressions under it.
     */
    private static Impression inTag(Impression impression) {
        Impression inTag = new Impression(impression.getId());
        inTag.setTag(impression.getTag());
        inTag.setTagId(impression.getTagId());
        return inTag;
    }

    private void toEndPage(boolean hasImpressionData) {
        // Removing the decoration before the optional add keeps at most one copy of it however
        // often the last page is bound. It also drops the decoration when a reloaded first page
        // comes back empty.
        RecyclerView list = (RecyclerView) getView().findViewById(R.id.list);
        list.removeItemDecoration(mDividerDecoration);
        if (hasImpressionData) {
            list.addItemDecoration(mDividerDecoration);
        }
    }

    /**
     * Sets the bottom gap for each row: 8dp between rows and 60dp under the last adapter item.
     */
    private static class ImpressionListDividerDecoration extends RecyclerView.ItemDecoration {
        private int mPlaceHolderHeight = DisplayHelper.dp2px(60);
        private int mDividerHeight = DisplayHelper.dp2px(8);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // For example, with 5 items position 4 gets 60dp and positions 0 to 3 get 8dp.
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, mPlaceHolderHeight);
            } else {
                outRect.set(0, 0, 0, mDividerHeight);
            }
        }
    }
}
