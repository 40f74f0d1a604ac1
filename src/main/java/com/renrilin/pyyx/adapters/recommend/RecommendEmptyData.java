/*
 * Holds the content for the recommend list's empty state: the icon, title and detail string
 * resources from EmptyViewData, plus click listeners for two buttons. newInstance fills every
 * field in one step, and RecommendEmptyViewHolder reads them back when it binds.
 */
package com.renrilin.pyyx.adapters.recommend;

import android.view.View;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.adapters.empty.model.EmptyViewData;

public class RecommendEmptyData extends EmptyViewData {

    /**
     * Both listeners may be left null; the holder passes them straight to the buttons.
     */
    private View.OnClickListener mMyHomePageListener;
    private View.OnClickListener mAnonymousPageListener;

    /**
     * Fixes the icon and both texts to the recommend-specific resources, so callers choose only
     * the two button actions.
     */
    public static RecommendEmptyData newInstance(View.OnClickListener onMyHomePageListener,
                                                 View.OnClickListener onAnonymousPageListener) {

        RecommendEmptyData emptyData = new RecommendEmptyData();
        emptyData.setIconStringRes(R.string.icon_empty);
        emptyData.setEmptyTitleStringRes(R.string.empty_recommend);
        emptyData.setEmptyDetailStringRes(R.string.empty_recommend_desc);
        emptyData.setMyHomePageListener(onMyHomePageListener);
        emptyData.setAnonymousPageListener(onAnonymousPageListener);

        return emptyData;
    }

    public View.OnClickListener getMyHomePageListener() {
        return mMyHomePageListener;
    }

    public void setMyHomePageListener(View.OnClickListener myHomePageListener) {
        mMyHomePageListener = myHomePageListener;
    }

    public View.OnClickListener getAnonymousPageListener() {
        return mAnonymousPageListener;
    }

    public void setAnonymousPageListener(View.OnClickListener anonymousPageListener) {
        mAnonymousPageListener = anonymousPageListener;
    }
}
