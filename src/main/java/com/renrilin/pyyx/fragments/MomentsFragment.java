/*
 * Shows a paginated list of impressions from a MomentsPresenter, and the loading and binding are
 * inherited from ImpressionListBaseFragment. When the first page arrives with items, a text guide
 * pops up once, anchored to the root view saved in onViewCreated, and it closes itself after a
 * delay. If the list is empty, the empty-view button posts events that switch the home and main
 * tabs, then finishes the host activity. Row taps open SingleImpressionDetailActivity for the
 * detail or comment screen, and a tap on a person is tagged with a sticky event.
 */
package com.renrilin.pyyx.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.SingleImpressionDetailActivity;
import com.renrilin.common.adapters.empty.model.EmptyViewData;
import com.renrilin.pyyx.adapters.holder.ImpressionHolder;
import com.renrilin.pyyx.user.api.model.Comment;
import com.renrilin.pyyx.user.api.model.Impression;
import com.renrilin.pyyx.api.model.ImpressionPageData;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.event.ChangeHomeTabEvent;
import com.renrilin.pyyx.event.ChangeMainActivityTabEvent;
import com.renrilin.pyyx.event.ToPersonHomePageEvent;
import com.renrilin.pyyx.fragments.guide.TextGuide;
import com.renrilin.pyyx.helper.DisplayHelper;
import com.renrilin.pyyx.module.tag.TagModule;
import com.renrilin.pyyx.presenter.impression.ImpressionListBasePresenter;
import com.renrilin.pyyx.presenter.impression.MomentsPresenter;
import com.renrilin.pyyx.utils.UserConfigSetting;
import com.renrilin.util.CollectionUtils;

import de.greenrobot.event.EventBus;

public class MomentsFragment extends ImpressionListBaseFragment<ImpressionPageData> {
    /**
     * Kept so that onDestroyView can dismiss a guide that is still on screen when the view goes
     * away.
     */
    private TextGuide mGuide;
    /**
     * Root view saved in onViewCreated and used as the guide's anchor, so it is null until that
     * callback has run.
     */
    private View mView;

    @Override
    protected ImpressionListBasePresenter getImpressionListBasePresenter() {
        // Each call builds a new presenter with its own TagModule.
        return new MomentsPresenter(new TagModule(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mView = view;
    }

    @Override
    public void bindImpressionList(ImpressionPageData pageData) {
        super.bindImpressionList(pageData);
        // Only a first page with at least one item can show the guide; later pages and an empty
        // first page never do.
        if (pageData.isFirstPage() && CollectionUtils.isNotEmpty(pageData.getDataList())) {
            showGuide();
        }
    }

    private void showGuide() {
        // The setting check and setMomentsGuided below read and write the same flag, so once the
        // guide has been shown it is not shown again.
        if (!getActivity().isFinishing() && UserConfigSetting.showMomentsGuide()) {
            mGuide = new TextGuide(getActivity(), R.string.moments_guide);
            // Placed from the top-left of the anchor: 63dp across, and the status bar height plus
            // 105dp down.
            mGuide.showAtLocation(mView, Gravity.TOP | Gravity.LEFT,
                    DisplayHelper.dp2px(63),
                    DisplayHelper.getStatusBarHeight()
                            + DisplayHelper.dp2px(105));
            mGuide.dismissDelay(3000);
            // Recorded right after display, so the guide counts as seen even if the user never
            // reads it.
            UserConfigSetting.setMomentsGuided();
        }
    }

    @Override
    protected EmptyViewData getEmptyViewData() {
        EmptyViewData emptyViewData = new EmptyViewData();
        emptyViewData.setDrawableRes(R.drawable.image_empty_box);
        emptyViewData.setEmptyTitleStringRes(R.string.not_add_friend);
        emptyViewData.setEmptyDetailStringRes(R.string.go_to_new_friend_tab);
        emptyViewData.setButtonStringRes(R.string.go_meet_new_friends);
        // The tab-switch events are posted before the activity finishes, and finish is skipped
        // when the fragment is detached or the activity is already finishing.
        emptyViewData.setButtonClickListener(onClick -> {
            EventBus.getDefault().post(new ChangeHomeTabEvent(HomeFragment.HomeTab.RECOMMEND));
            EventBus.getDefault().post(new ChangeMainActivityTabEvent(0));
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.finish();
            }
        });
        return emptyViewData;
    }

    @Override
    public void onDestroyView() {
        // The guide is dismissed before super tears down the view, so the popup does not outlive
        // its anchor.
        if (mGuide != null) {
            mGuide.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected RecyclerView.ViewHolder createImpressionHolder(ViewGroup viewGroup) {
        return new ImpressionHolder(viewGroup, new ImpressionListener() {
            @Override
            public void showImpressionDetail(Impression impression) {
                SingleImpressionDetailActivity.start(getContext(), impression);
            }

            @Override
            public void startQuickCommentActivity(Impression impression, Comment atComment) {
                SingleImpressionDetailActivity.startComment(getContext(), impression);
            }

            // Keeps the default navigation through super, then posts a sticky event tagged
            // "moments" so that a subscriber registering later still receives it.
            @Override
            public void showPersonHome(Person person) {
                super.showPersonHome(person);
                EventBus.getDefault().postSticky(new ToPersonHomePageEvent("moments"));
            }
        });
    }
}
