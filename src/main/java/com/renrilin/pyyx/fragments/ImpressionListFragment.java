package com.renrilin.pyyx.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivan.data.model.Comment;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.ImpressionListPageData;
import com.brivivan.data.model.ImpressionPageData;
import com.brivivan.module.tag.TagModule;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.MultiImpressionDetailActivity;
import com.renrilin.pyyx.adapters.holder.EmptyViewModel;
import com.renrilin.pyyx.adapters.holder.ImpressionMomentsHolder;
import com.renrilin.pyyx.event.ImpressionPageDataLoadEvent;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.presenter.impression.ImpressionListBasePresenter;
import com.renrilin.pyyx.presenter.impression.ImpressionListPresenter;

import de.greenrobot.event.EventBus;

/**
 * Impression list for a single tag. Each loaded page is also posted on EventBus.
 */
public class ImpressionListFragment extends ImpressionListBaseFragment {

    private long mTagId;
    protected static final String KEY_TAG_ID = "tagId";
    private static final int PROGRESS_OFFSET = 100;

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
        // The fragment must be created through createInstance, or getArguments returns null here.
        mTagId = getArguments().getLong(KEY_TAG_ID);
    }

    @Override
    protected ImpressionListBasePresenter getImpressionListBasePresenter() {
        return new ImpressionListPresenter(new TagModule(), this, mTagId);
    }

    @Override
    public void bindImpressionList(ImpressionPageData data) {
        super.bindImpressionList(data);
        // The cast requires the presenter to deliver ImpressionListPageData. Any other subtype
        // throws ClassCastException.
        ImpressionListPageData pageData = (ImpressionListPageData) data;
        EventBus.getDefault().post(new ImpressionPageDataLoadEvent(pageData));
        // The progress view is shifted down by 100dp only while more pages remain.
        if (data.hasNext()) {
            offsetProgressView(DisplayHelper.dp2px(PROGRESS_OFFSET));
        }
    }

    @Override
    protected EmptyViewModel getEmptyViewData() {
        EmptyViewModel data = new EmptyViewModel();
        data.setIconStringRes(R.string.icon_edit);
        data.setEmptyStringRes(R.string.no_impressions);
        data.setEmptyDetailStringRes(R.string.go_publish);
        return data;
    }

    @NonNull
    @Override
    protected ImpressionMomentsHolder.ImpressionListener getImpressionListener() {
        return mImpressionListener;
    }

    private ImpressionMomentsHolder.ImpressionListener mImpressionListener
            = new BaseImpressionListener() {
        @Override
        public void showImpressionDetail(Impression impression) {
            MultiImpressionDetailActivity.start(mContext, impression.getId(),
                    impression.getTagId(), 0);
        }

        @Override
        public void startQuickCommentActivity(Impression impression, Comment comment) {
            MultiImpressionDetailActivity.startComment(mContext, impression.getId(),
                    comment, impression.getTagId(), 0);
        }
    };

    @Override
    public void toEndPage() {
        super.toEndPage();
        // At the end of the list, the footer decoration is added only when impressions exist. An
        // empty list gets no decoration.
        if (mImpressionAdapter.hasImpressionData()) {
            setDividerItemDecoration(new ImpressionListDividerDecoration());
        } else {
            removeItemDecoration();
        }
    }

    private static class ImpressionListDividerDecoration extends RecyclerView.ItemDecoration {
        private int mPlaceHolderHeight = DisplayHelper.dp2px(60);
        private int mDividerHeight = DisplayHelper.dp2px(8);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            // The last item gets 60dp of bottom space and every other item an 8dp divider. At
            // density 2 that is 120px versus 16px.
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, 0, mPlaceHolderHeight);
            } else {
                outRect.set(0, 0, 0, mDividerHeight);
            }
        }
    }
}
