/*
 * Shows recommended people as cards in a RecyclerView and reports taps on a card to a listener.
 * Each bind empties the card's container and rebuilds it in order: the person's info block, an
 * optional common-interest line, then the recommend items with a divider between each pair. Items
 * with a face match percent above zero become a FaceMatchLayout and all others a RecommendLayout.
 * The holder keeps the face match view it created so the card at position 0 can start its
 * animation after the rows are added.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.ListRecyclerViewAdapter;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.api.model.RecommendItem;
import com.renrilin.pyyx.api.model.person.RecommendPerson;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.widgets.FaceMatchLayout;
import com.renrilin.pyyx.widgets.PersonInfoLayout;
import com.renrilin.pyyx.widgets.RecommendLayout;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.SpanUtils;
import com.renrilin.util.StringUtils;
import com.renrilin.widget.RecyclerViewHolder;

import java.util.List;

public class RecommendAdatper extends ListRecyclerViewAdapter {

    /**
     * May be null; the click handler checks it before forwarding.
     */
    private OnRecommendItemListener mOnRecommendItemListener;

    /**
     * Returns null when the list is empty, otherwise casts item 0, so the first item must be a
     * RecommendPerson.
     */
    @Nullable
    public RecommendPerson getFirstPerson() {
        if (getItemCount() > 0) {
            return (RecommendPerson) getItem(0);
        }
        return null;
    }

    public RecommendAdatper(OnRecommendItemListener onRecommendItemListener) {
        this.mOnRecommendItemListener = onRecommendItemListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new RecommendItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false));
    }

    private class RecommendItemHolder extends RecyclerViewHolder<RecommendPerson> {

        /**
         * Last non-null person bound here; the container's click handler sends this value, so it
         * is read at click time rather than captured at construction.
         */
        private RecommendPerson mPerson;
        
        private LinearLayout mLayoutContainer;
        /**
         * Face match view created during the current bind, or null if none; if several items have
         * a percent above zero, only the last one is kept.
         */
        private FaceMatchLayout mFaceMatchLayout;

        private RecommendItemHolder(View itemView) {
            super(itemView);
            mLayoutContainer = (LinearLayout) itemView.findViewById(R.id.layout_container);
            mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecommendItemListener != null) {
                        mOnRecommendItemListener.onRecommendItemClick(v.getContext(), mPerson, true);
                    }
                }
            });
        }

        @Override
        public void onBind(RecommendPerson person) {
            // Holders are recycled, so the rows from the previous person are removed and the face
            // match reference cleared; otherwise old children would pile up and a stale view could
            // be animated.
            mLayoutContainer.removeAllViews();
            mFaceMatchLayout = null;

            if (person == null) {
                return;
            }
            this.mPerson = person;

            addPersonLayout(person);

            // The common-interest line is added only when the count string is non-empty, and
            // always directly after the info block.
            if (StringUtils.isNotEmpty(person.getSameCount())) {
                addCommonInterestView(person.getSameCount());
            }

            List<RecommendItem> recommendItems =  person.getRecommendItems();
            if (CollectionUtils.isNotEmpty(recommendItems)) {
                // Dividers go between items only, e.g. three items give item, line, item, line,
                // item.
                for (int i = 0; i < recommendItems.size(); i++) {
                    if (i != 0) {
                        addLine();
                    }
                    addRecommendItemView(recommendItems.get(i));
                }
            }

            // only the first card plays the face match animation, once it is laid out
            if (getAdapterPosition() == 0) {
                mLayoutContainer.post(() -> transtionMatch());
            }
        }

        /**
         * The null check covers cards with no face match item.
         */
        private void transtionMatch() {
            if (mFaceMatchLayout != null) {
                mFaceMatchLayout.transtionMatch();
            }
        }

        private void addPersonLayout(Person person) {
            PersonInfoLayout layoutInfo = new PersonInfoLayout(mLayoutContainer.getContext(), R.layout.layout_person_info_large);
            layoutInfo.bind(person);
            mLayoutContainer.addView(layoutInfo);
        }

        private void addRecommendItemView(RecommendItem recommendItem) {
            // A positive percent selects the face match view, which also needs the person's
            // avatar, so mPerson must already be set.
            if (recommendItem.getFaceMatchPercent() > 0) {
                mFaceMatchLayout = new FaceMatchLayout(mLayoutContainer.getContext());
                mFaceMatchLayout.bind(recommendItem.getLabel(), recommendItem.getFaceMatchPercent(), mPerson.getAvatar());
                mLayoutContainer.addView(mFaceMatchLayout);
            } else {
                RecommendLayout layoutRecommendItem = new RecommendLayout(mLayoutContainer.getContext());
                layoutRecommendItem.bind(recommendItem);
                // Full width with 16 dp side margins and no top margin.
                addView(layoutRecommendItem, LinearLayout.LayoutParams.MATCH_PARENT, 16, 0, 16);
            }
        }

        private void addLine() {
            View line = new View(mLayoutContainer.getContext());
            line.setBackgroundColor(ContextCompat.getColor(mLayoutContainer.getContext(), R.color.h6));
            // A full-width divider 1 pixel tall (height is not converted from dp) with an 11 dp
            // top margin.
            addView(line, 1, 0, 11, 0);
        }

        /**
         * height is passed to LayoutParams unchanged, so it is either a pixel count or a constant
         * such as MATCH_PARENT; only the three margins are converted from dp.
         */
        private void addView(View view, int height, int leftDp, int topDp, int rightDp) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.leftMargin = DisplayHelper.dp2px(leftDp);
            params.topMargin = DisplayHelper.dp2px(topDp);
            params.rightMargin = DisplayHelper.dp2px(rightDp);
            mLayoutContainer.addView(view, params);
        }

        private void addCommonInterestView(String sameCount) {

            TextView textTip = (TextView) LayoutInflater.from(mLayoutContainer.getContext()).inflate(R.layout.layout_common_interest, mLayoutContainer, false);

            SpannableStringBuilder sameCountString = new SpannableStringBuilder();
            sameCountString.append("你们共有 ");
            // Only the count itself gets the colour; the fixed text before and after it stays in
            // the view's default colour.
            sameCountString.append(SpanUtils.color(ContextCompat.getColor(textTip.getContext(), R.color.g3), sameCount));
            sameCountString.append(" 个共同点");
            textTip.setText(sameCountString);

            mLayoutContainer.addView(textTip);
        }
    }

    public interface OnRecommendItemListener {
        void onRecommendItemClick(Context context, RecommendPerson person, boolean force);
    }
}
