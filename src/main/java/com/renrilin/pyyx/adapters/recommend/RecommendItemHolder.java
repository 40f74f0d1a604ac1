/*
 * Renders one recommended person as a vertical stack of views built at bind time inside a single
 * LinearLayout container. The stack is a person info header, an optional common-interest line,
 * then one view per recommendation item with thin divider lines between them. Each bind clears the
 * container and rebuilds it, so child views are never reused between binds. The holder keeps the
 * bound person so the container's click listener can hand it to the listener. It also keeps the
 * last face-match view it created, so transtionMatch can forward to it.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.common.recyclerview.RecyclerViewHolder;
import com.brivivan.data.model.Person;
import com.brivivan.data.model.RecommendItem;
import com.brivivan.data.model.person.RecommendPerson;
import com.brivivan.sdk.util.SpanUtils;
import com.brivivan.sdk.util.StringUtils;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.utils.CollectionUtils;
import com.renrilin.pyyx.widgets.FaceMatchLayout;
import com.renrilin.pyyx.widgets.PersonInfoLayout;
import com.renrilin.pyyx.widgets.RecommendLayout;

import java.util.List;

public class RecommendItemHolder extends RecyclerViewHolder<RecommendPerson> {

    private LinearLayout mLayoutContainer;
    private RecommendPerson mPerson;
    private OnRecommendItemListener mOnRecommendItemListener;
    private FaceMatchLayout mFaceMatchLayout;

    /**
     * The constructor is private, so this factory is the only way to build the holder. The
     * listener may be null, in which case taps are ignored.
     */
    public static RecommendItemHolder createHolder(View view, OnRecommendItemListener onRecommendItemListener) {
        RecommendItemHolder itemHolder = new RecommendItemHolder(view);
        itemHolder.setOnRecommendItemListener(onRecommendItemListener);
        return itemHolder;
    }

    private RecommendItemHolder(View itemView) {
        super(itemView);
        mLayoutContainer = (LinearLayout) itemView.findViewById(R.id.layout_container);
        // The person is read when the click happens, not when the listener is set. The listener
        // therefore receives whichever person was bound last, or null if no non-null data has been
        // bound yet.
        mLayoutContainer.setOnClickListener(view -> {
            if (mOnRecommendItemListener != null) {
                mOnRecommendItemListener.onRecommendItemClick(view.getContext(), mPerson, true);
            }
        });
    }

    public void setOnRecommendItemListener(OnRecommendItemListener onRecommendItemListener) {
        mOnRecommendItemListener = onRecommendItemListener;
    }

    @Override
    public void onBind(RecommendPerson data) {
        // Clearing first matters because every add call below appends to the container. A null
        // bind therefore leaves an empty row, while mPerson still holds the previous person.
        mLayoutContainer.removeAllViews();
        if (data == null) {
            return;
        }
        mPerson = data;
        addPersonLayout(data);
        if (StringUtils.isNotEmpty(data.getSameCount())) {
            addCommonInterestView(data.getSameCount());
        }

        List<RecommendItem> items = data.getRecommendItems();
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                // Dividers go only between items, so three items give item, line, item, line,
                // item.
                if (i != 0) {
                    addLine();
                }
                addRecommendItemView(items.get(i));
            }
        }
    }

    public void transtionMatch() {
        if (mFaceMatchLayout != null) {
            mFaceMatchLayout.transtionMatch();
        }
    }

    private void addPersonLayout(Person person) {
        PersonInfoLayout personInfoLayout = new PersonInfoLayout(mLayoutContainer.getContext(), R.layout.layout_person_info_large);
        personInfoLayout.bind(person);
        mLayoutContainer.addView(personInfoLayout);
    }

    private void addRecommendItemView(RecommendItem recommendItem) {
        // A positive face-match percent selects the face-match view, which is also remembered for
        // transtionMatch. Zero or a negative percent falls back to the generic layout at full
        // height with 16 dp side margins.
        if (recommendItem.getFaceMatchPercent() > 0) {
            mFaceMatchLayout = new FaceMatchLayout(mLayoutContainer.getContext());
            mFaceMatchLayout.bind(recommendItem.getLabel(), recommendItem.getFaceMatchPercent(), mPerson.getAvatar());
            mLayoutContainer.addView(mFaceMatchLayout);
        } else {
            RecommendLayout recommendLayout = new RecommendLayout(mLayoutContainer.getContext());
            recommendLayout.bind(recommendItem);
            addView(recommendLayout, ViewGroup.LayoutParams.MATCH_PARENT, 16, 0, 16);
        }
    }

    private void addLine() {
        View line = new View(mLayoutContainer.getContext());
        line.setBackgroundColor(ContextCompat.getColor(mLayoutContainer.getContext(), R.color.h6));
        // A divider 1 pixel high at full width, with 11 dp above it and no side margins.
        addView(line, 1, 0, 11, 0);
    }

    /**
     * Width is always MATCH_PARENT. Margins are given in dp and converted to pixels, while height
     * is used exactly as passed, either as pixels or as a LayoutParams constant.
     */
    private void addView(View view, int height, int margin_left, int margin_top, int margin_right) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.leftMargin = DisplayHelper.dp2px(margin_left);
        lp.topMargin = DisplayHelper.dp2px(margin_top);
        lp.rightMargin = DisplayHelper.dp2px(margin_right);
        mLayoutContainer.addView(view, lp);
    }

    private void addCommonInterestView(String sameCount) {
        TextView commonInterestView = (TextView) LayoutInflater.from(mLayoutContainer.getContext())
                .inflate(R.layout.layout_common_interest, mLayoutContainer, false);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("你们共有 ");
        // Only the count is coloured; it sits between two fixed pieces of text.
        builder.append(SpanUtils.color(ContextCompat.getColor(commonInterestView.getContext(), R.color.g3), sameCount));
        builder.append(" 个共同点");
        commonInterestView.setText(builder);
        mLayoutContainer.addView(commonInterestView);
    }
}
