/*
 * Shows one impression's detail as a list on top of ListRecyclerViewAdapter's header and item
 * storage: the impression is the header and its comments are the items. The header holder is
 * created in detail mode and kept in a field, so updateImpContent and minusImpressionLikeNum can
 * rebind it directly without a list refresh; both need that header to have been created first.
 * Before each comment holder is bound, it is given the position of the first comment and the
 * current item count.
 */
package com.renrilin.pyyx.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.common.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.holder.ImpressionCommentHolder;
import com.renrilin.pyyx.adapters.holder.ImpressionHolder;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.widgets.ImpressionDisplayWidget;
import com.renrilin.util.CollectionUtils;

import java.util.List;

@Deprecated
public class ImpressionDetailAdapter extends ListRecyclerViewAdapter {
    private ImpressionCommentHolder.ImpressionCommentListener mImpressionCommentListener;
    private ImpressionDisplayWidget.ImpressionListener mImpressionListener;
    private ImpressionHolder impressionHolder;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_impression_comment, parent, false);
        // Holders take the comment listener held at creation time, so setCommentListener must come
        // before the list is shown.
        return new ImpressionCommentHolder(view, mImpressionCommentListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The field is overwritten whenever a header holder is created, so later rebinds go to the
        // most recently created one.
        impressionHolder = new ImpressionHolder(parent, mImpressionListener);
        impressionHolder.setDetailMode();
        return impressionHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImpressionCommentHolder) {
            ImpressionCommentHolder impressionCommentHolder = (ImpressionCommentHolder) holder;
            // These values are set before super.onBindViewHolder so they are already in place when
            // the base class binds the comment data.
            impressionCommentHolder.setFirstCommentPosition(getFirstItemPositionByType());
            impressionCommentHolder.setFirstCommentTitle(getItemViewCount());
        }

        super.onBindViewHolder(holder, position);
    }

    public void setImpression(Impression impression) {
        // An existing header is replaced in place, so repeated calls never add a second impression
        // header.
        if (isExistHeader()) {
            updateData(getFirstHeadPositionByType(), impression);
        } else {
            addHeaderData(impression);
        }
    }

    public void removeComment(int position) {
        remove(position);
        // A full refresh makes every comment holder rebind and receive a recomputed first-comment
        // position and item count, not only the rows next to the removed one.
        notifyDataSetChanged();
    }

    public void addComment(Comment comment) {
        addItemData(comment);
        notifyDataSetChanged();
    }

    public void setCommentListener(ImpressionCommentHolder.ImpressionCommentListener impressionCommentListener) {
        this.mImpressionCommentListener = impressionCommentListener;
    }

    public void setImpressionListener(ImpressionDisplayWidget.ImpressionListener impressionListener) {
        this.mImpressionListener = impressionListener;
    }

    public void updateImpContent(Impression imp) {
        impressionHolder.onBind(imp);
    }

    public void minusImpressionLikeNum() {
        // Expects the header list to be non-empty, with the Impression at index 0.
        Impression imp = (Impression) getHeaderDataList().get(0);
        imp.minusSelfLikeNum();
        // When the current user's own like count falls to zero, that user is also removed from the
        // impression's like persons before the header is rebound.
        if (imp.getSelfLikeCount() == 0) {
            imp.removeLikePerson(UserPreferences.currentPerson());
        }

        impressionHolder.onBind(imp);
    }

    public void addCommentList(List<Comment> commentList) {
        // A null or empty list returns without touching the data.
        if (CollectionUtils.isEmpty(commentList)) {
            return;
        }
        addItemDataList(commentList);
    }

    public void updateDurationText() {

    }

    public void removeCommentList() {
        removeItemViews();
    }
}
